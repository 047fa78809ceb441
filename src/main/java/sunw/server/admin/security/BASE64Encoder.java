/*
 * Encodes a byte array as Base64 text in slices of 57 input bytes, so each slice becomes one
 * 76-character line; each group of three bytes becomes four characters looked up in the alphabet
 * table.
 */
package sunw.server.admin.security;

/**
 * Base64 (RFC 1521) in lines of at most 76 characters (57 bytes), each line ended by a newline.
 */
public class BASE64Encoder {
    private static final String CHARS =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public String encodeBuffer(byte[] buf) {
        StringBuffer out = new StringBuffer();
        for (int line = 0; line < buf.length; line += 57) {
            int end = Math.min(buf.length, line + 57);
            for (int i = line; i < end; i += 3) {
                // Since 57 is a multiple of three, only the final slice can end in a short group
                // of one or two bytes, whose missing bytes count as zero.
                int n = end - i;
                int b = (buf[i] & 0xff) << 16;
                if (n > 1) {
                    b |= (buf[i + 1] & 0xff) << 8;
                }
                if (n > 2) {
                    b |= buf[i + 2] & 0xff;
                }
                out.append(CHARS.charAt((b >> 18) & 0x3f));
                out.append(CHARS.charAt((b >> 12) & 0x3f));
                // A short group is padded with '=': one leftover byte gives two characters and
                // "==", two give three and "=". An empty array yields an empty string.
                out.append(n > 1 ? CHARS.charAt((b >> 6) & 0x3f) : '=');
                out.append(n > 2 ? CHARS.charAt(b & 0x3f) : '=');
            }
            out.append('\n');
        }
        return out.toString();
    }
}
