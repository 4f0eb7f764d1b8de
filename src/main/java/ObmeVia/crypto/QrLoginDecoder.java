/*
 * Turns an encrypted QR login record into a LoginRequest. parseQrRecord cleans the Base64 text,
 * then decrypt runs AES/CBC/PKCS5Padding with a key and IV from BadApplication, and the
 * comma-separated plaintext is split into fields. Each field except the timestamp passes through
 * unscramble, which cuts it into blocks with splitBlocks, reorders them and swaps vowels. Any
 * exception in parsing is logged and yields null.
 */
package ObmeVia.crypto;

import android.preference.PreferenceManager;
import android.util.Base64;

import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.AppLogger;

import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;

public class QrLoginDecoder {

    private static final String secretKey = BadApplication.getNativeKey(5);
    private static final String ivText = BadApplication.getNativeKey(6);

    public static String decrypt(final String toDecrypt) {
        try {
            byte[] bytes = Base64.decode(toDecrypt, Base64.NO_WRAP);
            IvParameterSpec iv = new IvParameterSpec(ivText.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // The plaintext is read as ISO-8859-1, so each byte maps to exactly one character.
            String decrypted = new String(cipher.doFinal(bytes), "ISO-8859-1");
            return org.apache.commons.lang3.StringUtils.trim(decrypted);
        } catch (Exception e) {
            AppLogger.logException("EncryptQRLogin", e.getMessage(), e.getCause());
            return toDecrypt;
        }
    }

    public static LoginRequest parseQrRecord(final String encryptedRecord) {
        // The timestamp is read in the zone stored under androidTimeZone in the default shared
        // preferences, or in GMT-5 when none is stored.
        String timeZoneId = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).getString("androidTimeZone", "GMT-5");
        LoginRequest loginRequest = null;
        try {
            // Spaces are turned back into '+', the standard Base64 character that form decoding
            // turns into a space. CRLF, LF and literal backslash-n sequences are removed, and
            // every '==' is dropped.
            String record = org.apache.commons.lang3.StringUtils.trim(encryptedRecord).replaceAll(" ", "+")
                    .replaceAll("(\r\n|\n|\\\\n)", "").replace("==","");

            // A failed decrypt returns the Base64 text, which has no commas. data then has one
            // element, so data[6] in the else branch throws and the result is null.
            String[] data = decrypt(record).split(",");
            if (data.length == 3) {
                BaseDateTime dateTime = org.joda.time.format.DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss")
                        .withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(timeZoneId)))
                        .parseDateTime(data[2]);
                loginRequest = new LoginRequest().setUser(unscramble(data[0]))
                        .setPassword(unscramble(data[1]))
                        .setTimeStamp(dateTime.getMillis());
            } else {
                BaseDateTime dateTime = org.joda.time.format.DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss")
                        .withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(timeZoneId)))
                        .parseDateTime(data[6]);
                // Geolocation and portability must unscramble to integers. A non-number throws
                // NumberFormatException, and the whole result becomes null.
                loginRequest = new LoginRequest().setUser(unscramble(data[0]))
                        .setPassword(unscramble(data[1]))
                        .setGeolocation(Integer.parseInt(unscramble(data[2])))
                        .setEmployeeNumber(unscramble(data[3]))
                        .setBranch(unscramble(data[4]))
                        .setPortability(Integer.parseInt(unscramble(data[5])))
                        .setTimeStamp(dateTime.getMillis());
            }
        } catch (Exception e) {
            AppLogger.logException("EncryptQRLogin", e.getMessage(), e.getCause());
        }
        return loginRequest;
    }

    // The last digit gives the block count; blocks are reordered and vowels swapped back.
    private static String unscramble(final String text) {
        // Only the final character gives the block count, as a single digit. A digit of zero makes
        // the division below throw ArithmeticException.
        int split_size = Integer.parseInt(text.substring(text.length() - 1, text.length()));
        String chars = text.substring(0, text.length() - 1);
        // With 14 characters and the digit 7, blocks are 2 characters long and there are 7 of
        // them. Fewer than 7 blocks makes the reads below throw ArrayIndexOutOfBoundsException,
        // and blocks past index 6 are not read.
        String[] fields = splitBlocks(chars, chars.length() / split_size);
        StringBuilder buffer = new StringBuilder();
        buffer.append(fields[1]).append(fields[5]).append(fields[4]).append(fields[2])
                .append(fields[6]).append(fields[0]).append(fields[3]);
        // '&' is stripped as filler and the last character dropped before the vowel swap. As a
        // result, no '&' remains to clash with the markers used next.
        String data = buffer.toString().replace("&", "");
        data = data.substring(0, data.length() - 1);
        data = data.replace("a", "&a").replace("e", "&e").replace("o", "&o")
                .replace("u", "&u").replace("A", "&A").replace("E", "&E")
                .replace("O", "&O").replace("U", "&U").replace("&a", "U")
                .replace("&e", "O").replace("&o", "E").replace("&u", "A")
                .replace("&A", "u").replace("&E", "o").replace("&O", "e").replace("&U", "a");
        return data;
    }

    private static String[] splitBlocks(final String chars, final int split_size) {
        String input = chars;
        // The block count rounds up, so 15 characters in blocks of 2 make 8 blocks, the last
        // holding the single leftover character.
        int cantidadRenglones = input.length() / split_size;
        if (input.length() % split_size > 0) {
            cantidadRenglones++;
        }
        String[] splitText = new String[cantidadRenglones];
        int i = 0;
        while (i < cantidadRenglones) {
            if (input.length() > split_size) {
                splitText[i] = input.substring(0, split_size);
                input = input.substring(split_size);
            } else {
                splitText[i] = input;
            }
            i++;
        }
        return splitText;
    }
}
