// Stand-in for the JDK 1.1 sun.security.x509.X509Cert (gone from the JDK): an X.509 certificate,
// the JDK's X509CertImpl with the old accessors.
package sun.security.x509;

import java.security.PrivateKey;
import java.security.cert.CertificateException;

public class X509Cert extends X509CertImpl {
    public X509Cert(byte[] der) throws CertificateException {
	super(der);
    }

    public X500Name getSubjectName() {
	return X500Name.asX500Name(getSubjectX500Principal());
    }

    public X500Name getIssuerName() {
	return X500Name.asX500Name(getIssuerX500Principal());
    }

    public AlgorithmId getIssuerAlgorithmId() throws Exception {
	return AlgorithmId.get(getSigAlgName());
    }

    /** Signs for this certificate's subject with its private key. */
    public X500Signer getSigner(AlgorithmId alg, PrivateKey key) {
	return new X500Signer(alg.getName(), key, getSubjectName());
    }
}
