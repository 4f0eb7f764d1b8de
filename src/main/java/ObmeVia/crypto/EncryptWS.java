package ObmeVia.crypto;

import android.text.TextUtils;

/**
 * Encryption of the values the web services exchange (account and card numbers, amounts, ids):
 * the AES cipher of AesBase64Cipher, written as URL-safe Base64.
 */
public class EncryptWS {

    public static String encrypt(String toEncrypt) {
        return AesBase64Cipher.encrypt(toEncrypt);
    }

    public static String encryptClean(String toEncrypt) {
        return AesBase64Cipher.encryptClean(toEncrypt);
    }

    /**
     * The encrypted text with no padding and no line breaks, so it can travel in a URL or a JSON
     * field as it is. Null or empty values are returned unchanged.
     */
    public static String encryptSafeUrl(String toEncrypt) {
        if (TextUtils.isEmpty(toEncrypt)) {
            return toEncrypt;
        }
        return AesBase64Cipher.encrypt(toEncrypt).replace("=", "").replace("\n", "").replace("\r", "").trim();
    }

    /**
     * Text that does not decrypt is returned as it is.
     */
    public static String decrypt(String toDecrypt) {
        return AesBase64Cipher.decrypt(toDecrypt);
    }

    public static String decryptTrimmed(String toDecrypt) {
        return AesBase64Cipher.decryptTrimmed(toDecrypt);
    }

    /**
     * Reverses encryptSafeUrl; the result is trimmed and a null value gives "".
     */
    public static String decryptSafeUrl(String toDecrypt) {
        return AesBase64Cipher.decryptTrimmed(toDecrypt);
    }
}
