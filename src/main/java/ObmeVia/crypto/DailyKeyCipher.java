/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding where the key changes each calendar day.
 * dailyKey appends the current GMT-5 date to a base key, and both encrypt and decrypt call it
 * afresh on every use. The IV is fixed text from BadApplication, and the ciphertext is URL-safe
 * Base64. Once the GMT-5 day changes, decryption no longer yields the original text, and when it
 * throws, the input is returned as is.
 */
package ObmeVia.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public class DailyKeyCipher {
    private static final String secretKey = BadApplication.getNativeKey(3);
    private static final String ivText = BadApplication.getNativeKey(4);

    public static String decrypt(String toDecrypt) {
        try {
            byte[] bytes = Base64.decode(toDecrypt, Base64.URL_SAFE);
            IvParameterSpec iv = new IvParameterSpec(ivText.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // The base key plus the 8 date characters must come to 16, 24 or 32 bytes, so the base
            // key's byte length has to be 8, 16 or 24.
            SecretKeySpec skeySpec = new SecretKeySpec(dailyKey().getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return new String(cipher.doFinal(bytes), "UTF-8");
        } catch (Exception e) {
            return toDecrypt;
        }
    }

    public static String decryptTrimmed(String toDecrypt) {
        return toDecrypt == null ? "" : decrypt(toDecrypt).trim();
    }

    public static String encrypt(String toEncrypt) {
        if (toEncrypt != null) {
            IvParameterSpec iv = new IvParameterSpec(ivText.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(dailyKey().getBytes(), "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                toEncrypt = Base64.encodeToString(cipher.doFinal(toEncrypt.getBytes("UTF-8")), Base64.URL_SAFE);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | UnsupportedEncodingException ignored) { }
        }
        return toEncrypt;
    }

    public static String encryptClean(String toEncrypt) {
        if (TextUtils.isEmpty(toEncrypt)) {
            // Null or empty input returns before any key is derived.
            return toEncrypt;
        }
        return encrypt(toEncrypt).replace("=", "").replace("\n", "").trim();
    }

    // The key is the base key followed by today's date (ddMMyyyy, GMT-5).
    public static String dailyKey() {
        org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern("ddMMyyyy")
                .withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT-5")));
        // GMT-5 is a fixed offset with no daylight saving, so the day rolls over at 05:00 UTC all
        // year round.
        LocalDate now = LocalDate.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("GMT-5")));
        // The date part is always eight digits: day, then month, then the four-digit year.
        return secretKey + now.toString(formatter);
    }
}
