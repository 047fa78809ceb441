// Stand-in for the JDK 1.1 sun.security.pkcs.PKCS10 (moved to sun.security.pkcs10): a PKCS#10
// certificate request.
package sun.security.pkcs;

import java.io.PrintStream;

import sun.security.x509.X500Signer;
import sun.security.x509.X509Key;

public class PKCS10 {
    private sun.security.pkcs10.PKCS10 req;

    public PKCS10(X509Key key) {
	req = new sun.security.pkcs10.PKCS10(key);
    }

    public void encodeAndSign(X500Signer signer) throws Exception {
	req.encodeAndSign(signer.name, signer.key, signer.algorithm);
    }

    /** PEM text: the BEGIN/END NEW CERTIFICATE REQUEST lines around base 64. */
    public void print(PrintStream out) throws Exception {
	req.print(out);
    }
}
