// Stand-in for sun.misc.BASE64Decoder (gone from the JDK), on java.util.Base64. Compiled into
// jdk.unsupported with --patch-module.
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
    public byte[] decodeBuffer(String s) throws IOException {
	return Base64.getMimeDecoder().decode(s);
    }
}
