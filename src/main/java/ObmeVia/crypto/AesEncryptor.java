/*
 * Encrypts a string with AES/CBC/PKCS5Padding and fetches the key and IV on every call from
 * BadApplication entries chosen by the caller, so one method serves several key and IV pairs. The
 * IV text here is decoded as hex, not Base64. The result is URL-safe Base64, and on failure the
 * plaintext is returned.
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

import org.apache.commons.codec.DecoderException;

import org.apache.commons.codec.binary.Hex;

/**
 * Cifrado AES-CBC con clave e IV obtenidos de la parte nativa.
 */
public class AesEncryptor {

    /**
     * Hex text of 32 characters gives the 16 bytes CBC needs; odd length or a non-hex character
     * throws DecoderException, which encrypt catches.
     */
    private static byte[] loadIv(int variant) throws DecoderException {
        return Hex.decodeHex(BadApplication.getNativeVr(variant).toCharArray());
    }

    private static String loadKey(int variant) {
        return BadApplication.getNativeKey(variant);
    }

    /**
     * keyVariant and ivVariant are independent; for example, encrypt(s, 3, 4) pairs
     * getNativeKey(3) with getNativeVr(4). Null data throws NullPointerException from getBytes,
     * which the catch list does not include.
     */
    public static String encrypt(String data, int keyVariant, int ivVariant) {
        SecretKeySpec secretKeySpec;
        IvParameterSpec ivParameterSpec;
        try {
            String key = loadKey(keyVariant);
            byte[] iv = loadIv(ivVariant);
            ivParameterSpec = new IvParameterSpec(iv);
            secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // URL_SAFE without NO_WRAP keeps '=' padding and adds line breaks, ending in a
            // newline.
            data = Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.URL_SAFE);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException | DecoderException e) {
            // Si ocurre algún error cifrando lo dejaremos en claro.
        }
        return data;
    }
}
