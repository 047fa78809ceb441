// Stand-in for the JDK 1.1 sun.security.ssl.KeyStore (gone from the JDK): the server's keys and
// certificate chains by alias, kept in a PKCS#12 java.security.KeyStore protected by the
// passphrase of the AuthContext slot (asked on the console when the slot is empty).
package sun.security.ssl;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Vector;

import sun.security.AuthContext;
import sun.security.x509.X509Cert;

public class KeyStore {
    private AuthContext context;
    private Object index;
    private java.security.KeyStore ks;

    public KeyStore(AuthContext context, Object index) throws Exception {
	this.context = context;
	this.index = index;
	ks = java.security.KeyStore.getInstance("PKCS12");
	ks.load(null, null);
    }

    private char[] passphrase() throws IOException {
	if (context.get(index) == null) {
	    Console c = System.console();
	    if (c != null)
		context.put(index, new String(c.readPassword("Keystore passphrase: ")));
	    else {
		System.out.print("Keystore passphrase: ");
		System.out.flush();
		String s = new BufferedReader(new InputStreamReader(System.in)).readLine();
		if (s == null)
		    throw new IOException("no passphrase");
		context.put(index, s);
	    }
	}
	return context.get(index).toString().toCharArray();
    }

    /** IOException: wrong passphrase or not a keystore. */
    public void load(InputStream in) throws Exception {
	ks.load(in, passphrase());
    }

    public void store(OutputStream out) throws Exception {
	ks.store(out, passphrase());
    }

    // the PKCS#12 store is loaded from the start, so KeyStoreException can't happen here
    public int size() {
	try {
	    return ks.size();
	} catch (KeyStoreException e) {
	    return 0;
	}
    }

    public Enumeration listAliases() {
	try {
	    return ks.aliases();
	} catch (KeyStoreException e) {
	    return new Vector().elements();
	}
    }

    public void replaceAlias(String alias, PrivateKey key, X509Cert[] chain) throws Exception {
	ks.setKeyEntry(alias, key, passphrase(), chain);
    }

    public void deleteAlias(String alias) throws Exception {
	ks.deleteEntry(alias);
    }

    public PrivateKey getPrivateKey(String alias) throws Exception {
	return (PrivateKey)ks.getKey(alias, passphrase());
    }

    public X509Cert[] getCertificateChain(String alias) throws Exception {
	Certificate[] c = ks.getCertificateChain(alias);
	X509Cert[] chain = new X509Cert[c.length];
	for (int i = 0; i < c.length; i++)
	    chain[i] = new X509Cert(c[i].getEncoded());
	return chain;
    }
}
