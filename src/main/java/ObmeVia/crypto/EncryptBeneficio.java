package ObmeVia.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;

/**
 * Cipher of the benefit (reward) folios: the fields after the first in an '@'-separated folio are
 * AES-CBC encrypted and URL-safe Base64 encoded, with the key and vector of the native part.
 */
public class EncryptBeneficio {
    private static final String secretKey = BadApplication.getNativeKey(8);
    private static final byte[] ivBytes = Base64.decode(BadApplication.getNativeVr(8), Base64.URL_SAFE);

    /**
     * The decrypted, trimmed field. A null field gives "null" (the folio's text for an absent field),
     * and a field that does not decrypt comes back as it is.
     */
    public static String decrypt(String toDecrypt) {
        if (toDecrypt == null) {
            return "null";
        }
        try {
            byte[] bytes = Base64.decode(toDecrypt, Base64.URL_SAFE);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            return toDecrypt;
        }
    }

    /** The field encrypted as the folios carry it (URL-safe Base64, no line breaks); null stays null. */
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
