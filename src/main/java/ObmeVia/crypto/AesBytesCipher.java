/*
 * Encrypts strings with AES/CBC/PKCS5Padding under a key and IV fetched from BadApplication at
 * class load. It returns the ciphertext as Base64 from Apache Commons Codec rather than from the
 * Android encoder.
 */
package ObmeVia.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;

public class AesBytesCipher {
    private static final String secretKey = BadApplication.getNativeKey(27);
    private static final byte[] ivBytes = Base64.decode(BadApplication.getNativeVr(27), Base64.NO_WRAP);

    public static String toText(byte[] bytes) {
        // encodeBase64 gives unwrapped, padded Base64 in the standard alphabet. That output is
        // plain ASCII, so the default charset in new String does not change the text.
        return new String(org.apache.commons.codec.binary.Base64.encodeBase64(bytes));
    }

    public static String encrypt(String toEncrypt) {
        if (toEncrypt != null) {
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                byte[] bytes = cipher.doFinal(toEncrypt.getBytes(StandardCharsets.UTF_8.toString()));
                toEncrypt = toText(bytes);
            } catch (Exception e) {
                // On any failure the stack trace is printed and the input string is returned as
                // given.
                e.printStackTrace();
            }
        }
        return toEncrypt;
    }
}
