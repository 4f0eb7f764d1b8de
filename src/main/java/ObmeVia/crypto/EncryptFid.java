package ObmeVia.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;

/**
 * Cipher of the values the trust (Socio Plus) services send encrypted, such as the opening amount
 * and the unit value: AES-CBC, URL-safe Base64, with the key and vector of the native part.
 */
public class EncryptFid {
    private static final String secretKey = BadApplication.getNativeKey(24);
    private static final byte[] ivBytes = Base64.decode(BadApplication.getNativeVr(24), Base64.URL_SAFE);

    /** The decrypted, trimmed value; null gives "", and a value that does not decrypt comes back as it is. */
    public static String decrypt(String toDecrypt) {
        if (toDecrypt == null) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(toDecrypt, Base64.URL_SAFE);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return toDecrypt.trim();
        }
    }

    /** The value encrypted as the trust services expect it (URL-safe Base64, no line breaks); null stays null. */
    public static String encrypt(String toEncrypt) {
        if (toEncrypt == null) {
            return null;
        }
        try {
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            return Base64.encodeToString(cipher.doFinal(toEncrypt.getBytes(StandardCharsets.UTF_8)),
                Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            return toEncrypt;
        }
    }
}
