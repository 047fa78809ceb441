/*
 * Produces the digest response by hashing three strings in turn, each hash turned into hex before
 * it feeds the next one; ServerStub calls computeDigest for every request it sends.
 */
package sunw.server.admin.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest-authentication response of RFC 2069, in lower-case hex:
 * MD5(MD5(user:realm:password):nonce:MD5(method:uri)).
 */
public class MD5Digest {

    public String computeDigest(String user, String password, String realm,
                                String method, String uri, String nonce) {
        String a1 = md5(user + ":" + realm + ":" + password);
        String a2 = md5(method + ":" + uri);
        return md5(a1 + ":" + nonce + ":" + a2);
    }

    private static String md5(String s) {
        MessageDigest md;
        try {
            // A missing MD5 provider becomes an unchecked exception, so callers need no catch.
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.toString());
        }
        byte[] b = md.digest(s.getBytes());
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Each byte becomes two hex digits, high nibble first. The 0xf mask drops sign
            // extension, so byte -1 gives "ff", and the 16-byte hash always yields 32 lower-case
            // characters.
            hex.append(Character.forDigit((b[i] >> 4) & 0xf, 16));
            hex.append(Character.forDigit(b[i] & 0xf, 16));
        }
        return hex.toString();
    }
}
