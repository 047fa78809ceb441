// Stand-in for the JDK 1.1 sun.security.x509.CertAndKeyGen (moved to
// sun.security.tools.keytool): a key pair and its self-signed certificate.
package sun.security.x509;

import java.security.PrivateKey;

public class CertAndKeyGen {
    private sun.security.tools.keytool.CertAndKeyGen gen;

    /** sigAlg "DSA" is SHA1withDSA (JDK 17 would write the key's OID as the signature's). */
    public CertAndKeyGen(String keyType, String sigAlg) throws Exception {
	gen = new sun.security.tools.keytool.CertAndKeyGen(keyType,
	    sigAlg.equals("DSA") ? "SHA1withDSA" : sigAlg);
    }

    public void generate(int bits) throws Exception {
	gen.generate(bits);
    }

    public PrivateKey getPrivateKey() {
	return gen.getPrivateKey();
    }

    /** validity in seconds */
    public X509Cert getSelfCert(X500Name name, long validity) throws Exception {
	return new X509Cert(gen.getSelfCertificate(name, validity).getEncoded());
    }
}
