// Stand-in for the JDK 1.1 sun.security.VeriSign (gone from the JDK): the certificates of known
// CAs, looked up in the JDK's trusted CA store (javax.net.ssl.trustStore, else cacerts).
package sun.security;

import java.io.File;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import sun.security.x509.X500Name;
import sun.security.x509.X509Cert;

public class VeriSign {
    /** The certificate whose subject is name, or null. */
    public static X509Cert getCert(X500Name name) throws Exception {
	String path = System.getProperty("javax.net.ssl.trustStore",
	    System.getProperty("java.home") + "/lib/security/cacerts");
	KeyStore ks = KeyStore.getInstance(new File(path), (char[])null);
	for (Enumeration e = ks.aliases(); e.hasMoreElements(); ) {
	    Certificate c = ks.getCertificate((String)e.nextElement());
	    if (c instanceof X509Certificate && ((X509Certificate)c)
		.getSubjectX500Principal().equals(name.asX500Principal()))
		return new X509Cert(c.getEncoded());
	}
	return null;
    }
}
