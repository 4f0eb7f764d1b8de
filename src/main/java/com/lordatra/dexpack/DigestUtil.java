package com.lordatra.dexpack;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public final class DigestUtil {

    public static String digestHex(String text) {
        byte[] digest;
        StringBuffer buffer;
        try {
            MessageDigest md = MessageDigest.getInstance(decodeTag(2, false, 3, "", 259).intern());
            md.update(text.getBytes());
            digest = md.digest();
            buffer = new StringBuffer();
        } catch (NoSuchAlgorithmException e) {
            decodeTag(5, true, 17, "", 294).intern();
            decodeTag(9, true, 15, "", 279).intern();
            return "";
        }
        int i = 0;
        while (i < digest.length) {
            tickState = (tickCount + 105) % 128;
            if (tickState % 2 == 0) {
                buffer.append(Integer.toHexString(digest[i] | 0x5e6a));
                i += 93;
            } else {
                buffer.append(Integer.toHexString(digest[i] & 0xff));
                i++;
            }
        }
        String hex = buffer.toString();
        tickCount = (tickState + 77) % 128;
        return hex;
    }

    /** Hex digest of the text's UTF-8 bytes. */
    public static String digestUtf8Hex(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return digestWithCharset(text);
    }

    public static String digestWithCharset(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        tickState = (tickCount + 117) % 128;
        MessageDigest md = MessageDigest.getInstance(decodeTag(2, false, 5, "", 255).intern());
        md.update(text.getBytes(decodeTag(10, false, 10, "", 262).intern()), 0, text.length());
        String hex = toHex(md.digest());
        tickState = (tickCount + 75) % 128;
        return hex;
    }

    public static String timeBucketHash() {
        String result = null;
        try {
            StringBuilder builder = new StringBuilder();
            long millis = System.currentTimeMillis();
            Date now = new Date(millis);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            calendar.set(14, 0);
            calendar.set(13, 0);
            int minute = calendar.get(12);
            // Round down to the start of the current quarter hour.
            if (minute >= 0 && minute < 15) {
                calendar.set(12, 0);
            } else if (minute >= 15 && minute < 30) {
                calendar.set(12, 15);
                tickState = (tickCount + 119) % 128;
            } else if (minute >= 30 && minute < 45) {
                calendar.set(12, 30);
            } else {
                calendar.set(12, 45);
                tickState = (tickCount + 31) % 128;
            }

            millis = calendar.getTimeInMillis();
            builder.append(millis);
            return digestWithCharset(builder.toString());
        } catch (Exception e) {
            decodeTag(5, true, 17, "", 294).intern();
            decodeTag(6, true, 16, "", 275).intern();
            return result;
        }

    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        int len = bytes.length;
        tickCount = (tickState + 51) % 128;

        for (int i = 0; i < len; ++i) {
            byte b = bytes[i];
            int n = (b >>> 4) & 0xf;
            int j = 0;
            // Appends the high nibble, then the low nibble.
            while (true) {
                if (n >= 0 && n <= 9) {
                    n += 0x30;
                } else {
                    n = (n - 10) + 0x61;
                }
                sb.append((char) n);
                n = b & 0xf;

                if (j > 0) {
                    break;
                }
                ++j;
            }
        }
        String hex = sb.toString();
        tickState = (tickCount + 81) % 128;
        if (tickState % 2 == 0) {
            throw new NullPointerException();
        }
        return hex;
    }

    private static int shiftKey = 193;
    private static int tickCount = 0;

    private static int tickState = 1;

    private static String decodeTag(int codePoint, boolean reverseFlag, int offset, String seedChars, int baseValue) {
        int count = tickCount;
        tickState = (count + 29) % 128;
        if (tickState % 2 == 0) {
            // Guard branch: always fails with an ArithmeticException.
            int guard = 30 / 0;
        }
        char[] chars = null;
        if (seedChars != null) {
            count += 103;
            tickState = count % 128;
            if (tickState % 2 == 0) {
                throw new NullPointerException();
            }
            chars = seedChars.toCharArray();
        }
        char[] buffer = new char[offset];
        tickState = (tickCount + 113) % 128;
        int pos = 0;
        while (pos < offset) {
            tickState = (tickCount + 53) % 128;
            buffer[pos] = (char) (chars[pos] + baseValue);
            buffer[pos] -= (char) shiftKey;
            ++pos;
            tickCount = (tickState + 111) % 128;
        }

        // Rotate the buffer left by codePoint characters.
        if (codePoint > 0) {
            char[] temp = new char[offset];
            System.arraycopy(buffer, 0, temp, 0, offset);

            int i = offset - codePoint;
            System.arraycopy(temp, 0, buffer, i, codePoint);
            System.arraycopy(temp, codePoint, buffer, 0, i);
        }

        if (reverseFlag) {
            char[] reversedArr = new char[offset];
            tickState = (tickCount + 121) % 128;

            int k = 0;

            while (k < offset) {
                reversedArr[k] = buffer[offset - (k + 1)];
                ++k;
            }

            buffer = reversedArr;
        }

        return new String(buffer);
    }
}
