/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the ciphertext as standard
 * Base64 through the Apache Commons codec, via bytesToString and stringToBytes. Key and IV come
 * from BadApplication index 25 at class load. The IV is the raw bytes of that string, not a Base64
 * decoding of it. Failures print a stack trace and return the input.
 */
package ObmeVia.crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;

import org.apache.commons.codec.binary.Base64;

/**
 * Encrypt/Decrypt info
 */
public class BytesCipher {

    /**
     * getBytes uses the platform default charset, and CBC needs the result to be exactly 16 bytes.
     */
    private static final byte[] iv = BadApplication.getNativeVr(25).getBytes();
    private static final String key = BadApplication.getNativeKey(25);

    /**
     * encodeBase64 with one argument yields standard-alphabet text without line breaks, which
     * stringToBytes decodes back.
     */
    public static String bytesToString(byte[] paramArrayOfByte) {
        return new String(Base64.encodeBase64(paramArrayOfByte));
    }

    /**
     * Null input throws NullPointerException at getBytes.
     */
    public static byte[] stringToBytes(String paramString) {
        return Base64.decodeBase64(paramString.getBytes());
    }

    /** DecryptData */
    public static String decrypt(String input_data) {
        String encryptedText = input_data;
        // Null skips decryption and is returned as null.
        if(encryptedText != null){
            try{

                byte[] encrypted_bytes = stringToBytes(encryptedText);
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
                // StandardCharsets.UTF_8.toString() yields the charset name, so this calls the
                // String(byte[], String) constructor with UTF-8.
                return new String(cipher.doFinal(encrypted_bytes), StandardCharsets.UTF_8.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return encryptedText;
    }

    /** encryptInfo*/
    public static String encrypt(String fieldToEncode) {
        if (fieldToEncode != null) {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
                // The ciphertext length is the next multiple of 16 above the UTF-8 byte count; for
                // example, 16 bytes of input give 32.
                byte[] encryptedBytes = cipher.doFinal(fieldToEncode.getBytes(StandardCharsets.UTF_8.toString()));
                return bytesToString(encryptedBytes);
            }catch (Exception cexception) {
                cexception.printStackTrace();
            }
        }
        return fieldToEncode;
    }
}
