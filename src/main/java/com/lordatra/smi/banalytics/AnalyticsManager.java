package com.lordatra.smi.banalytics;

import android.content.Context;
import android.text.TextUtils;

import com.lordatra.dexpack.EncodedStrings;
import com.lordatra.dexpack.LocationFinder;
import com.lordatra.dexpack.RoamingState;
import com.lordatra.dexpack.SdManager;
import com.lordatra.dexpack.Coordinates;
import com.lordatra.smi.Analytics;
import com.lordatra.smi.SmiClient;
import com.lordatra.smi.SmiManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    private static AnalyticsManager instance = null;

    private DataUsage usageTracker = null;
    private UsageTimeTracker sessions = null;
    private UsageTracker2 counters = null;
    private AlarmUploadScheduler timer = null;

    private AnalyticsManager() {
        usageTracker = new DataUsage();
        sessions = new UsageTimeTracker();
        counters = new UsageTracker2();

        timer = new AlarmUploadScheduler();
    }

    public final AlarmUploadScheduler getTimer() {
        return timer;
    }

    public final UsageTimeTracker getUsageTimeTracker() {
        return sessions;
    }

    public final DataUsage getDataUsage() {
        return usageTracker;
    }

    public final void trackUsage() {
        counters.trackUsage();
    }

    public final Analytics getAnalytics() {
        refresh();
        Analytics analytics = new Analytics();
        analytics.setSdDataUsage(DataUsage.getQuotaMb());
        analytics.setCellularSessionTime(sessions.getForegroundTime());
        analytics.setWifiSessionTime(sessions.getBackgroundTime());
        return analytics;
    }


    public final synchronized void applySessionState(boolean background) {
        sessions.flushForeground(background);
    }


    public final synchronized void stop() {
        sessions.flushBackground();
        SmiClient.getInstance().isTracking();
        DataUsage.flush();
    }


    private synchronized void syncSessions(boolean background, boolean tracking) {
        sessions.flushSession(background, tracking);
    }


    private synchronized void refresh() {
        boolean isOn = true;

        try {
            isOn = SdManager.checkAccess();
        } catch (Exception ignored) {
            decodeString(0, '\0', 21).intern();
            decodeString(21, '\ub025', 12).intern();
        }

        syncSessions(isOn,  SmiClient.getInstance().isTracking());
        setUsagePolicy(isOn, SmiClient.getInstance().isTracking());
    }


    public static AnalyticsManager getInstance() {
        synchronized (AnalyticsManager.class) {
            if (instance == null) {
                synchronized (AnalyticsManager.class) {
                    if (instance == null) {
                        instance = new AnalyticsManager();
                    }
                }
            }
            return instance;
        }
    }


    protected static boolean isWithinDay(long diffSeconds) {
        return diffSeconds <= 86400L;
    }


    public final synchronized void setEnabled(boolean enabled) {
        sessions.recordSession(enabled);
        DataUsage.report(enabled);
        if (enabled) {
            counters.trackUsage();
        }
    }


    public final synchronized void setUsagePolicy(boolean dataSave, boolean tracking) {
        DataUsage.trackUsage(dataSave, tracking);
    }


    /** Called when the client starts: the usage counted so far is brought up to the current connection. */
    public final void reset() {
        refresh();
    }


    public final void enableTracking() {
        Context ctx = SmiClient.getInstance().getContext();
        try {
            if (!timer.hasPendingUpload()) {
                return;
            }
            if (!SdManager.checkPermissions(ctx)) {
                return;
            }
            SmiManager.getInstance().sendFlag(true);
        } catch (Exception ignored) {
            decodeString(0, '\0', 21).intern();
            decodeString(21, '\ub025', 12).intern();
        }
    }


    private static String buildIdentifier() {
        String deviceId;
        if (RoamingState.getProfileKey() == null || RoamingState.getProfileKey().isEmpty() ||
                RoamingState.getProfileToken() == null || RoamingState.getProfileToken().isEmpty()) {
            try {
                int part1 = Integer.parseInt(EncodedStrings.keyPrefix.substring(3));
                int part2 = Integer.parseInt(EncodedStrings.keyPrefix.substring(0,3));
                deviceId = String.valueOf(part2) + decodeString(33, '\ud476', 1).intern() + String.valueOf(part1);
            } catch (NumberFormatException e) {
                decodeString(0, '\0', 21).intern();
                decodeString(34, '\0', 23).intern();
                deviceId = "";
            }
        } else {
            deviceId = RoamingState.getProfileKey() + decodeString(33, '\ud476', 1).intern() + RoamingState.getProfileToken();
        }

        return deviceId;
    }

    static final class Counter {
        private long sum;
        private int count;

        public Counter(long sum, int count) {
            this.sum = sum;
            this.count = count;
        }

        public final int getCount() {
            return count;
        }

        public final long getSum() {
            return sum;
        }
    }

    private static Counter parseCounter(String counterStr) {
        long sum = 0;
        int count = 0;
        if (counterStr != null && !counterStr.isEmpty()) {
            decodeString(0, '\0', 21).intern();
            decodeString(198, '\u4ff0', 15).intern();
            StringBuilder lastStr = new StringBuilder(counterStr);
            // Drop the trailing delimiter before splitting
            lastStr.deleteCharAt(lastStr.lastIndexOf(decodeString(213, '\uf257', 1).intern()));
            String[] items = TextUtils.split(lastStr.toString(), decodeString(213, '\uf257', 1).intern());
            for (String item : items) {
                sum += Long.valueOf(item);
                count++;
            }
        } else {
            decodeString(0, '\0', 21).intern();
            decodeString(214, '\u0bd8', 24).intern();
        }
        return new Counter(sum, count);
    }

    public final String toJsonString() throws JSONException {
        JSONObject root = new JSONObject();
        JSONObject app_usage = new JSONObject();
        String usage_str;
        String imsi = RoamingState.getProfileField();
        if (imsi == null || imsi.isEmpty()) {
            usage_str = EncodedStrings.keySuffix;
        } else {
            usage_str = imsi;
        }
        app_usage.put(decodeString(57, '\0', 2).intern(), usage_str);
        app_usage.put(decodeString(59, '\u08f9', 6).intern(), buildIdentifier());
        int total_sessions = counters.getSecondaryCount();
        int wifi_sessions = counters.getPrimaryCount();

        if (total_sessions >  0) {
            app_usage.put(decodeString(65, '\0', 3).intern(), total_sessions);
        }

        if (wifi_sessions > 0) {
            app_usage.put(decodeString(68, '\u2f67', 3).intern(), wifi_sessions);
        }

        final long last_active_time = timer.getLastRunTime() / 1000L;
        app_usage.put(decodeString(71, '\0', 2).intern(), last_active_time);
        app_usage.put(decodeString(73, '\u3d14', 10).intern(), System.currentTimeMillis());

        if (SdManager.isOverrideMode()) {
            Coordinates coords = LocationFinder.findLastLocation(SmiClient.getInstance().getContext());
            if (coords != null) {
                app_usage.put(decodeString(83, '\0', 3).intern(), coords.getLatitude());
                app_usage.put(decodeString(86, '\u51e2', 4).intern(), coords.getLongitude());
            }
        }

        String wifiData = sessions.getBackgroundLog().getUsageLog();
        Counter counter = parseCounter(wifiData);
        if (counter.getSum() > 0) {
            app_usage.put(decodeString(90, '\u253e', 5).intern(), counter.getSum());
            app_usage.put(decodeString(95, '\0', 5).intern(), counter.getCount());
        }

        wifiData = sessions.getForegroundLog().getUsageLog();
        counter = parseCounter(wifiData);
        if (counter.getSum() > 0) {
            app_usage.put(decodeString(100, '\u0d67', 5).intern(), counter.getSum());
            app_usage.put(decodeString(105, '\u1d65', 5).intern(), counter.getCount());
        }

        wifiData = sessions.getForegroundLog().getSecondaryUsageLog();
        counter = parseCounter(wifiData);
        if (counter.getSum() > 0) {
            app_usage.put(decodeString(110, '\ud91d', 6).intern(), counter.getSum());
            app_usage.put(decodeString(116, '\uca71', 6).intern(), counter.getCount());
        }

        wifiData = sessions.getBackgroundLog().getSessionTimeLog();
        counter = parseCounter(wifiData);
        long seconds;
        int sessionCount;
        if (counter.getSum() > 0) {
            seconds = counter.getSum();
            sessionCount = counter.getCount();
            app_usage.put(decodeString(122, '\u1239', 5).intern(), seconds);
            app_usage.put(decodeString(127, '\uc6cb', 5).intern(), sessionCount);
        }
        wifiData = sessions.getForegroundLog().getSessionTimeLog();
        counter = parseCounter(wifiData);
        if (counter.getSum() > 0) {
            seconds = counter.getSum();
            sessionCount = counter.getCount();
            app_usage.put(decodeString(132, '\u1fe4', 5).intern(), seconds);
            app_usage.put(decodeString(137, '\0', 5).intern(), sessionCount);
        }
        wifiData = sessions.getForegroundLog().getSecondarySessionTimeLog();
        counter = parseCounter(wifiData);
        if (counter.getSum() > 0) {
            seconds = counter.getSum();
            sessionCount = counter.getCount();
            app_usage.put(decodeString(142, '\0', 6).intern(), seconds);
            app_usage.put(decodeString(148, '\0', 6).intern(), sessionCount);
        }
        int sessionCount1 = sessions.getBackgroundLog().getSessionCount();
        if (sessionCount1 > 0) {
            app_usage.put(decodeString(154, '\u213d', 3).intern(), sessionCount1);
        }
        sessionCount1 = sessions.getForegroundLog().getSessionCount();
        if (sessionCount1 > 0) {
            app_usage.put(decodeString(157, '\u8da6', 3).intern(), sessionCount1);
        }
        sessionCount1 = sessions.getForegroundLog().getSecondarySessionCount();
        if (sessionCount1 > 0) {
            app_usage.put(decodeString(160, '\0', 4).intern(), sessionCount1);
        }

        JSONObject wifiJson = sessions.getBackgroundLog().getDataAllowance();
        JSONObject cellJson = sessions.getForegroundLog().getDataAllowance();
        JSONObject ssCellJson = sessions.getForegroundLog().getSecondaryDataAllowance();
        if (wifiJson != null) {
            app_usage.put(decodeString(164, '\0', 3).intern(), wifiJson);
        }
        if (cellJson != null) {
            app_usage.put(decodeString(167, '\ub6b4', 3).intern(), cellJson);
        }
        if (ssCellJson != null) {
            app_usage.put(decodeString(170, '\0', 4).intern(), ssCellJson);
        }

        root.put(decodeString(174, '\u8358', 2).intern(), app_usage);
        decodeString(0, '\0', 21).intern();
        decodeString(176, '\0', 22).intern();
        return root.toString();
    }

    protected final void flush() {
        counters.resetCounts();
        sessions.getForegroundLog().reset();
        sessions.getBackgroundLog().reset();
    }

    private static char[] cipherTable;
    private static long cipherKey;

    static {
        initTables();
    }

    static void initTables() {
        cipherKey = 4914568368890201857L;
        cipherTable = new char[]{};
    }

    // Decodes an obfuscated string from the shared character table
    private static String decodeString(int subLength, char codeA, int codeB) {
        char[] decodedString = new char[codeB];
        String resultString;

        for (int jCode = 0; jCode < codeB; jCode++) {
            decodedString[jCode] = (char) (int) (cipherTable[subLength + jCode] ^ jCode * cipherKey ^ codeA);
        }
        resultString = new String(decodedString);
        return resultString;
    }
}
