// Stand-in for the JDK 1.1 sun.security.x509.X500Signer (gone from the JDK): who signs, with
// which key and algorithm; taken by sun.security.pkcs.PKCS10.encodeAndSign.
package sun.security.x509;

import java.security.PrivateKey;

public class X500Signer {
    public final String algorithm;
    public final PrivateKey key;
    public final X500Name name;

    /**
     * Only stores its fields, where the JDK 1.1 class wrapped a Signature.
     */
    X500Signer(String algorithm, PrivateKey key, X500Name name) {
	this.algorithm = algorithm;
	this.key = key;
	this.name = name;
    }
}
