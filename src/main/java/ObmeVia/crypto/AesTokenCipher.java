/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding under the native key and IV of slot 28
 * in BadApplication, read once at class load. The ciphertext is carried as URL-safe Base64. The IV
 * bytes go to the cipher as stored, without the swapByteHalves step that AesBase64Cipher applies.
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

public class AesTokenCipher {
    private static final String secretKey = BadApplication.getNativeKey(28);
    private static final byte[] ivBytes = Base64.decode(BadApplication.getNativeVr(28), Base64.URL_SAFE);

    public static String decrypt(String toDecrypt) {
        try {
            // A malformed Base64 string makes decode throw IllegalArgumentException, which the
            // catch below turns into returning the input.
            byte[] bytes = Base64.decode(toDecrypt, Base64.URL_SAFE);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return new String(cipher.doFinal(bytes), "UTF-8");
        } catch (Exception e) {
            return toDecrypt;
        }
    }

    public static String decryptTrimmed(String toDecrypt) {
        // Null is mapped to the empty string here. Otherwise decrypt would hand null back through
        // its catch, and trim would then throw.
        if (toDecrypt == null) {
            return "";
        }
        return decrypt(toDecrypt).trim();
    }

    public static String encrypt(String toEncrypt) {
        if (toEncrypt != null) {
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                toEncrypt = Base64.encodeToString(cipher.doFinal(toEncrypt.getBytes("UTF-8")), Base64.URL_SAFE);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException ignored) { }
        }
        return toEncrypt;
    }

    public static String encryptClean(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return plainText;
        }
        // This strips the '=' padding and the newline that URL_SAFE encoding adds. For empty or
        // null input, encryption is skipped entirely.
        return encrypt(plainText).replace("=", "").replace("\n", "").trim();
    }
}
