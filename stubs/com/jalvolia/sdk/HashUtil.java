// Stand-in for the liveness SDK's digest helper, written from Code, which signs its requests with
// the hex digest of a text.
package com.jalvolia.sdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class HashUtil {

    private HashUtil() {
    }

    /** SHA-256 of the UTF-8 text, as hexadecimal digits. */
    static String hexDigest(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte value : digest) {
            hex.append(Character.forDigit((value >> 4) & 0xf, 16)).append(Character.forDigit(value & 0xf, 16));
        }
        return hex.toString();
    }
}
