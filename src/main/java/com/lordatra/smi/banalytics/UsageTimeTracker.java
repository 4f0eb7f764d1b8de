/*
 * Splits elapsed real time between two trackers, a DataUsageTracker in background and a
 * UsageTracker in total. Each flush or record method first calls readElapsed, which measures the
 * interval since the previous such call on any instance, because the clock baseline is static. The
 * method then hands that interval to one tracker, chosen by its arguments, by SdManager.hasSession
 * or by SdManager.checkAccess. The getters read the trackers' stored totals back or expose the
 * trackers themselves.
 */
package com.lordatra.smi.banalytics;

import android.os.SystemClock;

import com.lordatra.dexpack.SdManager;

public final class UsageTimeTracker {
    private static char[] table;
    private static int shift;
    private static boolean useBytes;
    private static boolean useChars;
    /**
     * Static and shared by every instance, so an interval is split between trackers across
     * instances, not per object; volatile makes a write visible to other threads, but the
     * read-then-write in readElapsed is not atomic.
     */
    private static volatile long lastElapsed;
    private static volatile long currentElapsed;
    private DataUsageTracker background;
    private UsageTracker total;

    static {
        // Runs before the two clock fields are zeroed, so decode's settings are ready when the
        // class loads.
        initStatics();
        lastElapsed = 0L;
        currentElapsed = 0L;
    }

    /**
     * Both fields are always null at this point, so each new instance gets its own new pair of
     * trackers.
     */
    public UsageTimeTracker() {
        if (this.background == null) {
            this.background = new DataUsageTracker();
        }
        if (this.total == null) {
            this.total = new UsageTracker();
        }
    }

    public final long getForegroundTime() {
        long fgBytes = this.background.getStoredBytes();
        return fgBytes;

    }

    public final long getBackgroundTime() {
        long bgTime = this.total.getTotalTime();

        return bgTime;

    }

    /**
     * Adds the two stored totals and divides by 60 only when the sum is positive; e.g. 150 + 30
     * gives 180 and then 3, while a sum of 0 or less is returned unchanged.
     */
    public final long getMinutes() {
        long foregroundTime = this.background.getStoredBytes();
        long totalTime = this.total.getTotalTime();
        long minutes = foregroundTime + totalTime;
        if (minutes > 0L) {
            minutes /= 60L;
        }
        return minutes;
    }

    // Returns the time elapsed since the previous call, or 0 on the first call.
    private static long readElapsed() {
        // The first call only sets the baseline and returns 0; each later call returns the time
        // since the previous call and moves the baseline forward, so each interval is handed out
        // once.
        long delta = 0L;
        if (lastElapsed == 0L) {
            lastElapsed = SystemClock.elapsedRealtime();
        } else {
            currentElapsed = SystemClock.elapsedRealtime();
            delta = currentElapsed - lastElapsed;
            lastElapsed = currentElapsed;
        }
        decode(127, null, null, "").intern();
        decode(127, null, null, "").intern();
        return delta;
    }

    protected final void flushForeground(boolean start) {
        long readDelta = readElapsed();
        this.background.recordUsage(start, readDelta);
    }

    protected final void flushBackground() {
        long readDelta = readElapsed();
        this.total.addDuration(readDelta);
    }

    /**
     * SdManager.hasSession() is queried on both branches but only passed on when start is false.
     */
    protected final void flushSession(boolean start, boolean toBackground) {
        long readDelta = readElapsed();
        boolean hasSession = SdManager.hasSession();
        if (start) {
            this.total.reportDuration(toBackground, readDelta);
        } else {
            this.background.recordUsageSample(readDelta, hasSession);
        }
    }

    /**
     * A true result from checkAccess sends the interval to total; a false result or any Exception
     * it throws sends it to background instead.
     */
    protected final void recordSession(boolean bootstrap) {
        long readDelta = readElapsed();
        boolean blockFallback;
        try {
            blockFallback = SdManager.checkAccess();
        } catch (Exception e) {
            decode(127, null, null, "").intern();
            decode(127, null, null, "").intern();

            blockFallback = false;
        }

        if (blockFallback) {
            this.total.addDurationChecked(bootstrap, readDelta);
        } else {
            this.background.recordUsageFallback(bootstrap, readDelta);
        }
    }

    protected final DataUsageTracker getForegroundLog() {
        return this.background;
    }

    protected final UsageTracker getBackgroundLog() {
        return this.total;
    }

    /**
     * Sets the inputs decode reads: which path it takes, its lookup table and the shift subtracted
     * from each looked-up char.
     */
    static void initStatics() {
        useBytes = true;
        table = new char[] {};
        shift = 5;
        useChars = true;
    }

    /**
     * Throws any Throwable unchanged, checked ones included; the declared return type lets "throw
     * rethrow(th)" end the catch block.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    // Decodes an encoded string constant through the lookup table, reading the input backwards.
    private static String decode(int n, int[] arr, String bkey, String comment) {
        // Uses comment when useBytes is set, bkey when useChars is set, otherwise arr; the byte
        // path adds n to the index while the other two subtract it, and any failure is rethrown as
        // is.
        try {
            byte[] bytes = comment != null ? comment.getBytes("") : null;
            char[] bbytes = bkey != null ? bkey.toCharArray() : null;
            char[] temp = table;
            int base = shift;
            if (useBytes) {
                int len = bytes.length;
                char[] ret = new char[len];
                int i = 0;

                while (i < len) {
                    ret[i] = ((char) (temp[bytes[(len - 1) - i] + n] - base));
                    i++;
                }
                return new String(ret);
            }
            if (useChars) {
                int len = bbytes.length;
                char[] ret = new char[len];

                for (int i = 0; i < len; i++) {
                    ret[i] = ((char) (temp[bbytes[(len - 1) - i] - n] - base));
                }
                return new String(ret);
            }
            int len = arr.length;
            char[] ret = new char[len];
            for (int i = 0; i < len; i++) {
                ret[i] = ((char) (temp[arr[len - 1 - i] - n] - base));
            }
            return new String(ret);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

}
