/*
 * Replaces the contents of SdManager's default-network list with the strings of a JSON array. The
 * list is cleared first and elements are appended in array order, skipping any element that
 * getString rejects. decode rebuilds a string from a slice of a static table through optional bit,
 * rotation, reversal and shift stages. It is reached only on that failure path.
 */
package com.lordatra.dexpack;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

final class SecondaryListLoader implements Runnable {
    private static char[] decodeTable = {};

    private JSONArray items;

    SecondaryListLoader(JSONArray jsonArray) {
        this.items = jsonArray;
    }

    // params: start in the table, length, value to subtract, rotation
    private static String decode(String encoded, boolean reverse, int[] params) {
        byte[] bytes = null;
        if (encoded != null) {
            bytes = encoded.getBytes(StandardCharsets.ISO_8859_1);
        }
        int start = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] table = decodeTable;

        char[] chars = new char[length];
        System.arraycopy(table, start, chars, 0, length);
        if (bytes != null) {
            char[] decoded = new char[length];
            char previous = 0;
            for (int i = 0; i < length; i++) {
                // Each char is doubled, gets the flag bit from bytes[i], and has the previous
                // decoded char subtracted. For example, chars 3,5 with bytes 1,0 give 3*2+1-0 = 7,
                // then 5*2-7 = 3.
                if (bytes[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 0x1) + 0x1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 0x1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }

        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Rotate left by the given number of positions
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }

        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }

        // Only positive shifts are applied; a zero or negative third parameter leaves the
        // characters as they are.
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (chars[i] - params[2]);
            }
        }

        return new String(chars);
    }

    @Override
    public final void run() {
        if (!SdManager.getDefaultNetwork().isEmpty()) {
            SdManager.getDefaultNetwork().clear();
        }
        for (int i = 0; i < this.items.length(); i++) {
            try {
                SdManager.getDefaultNetwork().add(this.items.getString(i));
            } catch (JSONException unused) {
                String tag = SdManager.TAG;
                decode("", true, new int[0]).intern();
            }
        }
    }
}
