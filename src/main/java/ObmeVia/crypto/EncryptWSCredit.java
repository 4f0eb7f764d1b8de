package ObmeVia.crypto;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;

/**
 * Encryption of the values sent to the credit services: TAZ card numbers, unique client ids and amounts of credit payments: AES with its own key of the native key table, written as
 * URL-safe Base64 with no padding and no line breaks, so a value can travel in a URL or a JSON
 * field as it is.
 */
public class EncryptWSCredit {
    private static final String secretKey = BadApplication.getNativeKey(24);
    private static final byte[] ivBytes = Base64.decode(BadApplication.getNativeVr(24), Base64.URL_SAFE);

    /** Null or empty values are returned unchanged; a value that can't be encrypted stays in clear. */
    public static String encryptSafeUrl(String toEncrypt) {
        if (TextUtils.isEmpty(toEncrypt)) {
            return toEncrypt;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), "AES"), new IvParameterSpec(ivBytes));
            return Base64.encodeToString(cipher.doFinal(toEncrypt.getBytes("UTF-8")),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            return toEncrypt;
        }
    }

    /** Reverses encryptSafeUrl; the result is trimmed, null gives "" and text that does not decrypt is returned as it is. */
    public static String decryptSafeUrl(String toDecrypt) {
        if (toDecrypt == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), "AES"), new IvParameterSpec(ivBytes));
            return new String(cipher.doFinal(Base64.decode(toDecrypt.trim(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)), "UTF-8").trim();
        } catch (Exception e) {
            return toDecrypt.trim();
        }
    }
}
