/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and returns it as 40 lowercase hex
 * characters.
 */
package app.hash;

import java.security.MessageDigest;

public final class HashUtils {

    public static String sha1Hex(String baseString) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] data = baseString.getBytes("UTF-8");

            md.update(data, 0, data.length);
            byte[] sha1hash = md.digest();

            char[] hexChars = new char[sha1hash.length * 2];
            for ( int j = 0; j < sha1hash.length; j++ ) {
                // Masking with 0xFF turns a negative byte into 0..255. For byte 0xAB, v is 171,
                // 171 >>> 4 is 10 giving 'a', and 171 & 0x0F is 11 giving 'b'.
                int v = sha1hash[j] & 0xFF;
                hexChars[j * 2] = HEX_CHARS[v >>> 4];
                hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
            }

            return new String(hexChars);
        }catch (Exception e){
            // Checked exceptions, and a NullPointerException from a null input, are rethrown
            // wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static final char[] HEX_CHARS = "0123456789abcdef".toCharArray();

}
