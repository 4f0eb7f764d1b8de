// Stand-in for the app's native key library (BadApplication.getNativeKey/getNativeVr), which is not in
// the project; written from its callers. The values are keys made for this project: each is derived
// from its index, and none is, or decodes to, a key of the product.
package mx.com.dradatro.bancadigital.application;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class NativeKeys {

    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String HEX = "0123456789abcdef";
    /** Base64 characters whose low four bits are zero, so 22 characters decode to exactly 16 bytes. */
    private static final String B64_LAST = "AQgw";

    /** Vector read with getBytes() (16 bytes of text). */
    private static final int VR_TEXT = 25;
    /** Vector read as hex (AesEncryptor). */
    private static final int VR_HEX = 31;

    private NativeKeys() {
    }

    private static byte[] digest(String label, int index) {
        try {
            return MessageDigest.getInstance("SHA-256")
                .digest(("bancadigital-local-" + label + "-" + index).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 32 hex characters: usable as a 32-byte text key, a 24-byte Base64 key or a 16-byte hex key. */
    static String key(int index) {
        byte[] d = digest("key", index);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(HEX.charAt((d[i] >> 4) & 0xf)).append(HEX.charAt(d[i] & 0xf));
        }
        return sb.toString();
    }

    /** A 16-byte initialisation vector, written as its caller reads it. */
    static String vr(int index) {
        byte[] d = digest("vr", index);
        StringBuilder sb = new StringBuilder();
        if (index == VR_HEX) {
            for (int i = 0; i < 16; i++) {
                sb.append(HEX.charAt((d[i] >> 4) & 0xf)).append(HEX.charAt(d[i] & 0xf));
            }
        } else if (index == VR_TEXT) {
            for (int i = 0; i < 16; i++) {
                sb.append(ALNUM.charAt((d[i] & 0xff) % ALNUM.length()));
            }
        } else {
            // Letters and digits only, so URL_SAFE and standard Base64 decode it alike.
            for (int i = 0; i < 21; i++) {
                sb.append(ALNUM.charAt((d[i] & 0xff) % ALNUM.length()));
            }
            sb.append(B64_LAST.charAt((d[21] & 0xff) % 4)).append("==");
        }
        return sb.toString();
    }
}
