/*
 * Keeps two counters persisted in shared preferences, one for granted access checks and one for
 * refused ones. trackUsage calls SdManager.checkAccess, then increments one counter and writes its
 * new value under a key string built by decode. The constructor loads both counters from
 * preferences, and resetCounts deletes both keys and zeroes the fields. The methods also move the
 * static cursor and savedCursor by fixed offsets modulo 128, and decode builds each key from a
 * seed, four counter characters and an offset mixed through CharMixer.mixRound.
 */
package com.lordatra.smi.banalytics;

import com.lordatra.dexpack.CharMixer;
import com.lordatra.dexpack.SharedPrefs;
import com.lordatra.dexpack.SdManager;
import com.lordatra.smi.SmiClient;

import java.util.ArrayList;
import java.util.List;

public final class UsageTracker2 {
    private volatile int primaryCount = 0;

    public final int getPrimaryCount() {
        // For example, with cursor at 1, step is 6 and savedCursor becomes 6, then next is 93 and
        // cursor becomes 93; the returned count does not depend on these values.
        int step = cursor + 5;
        savedCursor = step % 128;
        int parity = step % 2;
        int count = primaryCount;
        int next = savedCursor + 87;
        cursor = next % 128;
        int nextParity = next % 2;
        return count;
    }

    private volatile int secondaryCount = 0;

    public UsageTracker2()  {
        // A fresh instance starts both fields at zero, so whether a context exists decides between
        // loading the stored values and the branch that only calls decode and discards the
        // results.
        if (primaryCount == 0 && secondaryCount == 0 && SmiClient.getInstance().getContext() != null) {
            if (SharedPrefs.contains(decode('\ua418', "\0\0\0\0", "", -902058544,
                    "")
                    .intern())) {
                // Each key is read only after contains confirms it exists, so a missing key leaves
                // the field at zero.
                primaryCount = SharedPrefs.getInt(decode('\ua418', "\0\0\0\0", "", -902058544,
                        "")
                        .intern(), 0);
            }
            if (SharedPrefs.contains(decode('\u9605', "\0\0\0\0", "", -207178486,
                    "")
                    .intern())) {
                secondaryCount = SharedPrefs.getInt(decode('\u9605', "\0\0\0\0", "", -207178486,
                        "")
                        .intern(), 0);
                return;
            }
        } else {
            decode('\u0d4e', "\0\0\0\0", "", 0,
                    "")
                    .intern();
            decode('\u7eeb', "\0\0\0\0", "", 0,
                    "")
                    .intern();
            decode('\0', "\0\0\0\0", "", 0,
                    "")
                    .intern();
        }
    }

    /**
     * Both keys go to preferences in one removeAll call before the fields are zeroed, so a later
     * constructor finds nothing stored and starts both counts at zero.
     */
    protected final void resetCounts() {
        List<String> keys = new ArrayList<>();
        keys.add(decode('\ua418', "\0\0\0\0", "", -902058544,
                "")
                .intern());
        keys.add(decode('\u9605', "\0\0\0\0", "", -207178486,
                "")
                .intern());

        SharedPrefs.removeAll(keys);

        primaryCount = 0;
        secondaryCount = 0;
        int step = savedCursor + 117;
        cursor = step % 128;
        if ((step % 2 == 0 ? 41 : 39) != 41) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }


    public final int getSecondaryCount() {
        int step = savedCursor + 95;
        cursor = step % 128;
        int parity = step % 2;
        int count = secondaryCount;
        int next = savedCursor + 47;
        cursor = next % 128;
        if ((next % 2 == 0 ? 12 : 88) != 12) {
            return count;
        }
        try {
            int fault = 13 / 0;
            return count;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * A check that throws is handled like a refused one, so every call increments exactly one of
     * the two counters.
     */
    public final void trackUsage() {
        int step = cursor + 13;
        savedCursor = step % 128;
        int parity = step % 2;
        boolean granted;
        try {
            granted = SdManager.checkAccess();
        } catch (Exception e) {
            decode('\u0d4e', "\0\0\0\0", "", 0,
                    "")
                    .intern();
            decode('\0', "\0\0\0\0", "", 0,
                    "").intern();
            granted = false;
        }

        // On refusal the secondary counter is incremented and stored, and the method returns
        // before the primary path runs.
        if (!granted) {
            secondaryCount++;
            SharedPrefs.setInt(decode('\u9605', "\0\0\0\0", "", -207178486,
                    "")
                    .intern(), secondaryCount);
            decode('\u0d4e', "\0\0\0\0", "", 0,
                    "")
                    .intern();
            decode('\0', "\0\0\0\0", "", -67546528,
                    "")
                    .intern();
            return;
        }
        int next = cursor + 79;
        savedCursor = next % 128;
        int nextParity = next % 2;
        // The value is incremented before it is written, so the stored value matches the field;
        // for example, 4 becomes 5 and 5 is stored.
        primaryCount++;
        SharedPrefs.setInt(decode('\ua418', "\0\0\0\0", "", -902058544,
                "")
                .intern(), primaryCount);
        decode('\u0d4e', "\0\0\0\0", "", 0,
                "")
                .intern();
        decode('\ud4d2', "\0\0\0\0", "", -2080173760,
                "")
                .intern();
    }

    /**
     * These three static values are XORed into every decoded character, together with one
     * character of the key array.
     */
    private static char keyChar = '\ucca8';
    private static long keyLong = 0L;

    private static int keyInt = 0;
    /**
     * The cursor fields are static, so all instances and decode share them, and each update takes
     * a value modulo 128, which keeps them between 0 and 127.
     */
    private static int cursor = 1;

    private static int savedCursor = 0;

    // Decodes an obfuscated string from a seed, counter and key material.
    private static String decode(char seed, String counterData, String keyData, int counterOffset, String encodedData){
        int localCursor = cursor;
        int step = localCursor + 81;
        savedCursor = step % 128;
        int parity = step % 2;
        char[] encoded = null;
        if (encodedData != null) {
            localCursor += 117;
            savedCursor = localCursor % 128;
            int branchParity = localCursor % 2;
            encoded = encodedData.toCharArray();
        }
        char[] keySource = keyData != null ? keyData.toCharArray() : null;
        char[] counterSource = counterData != null ? counterData.toCharArray() : null;
        // The key and counter are cloned so that mixRound and the seed XOR change only this call's
        // working copies.
        char[] key = keySource.clone();
        char[] counter = counterSource.clone();
        key[0] = (char) (seed ^ key[0]);
        // The seed changes only the first key character and counterOffset is added to the third
        // counter character, so different seeds or offsets give different keys from the same
        // inputs.
        counter[2] += (char) counterOffset;
        int length = encoded.length;
        char[] decoded = new char[length];
        // Each round mixes the key and counter with index i before reading key[(i + 3) % 4]; for
        // example, i = 0 reads key[3] and i = 1 reads key[0], and the output has the same length
        // as encodedData.
        for (int i = 0; i < length; i++) {
            CharMixer.mixRound(key, counter, i);
            decoded[i] = (char)
                    (encoded[i] ^ key[(i + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        String decodedString = new String(decoded);
        int next = cursor + 75;
        savedCursor = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return decodedString;
        }
        try{
            throw null;
        }catch(Throwable e1){
            throw e1;
        }
    }

}
