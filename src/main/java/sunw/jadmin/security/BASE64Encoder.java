package sunw.jadmin.security;

/**
 * BASE64 (RFC 1521) encoding of a buffer, in lines of at most 76 characters, each ending in a
 * newline.
 */
public class BASE64Encoder {

    private static final char[] ALPHABET =
	"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public String encodeBuffer(byte[] buf) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < buf.length; i += 57) {
	    int end = Math.min(buf.length, i + 57);
	    for (int j = i; j < end; j += 3) {
		int n = (buf[j] & 0xff) << 16;
		if (j + 1 < end)
		    n |= (buf[j + 1] & 0xff) << 8;
		if (j + 2 < end)
		    n |= buf[j + 2] & 0xff;
		sb.append(ALPHABET[(n >> 18) & 63]);
		sb.append(ALPHABET[(n >> 12) & 63]);
		sb.append(j + 1 < end ? ALPHABET[(n >> 6) & 63] : '=');
		sb.append(j + 2 < end ? ALPHABET[n & 63] : '=');
	    }
	    sb.append('\n');
	}
	return sb.toString();
    }
}
