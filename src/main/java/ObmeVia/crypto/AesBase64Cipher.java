/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as URL-safe Base64. The key and IV are fetched once from BadApplication when the
 * class loads. Both directions build the IV by passing the stored IV bytes through
 * AppUtils.swapByteHalves, so decrypt and encrypt agree on it. The clean and safe-URL variants
 * post-process the output of encrypt, and decryptTrimmed and decryptSafeUrl wrap decrypt.
 */
package ObmeVia.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;

public class AesBase64Cipher {
    private static final String secretKey = BadApplication.getNativeKey(1);
    private static final byte[] ivBytes = Base64.decode(BadApplication.getNativeVr(1), Base64.URL_SAFE);

    public static String decrypt(String toDecrypt) {
        try {
            // Any failure from here on falls to the catch, and the input comes back as it was, so
            // a value that was never encrypted passes through unchanged. Such failures include bad
            // Base64, wrong padding, or a key or IV of the wrong size.
            byte[] bytes = Base64.decode(toDecrypt, Base64.URL_SAFE);
            IvParameterSpec iv = new IvParameterSpec(mx.com.dradatro.bancadigital.common.util.AppUtils.swapByteHalves(ivBytes));
            // The byte count from secretKey.getBytes() must be 16, 24 or 32, or cipher.init throws
            // InvalidKeyException.
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return new String(cipher.doFinal(bytes), "UTF-8");
        } catch (Exception e) {
            return toDecrypt;
        }
    }

    public static String decryptTrimmed(String toDecrypt) {
        // A null input gives the empty string instead of reaching decrypt. Any other result is
        // trimmed, including an input returned unchanged after a failure.
        return toDecrypt == null ? "" : decrypt(toDecrypt).trim();
    }

    public static String encrypt(String toEncrypt) {
        if (toEncrypt != null) {
            IvParameterSpec iv = new IvParameterSpec(mx.com.dradatro.bancadigital.common.util.AppUtils.swapByteHalves(ivBytes));
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                // With only the URL_SAFE flag, Android keeps the '=' padding and appends a
                // newline. A 5-byte text pads to one 16-byte block and encodes to 24 characters
                // ending in '==' plus the line break. If any listed exception is thrown, the input
                // is returned unencrypted.
                toEncrypt = Base64.encodeToString(cipher.doFinal(toEncrypt.getBytes("UTF-8")), Base64.URL_SAFE);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException ignored) { }
        }
        return toEncrypt;
    }

    public static String encryptClean(String toEncrypt) {
        // Null and empty input return before encrypt, so an empty string is never turned into a
        // one-block ciphertext.
        if (TextUtils.isEmpty(toEncrypt)) {
            return toEncrypt;
        }
        // Removing '=' and the newline turns the 24-character example above into 22 characters.
        return encrypt(toEncrypt).replace("=", "").replace("\n", "").trim();
    }

    /**
     * The encrypted text with no padding and no line breaks, so it can travel in a URL as it is.
     * Null or empty values are returned unchanged.
     */
    public static String encryptSafeUrl(String toEncrypt) {
        if (TextUtils.isEmpty(toEncrypt)) {
            return toEncrypt;
        }
        // This differs from encryptClean only by also removing carriage returns.
        return encrypt(toEncrypt).replace("=", "").replace("\n", "").replace("\r", "").trim();
    }

    /** Reverses encryptSafeUrl; the result is trimmed and a null value gives "". */
    public static String decryptSafeUrl(String toDecrypt) {
        return decryptTrimmed(toDecrypt);
    }
}
