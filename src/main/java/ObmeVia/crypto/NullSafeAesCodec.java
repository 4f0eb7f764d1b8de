/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and URL-safe Base64, using a key and IV
 * from BadApplication index 11 loaded at class load. encrypt lets null through untouched, and
 * encryptStripped returns null or empty input unchanged. A failed decryption returns the
 * ciphertext as given, and a failed encryption returns the plaintext.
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

public class NullSafeAesCodec {

    /**
     * Key bytes use the platform default charset; AES needs 16, 24 or 32 of them, and cipher init
     * fails otherwise.
     */
    private static final String key = BadApplication.getNativeKey(11);
    /**
     * If this decoding throws, class initialization fails.
     */
    private static final byte[] iv = Base64.decode(BadApplication.getNativeVr(11), Base64.URL_SAFE);


    public static String decrypt(String data) {
        try {
            // Null data makes Base64.decode throw, and the catch returns it, so decrypt(null)
            // gives null.
            byte[] dataDecode = Base64.decode(data, Base64.URL_SAFE);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            return new String(cipher.doFinal(dataDecode), "UTF-8");
        } catch (Exception ex) {
            return data;
        }
    }

    public static String decryptTrimmed(String paramEncode) {
        // Null becomes "" here, whereas decrypt hands null back.
        if (paramEncode == null)
            return "";

        return decrypt(paramEncode).trim();
    }

    public static String encrypt(String data) {
        // Null bypasses the cipher and is returned as null.
        if (data != null) {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
                // Encoded text keeps '=' padding and a trailing newline.
                data = Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.URL_SAFE);

            } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                    InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException |
                    IllegalBlockSizeException | UnsupportedEncodingException ex) {
            }
        }
        return data;
    }

    public static String encryptStripped(String data) {
        // Empty input returns unchanged instead of encrypting to one 16-byte padding block.
        if (TextUtils.isEmpty(data))
            return data;

        // Removes padding and the newlines that URL_SAFE encoding inserts; for example, 17 UTF-8
        // bytes pad to 32 and leave 43 characters after stripping.
        return encrypt(data).replace("=", "").replace("\n", "").trim();
    }
}
