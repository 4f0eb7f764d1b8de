/*
 * Keeps analytics data uploading on a repeating schedule driven by an AlarmManager alarm on the
 * elapsed-realtime clock, with state held in SharedPrefs so it survives restarts. The constructor
 * restores the next alarm time, the last-run time and the pending-upload flag, then arms the
 * alarm. checkAndUpload posts the current AnalyticsManager JSON once the alarm time has passed. A
 * failed post stores that JSON through saveSession so uploadData can resend it later. Every path
 * that changes nextAlarmTime persists it, and scheduleAlarm re-arms the broadcast alarm from that
 * value.
 */
package com.lordatra.smi.banalytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lordatra.dexpack.ApiEndpoint;
import com.lordatra.dexpack.ClientType;
import com.lordatra.dexpack.HttpRequestHelper;
import com.lordatra.dexpack.RoamingState;
import com.lordatra.dexpack.SdManager;
import com.lordatra.dexpack.SharedPrefs;
import com.lordatra.smi.SmiClient;

/**
 * Schedules periodic analytics uploads using AlarmManager.
 */
public final class AlarmUploadScheduler {

    /**
     * True while a failed payload is stored under the saved-session key. It starts from whether
     * that key exists, is set by saveSession and is cleared only after uploadData gets a 200.
     */
    private boolean pendingUpload;
    // Counters driving the opaque branch checks below.
    private static int branchState = 1;
    private static long cipherKey = 3693286005889133743L;
    private static int branchCounter;
    private static char[] encodedChars = {};
    /**
     * Elapsed-realtime milliseconds of the next due upload, mirrored in SharedPrefs under the same
     * decoded key everywhere it is written.
     */
    private long nextAlarmTime;
    private AlarmManager alarmManager;
    /**
     * Wall-clock milliseconds, unlike nextAlarmTime, which is on the elapsed-realtime clock.
     */
    private long lastRunTime;

    public AlarmUploadScheduler() {
        // getLimit() is scaled as minutes, so a limit of 15 gives 15 * 60 * 1000 = 900000 ms after
        // the current uptime.
        long defaultTrigger = SystemClock.elapsedRealtime() + SdManager.getLimit() * 60 * 1000;
        this.pendingUpload = SharedPrefs.contains(decode(50, '\0', 20).intern());
        this.nextAlarmTime = SharedPrefs.getLong(decode(70, '\uf246', 18).intern(), defaultTrigger);
        this.lastRunTime = SharedPrefs.getLong(decode(88, '\uc6b7', 22).intern(), System.currentTimeMillis());
        // The alarm is armed on construction, so a stored time from an earlier run takes effect
        // without waiting for a first upload check.
        scheduleAlarm();
    }

    /**
     * Pushes the next alarm time one interval ahead and persists it.
     */
    private void resetNextAlarm() {
        branchCounter = (branchState + 9) % 128;
        // The next due time always counts from now, not from the old due time, so late or repeated
        // calls never queue catch-up uploads.
        this.nextAlarmTime = SystemClock.elapsedRealtime() + SdManager.getLimit() * 60 * 1000;
        SharedPrefs.setLong(decode(70, '\uf246', 18).intern(), this.nextAlarmTime);
        decode(5, '\u5f91', 11).intern();
        decode(110, '\0', 28).intern();
        branchCounter = (branchState + 103) % 128;
    }

    /**
     * Schedule (or reschedule) the upload check alarm.
     */
    private void scheduleAlarm() {
        branchState = (branchCounter + 71) % 128;
        // The interval is recomputed on each call, so a changed limit applies on the next
        // scheduling.
        long limitMs = SdManager.getLimit() * 60 * 1000;
        long nextCheck = SystemClock.elapsedRealtime() + limitMs;
        long scheduled = this.nextAlarmTime;
        // Clamp an alarm that lies more than one interval beyond the next check.
        if (scheduled > nextCheck && scheduled - nextCheck > limitMs) {
            int state = branchState + 55;
            branchCounter = state % 128;
            // With uptime 1000000 ms and a 900000 ms interval, nextCheck is 1900000. A stored
            // 3000000 lies 1100000 past it, more than one interval, so it is pulled back to
            // 1900000. This keeps a persisted time from a longer earlier uptime from delaying
            // uploads.
            this.nextAlarmTime = nextCheck;
            if (state % 2 != 0) {
                throw null;
            }
        }
        Context context = SmiClient.getInstance().getContext();
        // The AlarmManager is looked up once and then reused for the life of the instance.
        if (alarmManager == null) {
            int state = branchCounter + 63;
            branchState = state % 128;
            alarmManager = (AlarmManager) context.getSystemService(
                    (state % 2 == 0 ? decode(1, '\u4477', 2) : decode(0, '\u4477', 5)).intern());
        }
        // The same request code and action yield the same PendingIntent each time. So cancel
        // followed by set replaces any earlier alarm instead of adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                new Intent(decode(34, '\ucc44', 16).intern()), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pi);
        // Type 3 is ELAPSED_REALTIME, which matches how nextAlarmTime is computed. This alarm does
        // not wake the device, so it fires at the next wake after the due time.
        alarmManager.set(3, this.nextAlarmTime, pi);
        decode(5, '\u5f91', 11).intern();
        decode(16, '\0', 18).intern();
    }

    /**
     * Checks whether the scheduled upload time has passed.
     */
    private boolean isUploadDue() {
        int state = (branchCounter + 105) % 128;
        branchState = state;
        // A non-positive alarm time never counts as due.
        if (this.nextAlarmTime > 0L) {
            state += 67;
            branchCounter = state % 128;
            if (state % 2 != 0) {
                SystemClock.elapsedRealtime();
                throw null;
            }
            if (SystemClock.elapsedRealtime() > this.nextAlarmTime) {
                decode(5, '\u5f91', 11).intern();
                decode(138, '\0', 19).intern();
                return true;
            }
        }
        branchCounter = (branchState + 63) % 128;
        decode(5, '\u5f91', 11).intern();
        decode(138, '\0', 19).intern();
        return false;
    }

    /**
     * Uploads a previously saved session, if any.
     */
    public final synchronized void uploadData() throws Exception {
        // This is the same key saveSession writes and the constructor checks for the pending flag.
        String pendingSession = SharedPrefs.getString(decode(50, '\0', 20).intern(), null);
        // Without a stored payload there is nothing to resend, and the flag is left unchanged.
        if (pendingSession == null || pendingSession.isEmpty()) {
            decode(5, '\u5f91', 11).intern();
            decode(354, '\0', 30).intern();
            return;
        }
        String endpoint = SdManager.getPrimaryEndpoint();
        // With no endpoint configured, flush is called and the failure is reported to the caller
        // as an exception.
        if (endpoint.isEmpty()) {
            AnalyticsManager.getInstance().flush();
            throw new Exception(decode(203, '\0', 36).intern());
        }
        ClientType config = RoamingState.serverConfig;
        boolean isRoaming;
        if (config != null) {
            int state = branchCounter + 121;
            branchState = state % 128;
            if (state % 2 == 0) {
                config.isRoaming();
                throw null;
            }
            isRoaming = config.isRoaming();
        } else {
            isRoaming = false;
        }
        HttpRequestHelper.postJson(SmiClient.getInstance().getContext(), endpoint, pendingSession, isRoaming,
                ApiEndpoint.current);
        // Only an exact 200 clears the stored payload. Any other status keeps it and the pending
        // flag for a later call.
        if (HttpRequestHelper.getLastStatusCode() == 200) {
            branchCounter = (branchState + 93) % 128;
            SharedPrefs.remove(decode(50, '\0', 20).intern());
            this.pendingUpload = false;
            decode(5, '\u5f91', 11).intern();
            decode(239, '\u958a', 19).intern();
            decode(300, '\0', 19).intern();
        }
    }

    /**
     * Uploads the current analytics data when the alarm time has passed.
     */
    public final synchronized void checkAndUpload() {
        branchState = (branchCounter + 49) % 128;
        // It stays null until a payload is built, so failures before that point make saveSession
        // in the catch block a no-op.
        String sessionJson = null;
        if (!isUploadDue()) {
            decode(5, '\u5f91', 11).intern();
            decode(157, '\0', 46).intern();
            return;
        }
        try {
            String endpoint = SdManager.getPrimaryEndpoint();
            if (endpoint.isEmpty()) {
                AnalyticsManager.getInstance().flush();
                resetNextAlarm();
                throw new Exception(decode(203, '\0', 36).intern());
            }
            ClientType serverConfig = RoamingState.serverConfig;
            boolean isRoaming = serverConfig != null ? serverConfig.isRoaming() : false;
            String jsonPayload = AnalyticsManager.getInstance().toJsonString();
            decode(5, '\u5f91', 11).intern();
            decode(239, '\u958a', 19).intern();
            // From here on a failure keeps the payload for a later retry.
            sessionJson = jsonPayload;
            decode(5, '\u5f91', 11).intern();
            decode(239, '\u958a', 19).intern();
            // Between the null and empty checks, a non-null payload already sits in sessionJson.
            // An empty one then fails saveSession's length test, so it is never stored.
            if (jsonPayload != null) {
                branchCounter = (branchState + 95) % 128;
            }
            if (jsonPayload == null || jsonPayload.isEmpty()) {
                throw new Exception(decode(258, '\0', 42).intern());
            }
            HttpRequestHelper.postJson(SmiClient.getInstance().getContext(), endpoint, jsonPayload, isRoaming,
                    ApiEndpoint.current);
            // On a non-200 status, saveSession stores the payload, flushes and pushes the alarm
            // one interval ahead. On success, the alarm moves ahead here instead.
            if (HttpRequestHelper.getLastStatusCode() != 200) {
                saveSession(jsonPayload);
            } else {
                AnalyticsManager.getInstance().flush();
                resetNextAlarm();
                decode(5, '\u5f91', 11).intern();
                decode(239, '\u958a', 19).intern();
                decode(300, '\0', 19).intern();
            }
            // The stored run time is shifted back by getExpiry(). For example, a now of 1000000
            // with an expiry of 300000 records 700000.
            this.lastRunTime = System.currentTimeMillis() - SdManager.getExpiry();
            SharedPrefs.setLong(decode(88, '\uc6b7', 22).intern(), this.lastRunTime);
        } catch (Exception e) {
            // This also runs after saveSession has already stored a non-200 payload, if a later
            // step throws. The same payload is then stored again under the same key.
            saveSession(sessionJson);
            decode(5, '\u5f91', 11).intern();
            decode(319, '\0', 35).intern();
        } finally {
            // Every due check ends by re-arming the alarm, whether it succeeded, failed or threw.
            scheduleAlarm();
        }
    }

    /**
     * Check if a pending session exists from a failed upload.
     */
    protected final synchronized boolean hasPendingUpload() {
        int state = branchState + 11;
        int reduced = state % 128;
        branchCounter = reduced;
        if (state % 2 == 0) {
            // Read under the instance lock, so it sees writes made by uploadData and by
            // checkAndUpload through saveSession.
            boolean pending = this.pendingUpload;
            reduced += 65;
            branchState = reduced % 128;
            if (reduced % 2 != 0) {
                return pending;
            }
            int crash = 39 / 0;
            return pending;
        }
        throw null;
    }

    /**
     * Returns the time recorded at the last upload attempt.
     */
    protected final long getLastRunTime() {
        int state = branchState;
        branchCounter = (state + 117) % 128;
        long lastRun = this.lastRunTime;
        int next = state + 5;
        branchCounter = next % 128;
        if (next % 2 == 0) {
            return lastRun;
        }
        throw null;
    }

    /**
     * Moves the next alarm one interval ahead and reschedules it.
     */
    public final void rescheduleUpload() {
        branchCounter = (branchState + 49) % 128;
        // This matches resetNextAlarm but also re-arms the alarm right away. That makes it the
        // public way to defer an upload by one interval.
        this.nextAlarmTime = SystemClock.elapsedRealtime() + SdManager.getLimit() * 60 * 1000;
        SharedPrefs.setLong(decode(70, '\uf246', 18).intern(), this.nextAlarmTime);
        decode(5, '\u5f91', 11).intern();
        decode(110, '\0', 28).intern();
        scheduleAlarm();
        branchState = (branchCounter + 33) % 128;
    }

    // Decodes a string from the encoded character table.
    private static String decode(int offset, char key, int len) {
        char[] out = new char[len];
        branchState = (branchCounter + 81) % 128;
        for (int k = 0; k < len; k++) {
            // Each output char XORs the table entry with k * cipherKey, truncated to its low 16
            // bits by the char cast, and with key. The same arguments therefore always give the
            // same string, which keeps keys stable between calls.
            out[k] = (char) (encodedChars[offset + k] ^ (k * cipherKey) ^ key);
            branchCounter = (branchState + 123) % 128;
        }
        return new String(out);
    }

    private void saveSession(String sessionJson) {
        branchState = (branchCounter + 71) % 128;
        // Null or empty payloads are dropped without touching the pending flag or the alarm.
        if (sessionJson != null && sessionJson.length() > 0) {
            branchState = (branchCounter + 69) % 128;
            decode(5, '\u5f91', 11).intern();
            decode(384, '\0', 25).intern();
            // Storing under this key lets uploadData and the constructor find the payload later.
            SharedPrefs.setString(decode(50, '\0', 20).intern(), sessionJson);
            this.pendingUpload = true;
            AnalyticsManager.getInstance().flush();
            resetNextAlarm();
        }
        int state = branchState + 55;
        branchCounter = state % 128;
        if (state % 2 == 0) {
            return;
        }
        throw null;
    }
}
