package ObmeVia.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;

/**
 * AES cipher of the values the app carries in QR codes, deep links and push payloads, with its own
 * key from the native key table.
 * <ul>
 *     <li>{@link #encrypt}: standard Base64 on one line, for the content of a QR code;</li>
 *     <li>{@link #encryptSafeUrl}: the same text percent-encoded, so it can go in a URL;</li>
 *     <li>{@link #encryptTrueSafeUrl}: URL-safe Base64 alphabet with no padding and no line breaks,
 *     which needs no encoding at all.</li>
 * </ul>
 * Each decrypt method reverses its encrypt; text that does not decrypt is returned as it is, and
 * null gives "".
 */
public class EncryptQR {
    private static final String secretKey = BadApplication.getNativeKey(8);
    private static final byte[] ivBytes = Base64.decode(BadApplication.getNativeVr(8), Base64.URL_SAFE);

    private static final int PLAIN = Base64.NO_WRAP;
    private static final int TRUE_SAFE_URL = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private static String encrypt(String toEncrypt, int base64Flags) {
        if (TextUtils.isEmpty(toEncrypt)) {
            return toEncrypt;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), "AES"), new IvParameterSpec(ivBytes));
            return Base64.encodeToString(cipher.doFinal(toEncrypt.getBytes("UTF-8")), base64Flags);
        } catch (Exception e) {
            // Left in clear, as the app's other ciphers do when encryption fails.
            return toEncrypt;
        }
    }

    private static String decrypt(String toDecrypt, int base64Flags) {
        if (toDecrypt == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), "AES"), new IvParameterSpec(ivBytes));
            return new String(cipher.doFinal(Base64.decode(toDecrypt.trim(), base64Flags)), "UTF-8").trim();
        } catch (Exception e) {
            return toDecrypt;
        }
    }

    public static String encrypt(String toEncrypt) {
        return encrypt(toEncrypt, PLAIN);
    }

    public static String decrypt(String toDecrypt) {
        return decrypt(toDecrypt, PLAIN);
    }

    public static String encryptSafeUrl(String toEncrypt) {
        String encrypted = encrypt(toEncrypt);
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        try {
            return URLEncoder.encode(encrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return encrypted;
        }
    }

    public static String decryptSafeUrl(String toDecrypt) {
        if (toDecrypt == null) {
            return "";
        }
        String decoded = toDecrypt;
        // A "+" of the Base64 text reads as a space once a link has been decoded on the way in.
        if (decoded.contains("%")) {
            try {
                decoded = URLDecoder.decode(decoded, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) { }
        }
        return decrypt(decoded.replace(' ', '+'), PLAIN);
    }

    public static String encryptTrueSafeUrl(String toEncrypt) {
        return encrypt(toEncrypt, TRUE_SAFE_URL);
    }

    public static String decryptTrueSafeUrl(String toDecrypt) {
        return decrypt(toDecrypt, TRUE_SAFE_URL);
    }
}
