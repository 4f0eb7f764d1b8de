package com.lordatra.smi.banalytics;

import com.lordatra.dexpack.SdManager;
import com.lordatra.dexpack.SharedPrefs;
import com.lordatra.dexpack.TunnelServer;
import com.lordatra.smi.SmiClient;

/**
 * Tracks two running usage totals and stores them in shared preferences.
 */
public final class DataUsage {

    private static int stepState = 1;
    private static int stepIndex;


    private static char[] encodedChars;

    private static long xorKey;

    private volatile static long BYTES_FROM_LAST_RESET = 0;
    private volatile static long BYTES_SINCE_RESET = 0;
    private volatile static long LAST_SAMPLE_TIMESTAMP = 0;

    static {
        initKeys();
        BYTES_FROM_LAST_RESET = 0L;
        BYTES_SINCE_RESET = 0L;
        LAST_SAMPLE_TIMESTAMP = 0L;
        stepIndex = (stepState + 47) % 128;
    }

    public DataUsage() {

        if (0 == BYTES_FROM_LAST_RESET && 0 == BYTES_SINCE_RESET && SmiClient.getInstance().getContext() != null) {
            if (SharedPrefs.contains(decode(0, '\u2e86', 13).intern())) {
                BYTES_SINCE_RESET = SharedPrefs.getLong(decode(0, '\u2e86', 13).intern(), 0L);
            }
            if (SharedPrefs.contains(decode(13, '\u0000', 13).intern())) {
                BYTES_FROM_LAST_RESET = SharedPrefs.getLong(decode(13, '\u0000', 13).intern(), 0L);
            }
        } else {
            decode(26, '\u7758', 14).intern();
            decode(40, '\udc84', 54).intern();
            decode(94, '\u0000', 21).intern();
        }

    }

    public static long getQuotaMb() {
        int step = stepState + 79;
        stepIndex = step % 128;
        long limit;
        if (step % 2 != 0) {
            limit = BYTES_SINCE_RESET - BYTES_FROM_LAST_RESET;
        } else {
            limit = BYTES_SINCE_RESET + BYTES_FROM_LAST_RESET;
        }

        long value = TunnelServer.getLastTick();
        if (value < limit) {
            int next = stepIndex + 89;
            stepState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            value = limit;
        }

        if (value > 0) {
            stepIndex = (stepState + 41) % 128;
            value /= 1048576L;
        }

        return value;
    }

    private static void storeValue(String key, long value) {
        if (value <= 0) {
            decode(26, '\u7758', 14).intern();
            decode(115, '\u0000', 23).intern();
            int step = stepIndex + 37;
            stepState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return;
        }
        if (SmiClient.getInstance().getContext() == null) {
            decode(26, '\u7758', 14).intern();
            decode(138, '\ufe96', 51).intern();
            stepIndex = (stepState + 19) % 128;
            return;
        }
        SharedPrefs.setLong(key, value);
        decode(26, '\u7758', 14).intern();
        decode(189, '\uc310', 2).intern();
        decode(191, '\u0000', 7).intern();
        int step = stepState + 121;
        stepIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    public static long getTimestamp() {
        int step = stepIndex + 13;
        stepState = step % 128;
        long limit;
        if (step % 2 != 0) {
            limit = BYTES_SINCE_RESET + BYTES_FROM_LAST_RESET;
        } else {
            limit = BYTES_SINCE_RESET & BYTES_FROM_LAST_RESET;
        }

        long value = TunnelServer.getLastTick();
        if (value >= limit) {
            return value;
        }
        stepState = (stepIndex + 77) % 128;
        return limit;
    }

    public static void report(boolean fromLastReset) {
        try {
            if (SdManager.checkAccess()) {
                decode(26, '\u7758', 14).intern();
                decode(198, '*', 17).intern();
                stepIndex = (stepState + 117) % 128;
                return;
            }
        } catch (Exception e) {
            decode(26, '\u7758', 14).intern();
            decode(215, '\u47c5', 38).intern();
            return;
        }

        int step = stepIndex + 117;
        stepState = step % 128;
        try {
            if (step % 2 == 0) {
                throw null;
            }
            boolean sinceReset;
            if (!fromLastReset) {
                stepIndex = (stepState + 31) % 128;
                sinceReset = true;
            } else {
                sinceReset = false;
            }

            accumulate(sinceReset);
        } catch (Exception e) {
            decode(26, '\u7758', 14).intern();
            decode(215, '\u47c5', 38).intern();
        }

    }

    public static void flush() {
        stepIndex = (stepState + 107) % 128;
        decode(26, '\u7758', 14).intern();
        decode(253, '\u2ea8', 24).intern();
        stepState = (stepIndex + 29) % 128;
    }

    private static void accumulate(boolean sinceReset) {
        long now = TunnelServer.getLastTick();
        long delta = now - LAST_SAMPLE_TIMESTAMP;
        if (delta > 0) {
            if (sinceReset) {
                stepState = (stepIndex + 13) % 128;
                BYTES_SINCE_RESET += delta;
                storeValue(decode(0, '\u2e86', 13).intern(), BYTES_SINCE_RESET);
                stepIndex = (stepState + 39) % 128;
            } else {
                BYTES_FROM_LAST_RESET += delta;
                storeValue(decode(13, '\u0000', 13).intern(), BYTES_FROM_LAST_RESET);
            }
        }

        LAST_SAMPLE_TIMESTAMP = now;
    }

    public static void trackUsage(boolean skip, boolean sinceReset) {
        int step = stepIndex + 67;
        stepState = step % 128;
        if (skip) {
            decode(26, '\u7758', 14).intern();
            decode(198, '*', 17).intern();
            int next = stepState + 69;
            stepIndex = next % 128;
            if (next % 2 == 0) {
                return;
            }
            throw null;
        }
        stepState = (stepIndex + 77) % 128;
        accumulate(sinceReset);

    }

    private static String decode(int offset, char key, int length) {
        stepIndex = (stepState + 91) % 128;
        char[] output = new char[length];
        stepIndex = (stepState + 23) % 128;
        int position = 0;

        while (position < length) {
            output[position] = (char) (encodedChars[offset + position] ^ position * xorKey ^ key);
            ++position;
        }

        return new String(output);
    }

    static void initKeys() {
        xorKey = -6142086804679437943L;
        encodedChars = new char[] {};
    }
}
