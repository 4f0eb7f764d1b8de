/*
 * Decrypts URL-safe Base64 AES/CBC/PKCS5Padding ciphertext with a key from BadApplication index 22
 * and an IV from index 26, both read once at class load. decryptTrimmed guards null and trims,
 * then delegates to decrypt, which logs any failure and returns its input.
 */
package ObmeVia.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.AppLogger;

/**
 * Desencriptado de información con Algoritmo AES
 */
public class AesDecryptor {

    private static final String key  = BadApplication.getNativeKey(22);
    private static final byte[] iv = Base64.decode(BadApplication.getNativeVr(26), Base64.URL_SAFE);


    /**
     * Null maps to an empty string before decrypt is called.
     */
    public static String decryptTrimmed(String paramEncode) {
       if (paramEncode == null)
            return "";

        return decrypt(paramEncode).trim();
    }

    public static String decrypt(String data) {
        try {
            byte[] dataDecode = Base64.decode(data, Base64.URL_SAFE);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cisSrv = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cisSrv.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            return new String(cisSrv.doFinal(dataDecode), "UTF-8");
        } catch (Exception ex) {
            // Logged under the EncryptWS tag; the caller then receives the input unchanged, so
            // non-null input always yields a non-null string.
            AppLogger.logException("EncryptWS", ex.getMessage(), ex.getCause());
            return data;
        }
    }

}
