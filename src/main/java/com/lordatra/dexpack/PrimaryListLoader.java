/*
 * Replaces the contents of SdManager's event queue with the strings of a JSON array, on whatever
 * thread runs it. The queue is cleared first, then each element is appended in array order. An
 * element that getString rejects is skipped and the rest still load. decode is a table-lookup
 * string helper reached only on that failure path.
 */
package com.lordatra.dexpack;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

final class PrimaryListLoader implements Runnable {
    private static char[] decodeTable = {};

    private static int decodeOffset = 250;

    private static boolean decodeFlag = true;

    private static boolean decodeFromText = true;

    private JSONArray items;

    PrimaryListLoader(JSONArray jsonArray) {
        this.items = jsonArray;
    }

    // Maps each input code, read from back to front, through the lookup table
    private static String decode(String text, int[] codes, int shift, String encoded) {
        byte[] bytes = null;
        if (encoded != null) {
            bytes = encoded.getBytes(StandardCharsets.ISO_8859_1);
        }
        char[] chars = null;
        if (text != null) {
            chars = text.toCharArray();
        }
        char[] table = decodeTable;
        int offset = decodeOffset;
        if (!decodeFlag) {
            if (!decodeFromText) {
                int length = codes.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[codes[length - 1 - i] - shift] - offset);
                }
                return new String(result);
            }
            int length = chars.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[chars[length - 1 - i] - shift] - offset);
            }
            return new String(result);
        }
        int length = bytes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (table[bytes[length - 1 - i] + shift] - offset);
        }
        return new String(result);
    }

    @Override
    public final void run() {
        if (!SdManager.getEventQueue().isEmpty()) {
            SdManager.getEventQueue().clear();
        }
        for (int i = 0; i < this.items.length(); i++) {
            try {
                // A failure at one index leaves the later elements unaffected, so the queue may
                // end up shorter than the array.
                SdManager.getEventQueue().add(this.items.getString(i));
            } catch (JSONException unused) {
                String tag = SdManager.TAG;
                decode((String) null, (int[]) null, 127, "").intern();
            }
        }
    }
}
