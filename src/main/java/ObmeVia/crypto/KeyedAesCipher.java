/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding. The AES key is a caller-supplied prefix
 * followed by native key 29 from BadApplication, and the IV is AppUtils.swapByteHalves applied to
 * native value 1. decrypt and encryptClean both take a 32-character key and use only its first 16
 * characters, so they agree with each other. encrypt uses whatever prefix it is given.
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

public class KeyedAesCipher {
    private static final String secretKey = BadApplication.getNativeKey(29);
    private static final byte[] ivBytes = Base64.decode(BadApplication.getNativeVr(1), Base64.URL_SAFE);

    public static String decrypt(String toDecrypt, String key) {
        if (toDecrypt == null) {
            return "";
        }
        // A key of any other length gives the empty string, as a null input does above. A null key
        // throws NullPointerException here.
        if (key.length() == 32) {
            key = key.substring(0, 16) + secretKey;
            try {
                byte[] bytes = Base64.decode(toDecrypt, Base64.URL_SAFE);
                IvParameterSpec iv = new IvParameterSpec(mx.com.dradatro.bancadigital.common.util.AppUtils.swapByteHalves(ivBytes));
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                // toDecrypt is reassigned only on success. After any failure, the original
                // ciphertext is returned untrimmed.
                toDecrypt = new String(cipher.doFinal(bytes), "UTF-8").trim();
            } catch (Exception ignored) { }
            return toDecrypt;
        }
        return "";
    }

    public static String encrypt(String toEncrypt, String key) {
        if (toEncrypt != null) {
            IvParameterSpec iv = new IvParameterSpec(mx.com.dradatro.bancadigital.common.util.AppUtils.swapByteHalves(ivBytes));
            // The full AES key is key plus secretKey, so its byte count, not just its character
            // count, must be 16, 24 or 32. If any listed exception is thrown, the plaintext is
            // returned.
            SecretKeySpec skeySpec = new SecretKeySpec((key + secretKey).getBytes(), "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                toEncrypt = Base64.encodeToString(cipher.doFinal(toEncrypt.getBytes("UTF-8")), Base64.URL_SAFE);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException ignored) { }
        }
        return toEncrypt;
    }

    public static String encryptClean(String toEncrypt, String key) {
        if (TextUtils.isEmpty(toEncrypt)) {
            return toEncrypt;
        }
        if (key.length() == 32) {
            return encrypt(toEncrypt, key.substring(0, 16)).replace("=", "").replace("\\n", "").trim();
        }
        // With a key that is not 32 characters long, the input comes back unencrypted.
        return toEncrypt;
    }

    /**
     * Like encryptClean, with the line breaks of the Base64 text removed as well, so the value can
     * travel in a URL or a JSON field as it is.
     */
    public static String encryptSafeUrl(String toEncrypt, String key) {
        String encrypted = encryptClean(toEncrypt, key);
        // A null from encryptClean stays null. This happens only for null input, since encrypt
        // returns non-null for non-null text.
        return encrypted == null ? null : encrypted.replace("\n", "").replace("\r", "");
    }
}
