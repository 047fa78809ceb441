/*
 * Drives the AuthStore keystore program through its frame. Each test starts it on a keystore file
 * in a temporary folder by calling its main, with any passphrase fed in through System.in. It then
 * fills text fields, ticks checkboxes and presses buttons through the nested Window wrapper, and
 * reads the outcome from the help text area and the alias grid. The keystore file is then reopened
 * with KeyStore to check what was actually written. store() sets the store field that keys() and
 * the later checks read, so it has to run before them. For imports, trustedCa points the
 * javax.net.ssl.trustStore property at a one-entry trust store, and the tests clear that property
 * in finally.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import mlsoft.mct.MlGrid;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import sun.security.x509.CertAndKeyGen;
import sun.security.x509.X500Name;
import sun.security.x509.X509CertImpl;
import sun.security.x509.X509CertInfo;

/** The keystore program, driven through its window with the action events its buttons send. */
public class AuthStoreTest {
    /**
     * This is the title of the dialog that asks for a passphrase when a key is created in a
     * keystore file that does not exist yet.
     */
    static final String DIALOG = "New passphrase for server keys";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File store;

    @After
    public void closeWindows() {
        // Disposes the program's frame and any passphrase dialog that a test left open.
        Ui.dispose(w -> Ui.title(w).equals("AuthStore") || Ui.title(w).equals(DIALOG));
    }

    @Test
    public void createdKeysAreListedAfterARestart() throws Exception {
        // The passphrase is null because the file does not exist yet, so there is no keystore to
        // unlock.
        Window w = new Window(store(), null);
        // " 512" is passed to click() as the checkbox label, leading space included. The name
        // fields are CN, OU, O, L, ST and C, in the order the subject check below shows.
        w.create("web", " 512", "MD5withRSA", "www.example", "Web", "Example Inc", "Springfield", "Ohio", "USA");
        // The passphrase is typed twice, once in each field of the dialog.
        new Window((Frame) Ui.window(DIALOG)).fill("secret", "secret").press("OK");
        assertEquals("Key successfully generated.", w.help());
        assertTrue(w.frame.isEnabled()); // the dialog gave the window back
        w.frame.dispose();

        w = new Window(store, "secret");
        assertEquals(Arrays.asList("web"), w.aliases());
        X509Certificate c = (X509Certificate) keys().getCertificate("web");
        // The country entry "USA" comes back as C=US in the subject.
        assertEquals("CN=www.example,OU=Web,O=Example Inc,L=Springfield,ST=Ohio,C=US",
                c.getSubjectX500Principal().getName());
        assertEquals(c.getSubjectX500Principal(), c.getIssuerX500Principal());
        assertEquals("MD5withRSA", c.getSigAlgName());
        assertEquals(512, ((RSAPublicKey) c.getPublicKey()).getModulus().bitLength());
        // The "30" that create() fills in gives a validity of 30 days: 30 × 24 × 3600 × 1000 =
        // 2,592,000,000 ms between notBefore and notAfter.
        assertEquals(30L * 24 * 3600 * 1000, c.getNotAfter().getTime() - c.getNotBefore().getTime());

        w.create("dsa", "1024", "DSA", "www.example", "", "", "", "", "US"); // the file exists: no dialog
        assertEquals(Arrays.asList("web", "dsa"), w.aliases());
        c = (X509Certificate) keys().getCertificate("dsa");
        assertEquals("SHA1withDSA", c.getSigAlgName());
        // For DSA the key size shows as the bit length of the prime p.
        assertEquals(1024, ((DSAPublicKey) c.getPublicKey()).getParams().getP().bitLength());
    }

    @Test
    public void deleteRemovesTheSelectedKey() throws Exception {
        Window w = storeWithKey("web", "MD5withRSA");
        w.select("web").press("Delete");
        assertEquals("Key successfully deleted.", w.help());
        assertEquals(Arrays.asList(), w.aliases());
        assertEquals(0, keys().size());
    }

    @Test
    public void cloneCopiesKeyAndCertificateUnderANewAlias() throws Exception {
        Window w = storeWithKey("web", "MD5withRSA");
        w.select("web").press("Clone");
        w.fill("copy").press("Save");
        assertEquals("Key successfully cloned.", w.help());
        assertEquals(Arrays.asList("web", "copy"), w.aliases());
        KeyStore ks = keys();
        assertEquals(ks.getCertificate("web"), ks.getCertificate("copy"));
        // Both entries have to open with the same passphrase and give back the same key.
        assertEquals(ks.getKey("web", "secret".toCharArray()), ks.getKey("copy", "secret".toCharArray()));
    }

    @Test
    public void importStoresTheChainUpToATrustedCa() throws Exception {
        Window w = storeWithKey("web", "MD5withRSA");
        CertAndKeyGen ca = trustedCa("CN=Test CA, O=Example");
        // The certificate of the web key is re-signed by the trusted CA and written out as a PEM
        // file.
        File pem = pem(issue((X509Certificate) keys().getCertificate("web"), ca, "CN=Test CA, O=Example"));
        try {
            w.select("web").press("Import");
            w.fill(pem.getPath()).press("Save");
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
        }
        assertEquals("Certificate successfully imported.", w.help());
        java.security.cert.Certificate[] chain = keys().getCertificateChain("web");
        // The chain holds the issued certificate followed by the CA certificate, and the first one
        // has to verify with the CA's public key.
        assertEquals(2, chain.length);
        assertEquals("CN=Test CA,O=Example", ((X509Certificate) chain[0]).getIssuerX500Principal().getName());
        chain[0].verify(chain[1].getPublicKey());
    }

    @Test
    public void requestWritesAPkcs10RequestWithTheWebmastersDetails() throws Exception {
        Window w = storeWithKey("web", "DSA");
        File out = new File(tmp.getRoot(), "request.txt");
        w.select("web").press("Request");
        // The two null values leave the fourth and fifth fields unchanged; the last field takes
        // the output path.
        w.fill("Ann Lee", "ann@example", "555 0100", null, null, out.getPath()).press("Save");
        assertTrue(w.help().startsWith("Request successfully generated."));
        String text = new String(Files.readAllBytes(out.toPath()));
        assertTrue(text.startsWith("Webmaster Name:\t\tAnn Lee\nWebmaster Email:\tann@example\n"
                + "Webmaster Telephone:\t555 0100\n\nServer Software:\t"));
        assertTrue(text.contains("Common Name:\t\twww.example\n"));
        // The offset 39 is the length of the BEGIN line, so only the base64 body is taken. The
        // MIME decoder accepts its line breaks.
        String b64 = text.substring(text.indexOf("-----BEGIN NEW CERTIFICATE REQUEST-----") + 39,
                text.indexOf("-----END NEW CERTIFICATE REQUEST-----"));
        byte[] request = Base64.getMimeDecoder().decode(b64);
        byte[] key = keys().getCertificate("web").getPublicKey().getEncoded();
        // The encoded public key has to appear inside the request after its opening bytes, so the
        // match index is above 0.
        assertTrue(Collections.indexOfSubList(bytes(request), bytes(key)) > 0);
    }

    @Test
    public void keyFunctionsNeedASelectedKey() throws Exception {
        Window w = storeWithKey("web", "MD5withRSA");
        for (String b : new String[] {"Delete", "Clone", "Import", "Request"}) {
            w.press(b);
            // The window has just been built, with no row selected, so every one of these buttons
            // gives the same message, trailing newline included.
            assertEquals("A key must be selected to use this function.\n", w.help());
        }
        assertEquals(Arrays.asList("web"), w.aliases());
    }

    @Test
    public void createNeedsMatchingPassphrasesAndAnAlias() throws Exception {
        Window w = new Window(store(), null);
        w.create("web", " 512", "MD5withRSA", "www.example", "", "", "", "", "US");
        // The two entries differ only in the case of the last letter, and that alone is enough to
        // refuse the key.
        new Window((Frame) Ui.window(DIALOG)).fill("secret", "secreT").press("OK");
        assertTrue(w.help().startsWith("The phrases didn't match"));
        w.create("", " 512", "MD5withRSA", "www.example", "", "", "", "", "US");
        new Window((Frame) Ui.window(DIALOG)).fill("secret", "secret").press("OK");
        assertEquals("No alias was given - key not created.", w.help());
        // Both attempts failed, so the keystore file was never created.
        assertFalse(store.exists());
    }

    @Test
    public void importRefusesUnknownCasAndOtherKeys() throws Exception {
        Window w = storeWithKey("web", "MD5withRSA");
        X509Certificate own = (X509Certificate) keys().getCertificate("web");
        CertAndKeyGen ca = trustedCa("CN=Test CA");
        // Two imports have to fail: the key's own certificate signed by an issuer that is not in
        // the trust store, and another key's certificate signed by the trusted CA.
        CertAndKeyGen other = new CertAndKeyGen("RSA", "SHA256withRSA");
        other.generate(512);
        X509Certificate otherKey = other.getSelfCert(new X500Name("CN=www.example"), 3600);
        File[] pems = {pem(issue(own, other, "CN=Unknown CA")), pem(issue(otherKey, ca, "CN=Test CA"))};
        try {
            for (File pem : pems) {
                w.select("web").press("Import");
                w.fill(pem.getPath()).press("Save");
                assertTrue(w.help().startsWith("Error encountered - unable to store certificate."));
            }
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
        }
        // After both refusals the stored certificate is unchanged.
        assertEquals(own, keys().getCertificate("web"));
    }

    File store() {
        return store = new File(tmp.getRoot(), "keys");
    }

    /** A new keystore "secret" with one 512-bit key for www.example. */
    Window storeWithKey(String alias, String sig) throws Exception {
        Window w = new Window(store(), null);
        w.create(alias, " 512", sig, "www.example", "Web", "Example Inc", "Springfield", "Ohio", "US");
        new Window((Frame) Ui.window(DIALOG)).fill("secret", "secret").press("OK");
        return w;
    }

    KeyStore keys() throws Exception {
        // The keystore type is detected from the file itself.
        return KeyStore.getInstance(store, "secret".toCharArray());
    }

    /** A CA key and certificate, the only one of the trust store that AuthStore checks against. */
    CertAndKeyGen trustedCa(String name) throws Exception {
        CertAndKeyGen ca = new CertAndKeyGen("RSA", "SHA256withRSA");
        ca.generate(1024);
        // A 1024-bit self-signed CA is stored under the alias "ca" in a new JKS file with the
        // store password "changeit", and the trust store property then names that file.
        KeyStore trust = KeyStore.getInstance("JKS"); // like the JDK's cacerts
        trust.load(null, null);
        trust.setCertificateEntry("ca", ca.getSelfCert(new X500Name(name), 3600));
        File f = tmp.newFile();
        try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
            trust.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", f.getPath());
        return ca;
    }

    /** cert's subject and key, issued by issuer. */
    static X509Certificate issue(X509Certificate cert, CertAndKeyGen issuer, String issuerName) throws Exception {
        // The certificate's contents, including its subject and key, are copied and only the
        // issuer is replaced before the copy is signed with the issuer's private key.
        X509CertInfo info = (X509CertInfo) new X509CertImpl(cert.getEncoded()).get("x509.info");
        info.set(X509CertInfo.ISSUER, new X500Name(issuerName));
        X509CertImpl issued = new X509CertImpl(info);
        issued.sign(issuer.getPrivateKey(), "SHA256withRSA");
        return issued;
    }

    File pem(X509Certificate c) throws Exception {
        File f = tmp.newFile();
        // A line of text comes before the BEGIN armour, so an import has to find the certificate
        // after that leading text.
        Files.write(f.toPath(), ("issued by the CA\n-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder().encodeToString(c.getEncoded())
                + "\n-----END CERTIFICATE-----\n").getBytes());
        return f;
    }

    static List<Byte> bytes(byte[] b) {
        // The bytes are boxed so that Collections.indexOfSubList can search one array for another.
        List<Byte> l = new ArrayList<>();
        for (byte x : b)
            l.add(x);
        return l;
    }

    /** An AuthStore window (or its passphrase dialog), found by its components. */
    static class Window {
        final Frame frame;

        Window(Frame frame) {
            this.frame = frame;
        }

        /** Starts the program on file; an existing keystore asks for its passphrase on the console. */
        Window(File file, String passphrase) throws Exception {
            // System.in is replaced only while main runs and is restored in finally, so later
            // reads from the console are unaffected.
            InputStream in = System.in;
            System.setIn(new ByteArrayInputStream((passphrase + "\n").getBytes()));
            try {
                sunw.server.admin.AuthStore.main(new String[] {file.getPath()});
            } finally {
                System.setIn(in);
            }
            frame = (Frame) Ui.window("AuthStore");
        }

        void create(String alias, String bits, String sig, String... name) throws Exception {
            // The steps follow the program's screens: alias and validity in days, then key size
            // and signature checkboxes, then Continue, then the name fields and Save.
            press("Create");
            fill(alias, "30");
            click(bits);
            click(sig);
            press("Continue");
            fill(name).press("Save");
        }

        /** The text fields on show, in order; null leaves one as it is. */
        Window fill(String... values) {
            List<TextField> fields = Ui.all(frame, TextField.class);
            // Values are matched to the fields in order, by index.
            for (int i = 0; i < values.length; i++)
                if (values[i] != null)
                    fields.get(i).setText(values[i]);
            return this;
        }

        void click(String label) {
            // setState fires no item event; only the checkbox state is changed.
            Ui.find(frame, Checkbox.class, label).setState(true);
        }

        Window press(String label) throws Exception {
            Ui.press(Ui.find(frame, Button.class, label));
            return this;
        }

        MlGrid grid() {
            // The first MlGrid in the frame is the alias list.
            return Ui.all(frame, MlGrid.class).get(0);
        }

        List<String> aliases() {
            List<String> l = new ArrayList<>();
            // The current list size serves as the next row index, and reading stops at the first
            // row whose column 0 is null.
            for (Object a; (a = grid().getCellValue(l.size(), 0, "cellString")) != null; )
                l.add((String) a);
            return l;
        }

        Window select(String alias) {
            grid().selectRow(aliases().indexOf(alias), false);
            return this;
        }

        String help() {
            // The first TextArea in the frame is the help text that reports each outcome.
            return Ui.all(frame, TextArea.class).get(0).getText();
        }
    }
}
