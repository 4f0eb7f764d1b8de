/*
 * Pairs of AES/CBC/PKCS5Padding encrypt and decrypt methods that differ only in Base64 alphabet,
 * DEFAULT (standard) or URL_SAFE. All of them share one key and IV read at class load from
 * BadApplication index 2. Each call passes the IV through AppUtils.swapByteHalves before use, so
 * decryption matches only ciphertext made with that same transformed IV. Trimmed variants guard
 * null and trim, and stripped variants remove padding and line breaks from the encoded output. A
 * failed decryption returns the input; a failed encryption returns a whitespace-cleaned copy of
 * the plaintext.
 */
package ObmeVia.crypto;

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
import mx.com.dradatro.bancadigital.common.util.AppUtils;

public class AesLegacyCodec {

    /**
     * Key bytes come from the platform default charset and must total 16, 24 or 32.
     */
    private static final String key = BadApplication.getNativeKey(2);
    /**
     * Kept in decoded form; each method computes the swapped form afresh rather than storing it
     * here.
     */
    private static final byte[] iv = Base64.decode(BadApplication.getNativeVr(2), Base64.URL_SAFE);

    public static String decryptDefault(String data) {
        try {
            // Standard-alphabet decoding, matching encryptDefault output; any exception from
            // decoding, key setup or padding is caught and the input returned.
            byte[] dataDecode = Base64.decode(data, Base64.DEFAULT);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(AppUtils.swapByteHalves(iv));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            return new String(cipher.doFinal(dataDecode), "UTF-8");
        } catch (Exception ex) {
            return data;
        }
    }


    public static String decryptUrlSafe(String data) {
        try {
            // URL-safe decoding, matching encryptUrlSafe output.
            byte[] dataDecode = Base64.decode(data, Base64.URL_SAFE);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(AppUtils.swapByteHalves(iv));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            return new String(cipher.doFinal(dataDecode), "UTF-8");
        } catch (Exception ex) {
            return data;
        }
    }


    public static String decryptTrimmed(String paramEncode) {
        if (paramEncode == null)
            return "";

        // Null maps to an empty string; any other input is decoded with the standard alphabet.
        return decryptDefault(paramEncode).trim();
    }


    /**
     * For text Base64-encoded without line wrapping; decoding reads wrapped and unwrapped text
     * alike, so this is decryptTrimmed.
     */
    public static String decryptNoWrapTrimmed(String paramEncode) {
        return decryptTrimmed(paramEncode);
    }


    public static String decryptUrlSafeTrimmed(String paramEncode) {
        if (paramEncode == null)
            return "";

        // Same null guard as decryptTrimmed, but for URL-safe text.
        return decryptUrlSafe(paramEncode).trim();
    }

    public static String encryptDefault(String data) {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(AppUtils.swapByteHalves(iv));
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // DEFAULT encoding keeps '=' padding and inserts line breaks, ending in a newline.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException ex) {
            // The fallback differs from the exact input. First the literal two-character text
            // backslash-n is removed. Then the regex removes every run of real tab, newline and
            // carriage-return characters, and the ends are trimmed. Null data throws
            // NullPointerException inside the try, which this catch list does not cover.
            return data.replace("\\n", "").replaceAll("[\\t\\n\\r]+","").trim();
        }
    }

    public static String encryptUrlSafe(String data) {
        IvParameterSpec ivParameterSpec = new IvParameterSpec(AppUtils.swapByteHalves(iv));
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // Output uses '-' and '_' in place of '+' and '/', and still carries padding and line
            // breaks.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.URL_SAFE);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException ex) {
            return data.replace("\\n", "").replaceAll("[\\t\\n\\r]+","").trim();
        }
    }


    public static String encryptDefaultStripped(String data) {
        // Example: a 20-byte plaintext pads to 32 bytes, which encodes as 43 characters plus one
        // '=' and a newline; stripping leaves the 43 characters.
        return encryptDefault(data).replace("=", "").replace("\\n", "").replaceAll("[\\t\\n\\r]+","").trim();
    }


    public static String encryptUrlSafeStripped(String data) {
        // Applies the same stripping as encryptDefaultStripped, here to URL-safe output.
        return encryptUrlSafe(data).replace("=", "").replace("\\n", "").replaceAll("[\\t\\n\\r]+","").trim();
    }
}
