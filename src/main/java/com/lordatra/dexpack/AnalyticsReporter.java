package com.lordatra.dexpack;

import android.content.Context;
import android.os.Bundle;

import com.lordatra.smi.SmiClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Utility class that queues events built from bundles and schedules
 * the tasks that upload them.
 */
public final class AnalyticsReporter {

    private static ScheduledFuture periodicSync;
    private static int flowCounter;
    private static int flowSeed;
    private static ScheduledFuture delayedSync;

    /**
     * Returns the current time as a formatted timestamp string.
     *
     * @return timestamp string
     */
    public static String currentTimestamp() {
        String pattern = decodeString(19, 334, '\ud34f').intern();
        DateFormat df = new SimpleDateFormat(pattern);
        df.setTimeZone(TimeZone.getTimeZone(decodeString(3, 353, '\0').intern()));
        String timestamp = df.format(new Date()).replace(
                decodeString(1, 356, '\0').intern(),
                decodeString(1, 357, '\0').intern());
        flowSeed = (flowCounter + 27) % 128;
        return timestamp;
    }

    /**
     * Starts a scheduled periodic task to upload queued events.
     *
     * @param context the application context
     */
    public static void startPeriodicSync(Context context) {
        if (SdManager.isActive()) {
            flowSeed = (flowCounter + 15) % 128;
            if (periodicSync == null) {
                decodeString(17, 178, '\0').intern();
                decodeString(32, 232, '\u1933').intern();
                SdManager.getRetryIntervalSec();
                decodeString(5, 227, '\0').intern();
                periodicSync = SdManager.scheduler.scheduleWithFixedDelay(
                        new AnalyticsUploadTask(context), SdManager.getRetryIntervalSec(),
                        SdManager.getRetryIntervalSec(), TimeUnit.MINUTES);
            }
        }
        flowCounter = (flowSeed + 55) % 128;
    }

    /**
     * Converts a {@link Bundle} into an {@link EventLogger}, and stores it
     * in one of two queues depending on a boolean flag in the bundle.
     *
     * @param bundle containing event data
     */
    public static void handleBundle(Bundle bundle) {
        String label = bundle.getString(decodeString(9, 0, '\uc18f').intern());
        HashMap<String, String> data = null;

        if (bundle.containsKey(decodeString(12, 9, '\u202f').intern())) {
            Properties props = (Properties) bundle.getSerializable(decodeString(12, 9, '\u202f').intern());
            data = new HashMap<>();
            for (String key : props.stringPropertyNames()) {
                data.put(key, props.getProperty(key));
            }
        }

        String detail = bundle.containsKey(decodeString(5, 21, '\uc643').intern())
                ? bundle.getString(decodeString(5, 21, '\uc643').intern())
                : "";

        if (bundle.containsKey(decodeString(11, 26, '\u7049').intern())) {
            bundle.getString(decodeString(11, 26, '\u7049').intern());
        }

        boolean eventFlag = bundle.containsKey(decodeString(4, 37, '\0').intern())
                ? bundle.getBoolean(decodeString(4, 37, '\0').intern())
                : true;

        boolean useSecondQueue = bundle.containsKey(decodeString(3, 41, '\ude89').intern())
                ? bundle.getBoolean(decodeString(3, 41, '\ude89').intern())
                : false;

        decodeString(16, 44, '\0').intern();
        decodeString(14, 60, '\0').intern();
        decodeString(7, 74, '\0').intern();
        decodeString(13, 81, '\ub68c').intern();
        decodeString(15, 94, '\0').intern();
        decodeString(8, 109, '\0').intern();

        EventLogger event = new EventLogger(currentTimestamp(), label, data, detail, eventFlag);

        if (!useSecondQueue) {
            synchronized (SdManager.eventQueue) {
                if (SdManager.eventQueue.size() == 1000) {
                    decodeString(20, 117, '\u27cb').intern();
                    decodeString(20, 137, '\uda78').intern();
                    SdManager.eventQueue.poll();
                }
                SdManager.eventQueue.offer(event);
            }
            Context context = SmiClient.getInstance().getContext();

            if (SdManager.isConnected2()
                    && (delayedSync == null || delayedSync.isCancelled() || delayedSync.isDone())) {
                decodeString(17, 178, '\0').intern();
                decodeString(32, 195, '\0').intern();
                SdManager.getRetryCount();
                decodeString(5, 227, '\0').intern();
                ReportTimerTask task = new ReportTimerTask(context);
                delayedSync = SdManager.scheduler.schedule(task, SdManager.getRetryCount(), TimeUnit.MINUTES);
            }
        } else {
            synchronized (SdManager.eventQueue2) {
                if (SdManager.eventQueue2.size() == 1000) {
                    decodeString(20, 117, '\u27cb').intern();
                    decodeString(21, 157, '\0').intern();
                    SdManager.eventQueue2.poll();
                }
                SdManager.eventQueue2.offer(event);
            }
            startPeriodicSync(SmiClient.getInstance().getContext());
        }
    }

    /**
     * Stops the periodic upload scheduler.
     */
    public static void stopPeriodicSync() {
        if (periodicSync != null) {
            flowCounter = (flowSeed + 37) % 128;
            decodeString(17, 178, '\0').intern();
            decodeString(25, 309, '\0').intern();
            periodicSync.cancel(false);
            periodicSync = null;
        }
        int step = flowSeed + 73;
        flowCounter = step % 128;
        // Integrity trap on an odd step
        if (step % 2 != 0) {
            int quotient = 42 / 0;
        }
    }

    /**
     * Decodes a string from the encoded table.
     *
     * @param length the number of characters to decode
     * @param offset the offset into the encoded table
     * @param key    the xor mask to apply
     * @return the decoded string
     */
    private static String decodeString(int length, int offset, char key) {
        flowSeed = (flowCounter + 45) % 128;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int step = flowSeed + 35;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                chars[index] = (char) (encoded[offset + index] ^ index * xorKey ^ key);
                index++;
                continue;
            }
            chars[index] = (char) ((encoded[offset % index] + (index ^ xorKey)) % key);
            index += 17;
        }
        return new String(chars);
    }

    /**
     * Schedules a one-shot upload task after a short delay.
     *
     * @param context the application context
     */
    public static void scheduleDelayedSync(Context context) {
        int step = flowCounter + 113;
        flowSeed = step % 128;
        if (step % 2 != 0) {
            if (SdManager.isActive()) {
                decodeString(17, 178, '\0').intern();
                decodeString(45, 264, '\0').intern();
                SdManager.scheduler.schedule(new AnalyticsUploadTask(context), 20L, TimeUnit.SECONDS);
                flowCounter = (flowSeed + 27) % 128;
            }
            return;
        }
        SdManager.isActive();
        // Integrity trap on an even step
        throw new NullPointerException();
    }

    static void initialize() {
        xorKey = 795722958441326881L;
        encoded = new char[]{};
    }

    private static char[] encoded;
    private static long xorKey;

    static {
        flowSeed = 1;
        initialize();
        decodeString(5, 358, '\0').intern();
        periodicSync = null;
        delayedSync = null;
        flowSeed = (flowCounter + 65) % 128;
    }

}
