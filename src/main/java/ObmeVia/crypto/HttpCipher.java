/*
 * Encrypts strings with AES/CBC/PKCS5Padding, taking both key and IV as URL-safe Base64 from
 * BadApplication indexes 17 and 18 at class load. Each call passes both arrays through
 * AppUtils.swapByteHalves. Output is standard Base64 from the Spongy Castle encoder. On failure
 * the exception is logged under EncryptHTTP and the plaintext returned.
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
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.AppUtils;



public class HttpCipher {

    /**
     * The key is held as decoded bytes, not a string; the array handed to SecretKeySpec must be
     * 16, 24 or 32 bytes for AES.
     */
    private static final byte[] key = Base64.decode(
            BadApplication.getNativeVr(17),
            Base64.URL_SAFE);
    /**
     * The IV handed to the cipher must be 16 bytes for CBC.
     */
    private static final byte[] iv = Base64.decode(
            BadApplication.getNativeVr(18),
            Base64.URL_SAFE);

    public static String encrypt(String data) {
        IvParameterSpec ivSpec = new IvParameterSpec(AppUtils.swapByteHalves(iv));
        SecretKeySpec secretKeySpec = new SecretKeySpec(AppUtils.swapByteHalves(key), "AES");

        try {

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
            // Null data throws NullPointerException here, which none of the caught types covers.
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            // Standard alphabet with '+', '/' and padding, unlike the URL_SAFE encoding of
            // AesCodec and AesUtil.
            return new String(org.spongycastle.util.encoders.Base64.encode(encrypted));

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException |
                InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException ex) {

            AppLogger.logException("EncryptHTTP", ex.getMessage(), ex.getCause());
        }

        return data;
    }
}
