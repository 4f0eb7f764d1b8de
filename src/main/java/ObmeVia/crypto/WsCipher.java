/*
 * Encrypts a string with AES/CBC/PKCS5Padding, using a caller-supplied password directly as the
 * key and an IV decoded from BadApplication index 16 at class load. Ciphertext is returned as
 * standard Base64 from Apache Commons. Failures print a message and return the plaintext.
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



public class WsCipher {

    private static final byte[] iv = Base64.decode(
            BadApplication.getNativeVr(16),
            Base64.URL_SAFE);


    /**
     * Strips '=' padding and the literal two-character text backslash-n, then trims; for example,
     * 32 bytes of ciphertext encode to 44 characters, leaving 43.
     */
    public static String encryptStripped(String data, String password) {
        return encrypt(data, password).replace("=", "").replace("\\n", "").trim();
    }


    public static String encrypt(String data, String password) {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // The password's default-charset bytes are the raw key, so they must number 16, 24 or 32;
        // other lengths throw InvalidKeyException at init, which is caught below. A null password
        // throws before the try.
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");

        try {

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            // Null data throws NullPointerException, which the catch does not cover.
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            return org.apache.commons.codec.binary.Base64.encodeBase64String(encrypted);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException |
                InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException ex) {

            // Writes to standard output rather than the app logger; the plaintext is then
            // returned.
            System.out.println("EncryptWS encrypt " + ex.getMessage() + " " + ex.getCause());
        }

        return data;
    }
}
