package com.lordatra.dexpack;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.lordatra.smi.SdReason;
import com.lordatra.smi.SdState;
import com.lordatra.smi.SdStateChangeListener;
import com.lordatra.smi.SmiResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Holds the sponsored-data session's state for the whole SDK: what the server granted (status,
 * connection mode, session), its timing settings, the queues of log records and analytics events
 * waiting for upload, and the scheduler that uploads them. The threads of the SDK (SdInitThread,
 * ConfigSyncThread, SdStateThread, the report tasks) read and update it.
 */
public final class SdManager {

    public static final String TAG = SdManager.class.getSimpleName();

    /** Records waiting for the primary report (LogWriter, AnalyticsReporter). */
    public static final Queue<Object> eventQueue = new LinkedList<>();
    /** Analytics events waiting for the periodic analytics upload. */
    public static final Queue<Object> eventQueue2 = new LinkedList<>();
    /** The analytics events the periodic upload (AnalyticsUploadTask) sends. */
    public static final Queue<Object> pendingEvents = eventQueue2;
    /** Runs the delayed and periodic uploads. */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /** Network type label of the current mobile connection (NetworkChangeReceiver). */
    public static String agentId = "";
    /** Whether the SDK may sync its configuration (cleared while ConfigSyncThread runs). */
    public static boolean enabled = true;
    /** Set when the client app stops the SDK; running loops give up when they see it. */
    public static volatile boolean stopRequested;
    public static ConnectionMode connectionMode = ConnectionMode.DISABLED;

    /** Minutes between two periodic analytics uploads. */
    private static final long RETRY_INTERVAL_MINUTES = 15L;
    /** Minutes a failed report waits before the next attempt. */
    private static final long RETRY_DELAY_MINUTES = 1L;
    /** Minutes between two alarm-driven uploads. */
    private static final long UPLOAD_LIMIT_MINUTES = 60L;
    /** Length of one usage period, in milliseconds. */
    private static final long EXPIRY_MILLIS = 86400000L;
    /** Shortest usage, in seconds, that is counted. */
    private static final long BASE_SECONDS = 1L;
    /** Connection timeout (seconds) and retries for the SDK's HTTP calls. */
    private static final int CONNECT_TIMEOUT_SECONDS = 30;
    private static final int MAX_RETRIES = 3;

    private static final List<String> primaryList = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> secondaryList = Collections.synchronizedList(new ArrayList<String>());

    private static volatile int status = SdState.SD_NOT_AVAILABLE.getStatusCode();
    private static volatile SdReason sdReason = SdReason.SD_NOT_AVAILABLE_REASON_UNKNOWN;
    private static volatile SmiResult lastResult;
    private static volatile boolean registered;
    private static volatile boolean active;
    private static volatile boolean initialized;
    private static volatile boolean overrideMode;
    private static volatile String baseUrl = "";
    private static volatile String primaryEndpoint = "";
    private static volatile String senderId = "";
    private static volatile String serverName = "";
    private static volatile String urlPrefix = "";
    private static volatile String authToken = "";
    private static volatile String sessionKey = "";
    private static volatile long serverTime;
    private static volatile long startTime = System.currentTimeMillis();
    private static volatile long expiry;
    private static volatile List<String> allowedPackages = new ArrayList<>();

    /** Status and reason of one configuration fetch. */
    private final int configStatus;
    private final String reason;

    private SdManager(int configStatus, String reason) {
        this.configStatus = configStatus;
        this.reason = reason;
    }

    /** The reason name that came with a not-available status (SdReason.valueOf takes it). */
    public String getReason() {
        return reason;
    }

    /** The status code of the last configuration fetch. */
    public static int getStatus() {
        return status;
    }

    public static int getErrorCode() {
        return MAX_RETRIES;
    }

    public static int getConnectTimeout() {
        return CONNECT_TIMEOUT_SECONDS;
    }

    // ---- session --------------------------------------------------------------------------

    public static boolean hasSession() {
        return !getSessionId().isEmpty();
    }

    public static String getSessionId() {
        String sessionId = ClientSession.getSessionId();
        return sessionId == null ? "" : sessionId;
    }

    public static boolean isRegistered() {
        return registered;
    }

    /** Whether this app may use the sponsored connection: no package list was given, or the list names it. */
    public static boolean isAllowed() {
        List<String> packages = allowedPackages;
        if (packages.isEmpty()) {
            return true;
        }
        Context context = com.lordatra.smi.SmiClient.getInstance().getContext();
        return context != null && packages.contains(context.getPackageName());
    }

    /** Whether the sponsored connection is up and not stopped. */
    public static boolean checkAccess() {
        return !stopRequested && status == SdState.SD_AVAILABLE.getStatusCode() && hasSession();
    }

    /** Whether the configuration can be loaded now: the SDK was initialized and the device has a mobile network. */
    public static boolean canLoad(Context context) {
        return initialized && !stopRequested && checkPermissions(context);
    }

    public static boolean isActive() {
        return active && !stopRequested;
    }

    public static boolean isConnected2() {
        return isActive() && !primaryEndpoint.isEmpty();
    }

    public static boolean isStartAllowed() {
        return !stopRequested && !hasSession();
    }

    public static boolean isOverrideMode() {
        return overrideMode;
    }

    public static void checkReady() throws Exception {
        if (!initialized) {
            throw new IllegalStateException(TAG);
        }
    }

    /** Clears a stop request once the state has been synced again. */
    public static void stopRequestedCheck() {
        if (stopRequested && !hasSession()) {
            stopRequested = false;
        }
    }

    public static void resetState() {
        status = SdState.SD_NOT_AVAILABLE.getStatusCode();
        sdReason = SdReason.SD_NOT_AVAILABLE_REASON_UNKNOWN;
        connectionMode = ConnectionMode.DISABLED;
        active = false;
    }

    public static void resetExpiry() {
        expiry = 0L;
    }

    public static void onStartFailed() {
        registered = false;
        active = false;
    }

    // ---- endpoints and timing -------------------------------------------------------------

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
    }

    public static String getPrimaryEndpoint() {
        return primaryEndpoint.isEmpty() ? baseUrl : primaryEndpoint;
    }

    public static String getEndpoint() {
        return senderId;
    }

    public static String getServerName() {
        return serverName;
    }

    public static String getUrlPrefix() {
        return urlPrefix;
    }

    public static long getTimestamp() {
        return serverTime;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static long getRetryIntervalSec() {
        return RETRY_INTERVAL_MINUTES;
    }

    public static long getRetryCount() {
        return RETRY_DELAY_MINUTES;
    }

    public static long getLimit() {
        return UPLOAD_LIMIT_MINUTES;
    }

    public static long getExpiry() {
        return expiry > 0L ? expiry : EXPIRY_MILLIS;
    }

    public static long getBaseValue() {
        return BASE_SECONDS;
    }

    public static List<String> getEventQueue() {
        return primaryList;
    }

    public static List<String> getDefaultNetwork() {
        return secondaryList;
    }

    public static void setAllowedPackages(List<String> packages) {
        allowedPackages = packages == null ? new ArrayList<String>() : new ArrayList<>(packages);
    }

    // ---- device ---------------------------------------------------------------------------

    public static boolean checkPermissions(Context context) {
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /** The generation of a TelephonyManager network type. */
    public static String getStatusLabel(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "";
        }
    }

    // ---- lifecycle ------------------------------------------------------------------------

    public static void initialize(Context context) {
        initialize2(context);
        active = true;
    }

    public static void initialize2(Context context) {
        if (!initialized) {
            startTime = System.currentTimeMillis();
            initialized = true;
        }
        stopRequested = false;
    }

    /** Runs the SDK's start on the calling thread (the asynchronous path runs the same SdInitThread). */
    public static void launchThread(String serverUrl, Context context, String token, int appId, boolean debug,
                                    List<String> includeList, List<String> excludeList) {
        new SdInitThread(serverUrl, context, token, appId, debug, includeList, excludeList).run();
    }

    public static void runRegistration() throws Exception {
        if (stopRequested) {
            throw new IllegalStateException(TAG);
        }
        registered = true;
    }

    /**
     * Fetches the sponsored-data configuration: the sync runs on the calling thread, then the
     * status it left is returned together with its reason.
     */
    public static SdManager fetchConfig(Context context, String redirectUrl, String token, String key, boolean force) throws Exception {
        if (redirectUrl != null && !redirectUrl.isEmpty()) {
            setBaseUrl(redirectUrl);
        }
        authToken = token == null ? "" : token;
        sessionKey = key == null ? "" : key;
        if (force || !ConfigSyncThread.isCacheValid()) {
            new ConfigSyncThread(context).run();
        }
        status = RoamingState.syncStatus == 1 ? SdState.SD_AVAILABLE.getStatusCode() : SdState.SD_NOT_AVAILABLE.getStatusCode();
        return new SdManager(status, sdReason.name());
    }

    /** The redirect URL the configuration names for this URL (the URL itself when there is none). */
    public static String resolveRedirect(Context context, String url) throws Exception {
        SdManager config = fetchConfig(context, url, authToken, sessionKey, false);
        return config.configStatus == SdState.SD_AVAILABLE.getStatusCode() ? getPrimaryEndpoint() : url;
    }

    public static ConnectionMonitor openChannel() {
        return new ConnectionMonitor();
    }

    public static ConnectionMonitor getConnectionResult() {
        return openChannel();
    }

    // ---- results --------------------------------------------------------------------------

    public static SdReason getSdReason(Object reason) {
        if (reason instanceof ClientSession.SessionInfo) {
            return SdReason.valueOf(((ClientSession.SessionInfo) reason).reason);
        }
        if (reason instanceof SdReason) {
            return (SdReason) reason;
        }
        if (reason instanceof Number) {
            return SdReason.valueOf(((Number) reason).intValue());
        }
        if (reason instanceof String) {
            return SdReason.getSdReason((String) reason);
        }
        return sdReason;
    }

    public static SmiResult createResult(int code) {
        SmiResult result = new SmiResult(SdReason.valueOf(code));
        result.setSdState(SdState.valueOf(code));
        return result;
    }

    public static SmiResult getSmiResult(Object result) {
        if (result instanceof SmiResult) {
            return (SmiResult) result;
        }
        SmiResult smiResult = lastResult;
        return smiResult != null ? smiResult : new SmiResult(getSdReason(result));
    }

    /** The data-limit code the server gave the session (the current status when there is no session info). */
    public static int getLimitCode(Object sessionInfo) {
        if (sessionInfo instanceof ClientSession.SessionInfo) {
            return ((ClientSession.SessionInfo) sessionInfo).limitCode;
        }
        return status;
    }

    /**
     * Stores the session's result and tells the listeners; returns whether it differs from the
     * previous one (the caller then dispatches it).
     */
    public static boolean finishSession(Context context, SmiResult result, String message) {
        if (result == null) {
            return false;
        }
        boolean changed = lastResult == null || lastResult != result;
        lastResult = result;
        notifyListeners(context, result);
        return changed;
    }

    public static void notifyListeners(Context context, SmiResult result) {
        if (context instanceof SdStateChangeListener) {
            ((SdStateChangeListener) context).onChange(result);
        }
    }

    /** Marks the session active so that its reports run, also when the start could not finish. */
    public static void activateSession() {
        active = true;
    }

    /** Starts the sponsored session (RoamingPoller, when roaming begins). */
    public static void startSession() {
        activateSession();
        com.lordatra.smi.SmiManager.getInstance().start();
    }

    /** Drops the current session's state and starts it again (RoamingPoller, when roaming ends). */
    public static void refreshSession() {
        resetState();
        resetExpiry();
        startSession();
    }

    // ---- analytics ------------------------------------------------------------------------

    /** The URL the analytics events are uploaded to. */
    public static String getReportUrl() {
        return getPrimaryEndpoint();
    }

    /** Queues a named analytics event with its parameters for the periodic upload. */
    public static void recordEvent(String eventName, java.util.HashMap<String, String> params) {
        EventLogger event = new EventLogger(AnalyticsReporter.currentTimestamp(), eventName, params, "", true);
        synchronized (pendingEvents) {
            if (pendingEvents.size() == 1000) {
                pendingEvents.poll();
            }
            pendingEvents.offer(event);
        }
    }

    /** Queues a named event with its properties for the analytics upload, as AnalyticsReporter does for a bundle. */
    public static void sendBundle(String eventName, Properties properties) {
        java.util.HashMap<String, String> data = null;
        if (properties != null) {
            data = new java.util.HashMap<>();
            for (String name : properties.stringPropertyNames()) {
                data.put(name, properties.getProperty(name));
            }
        }
        EventLogger event = new EventLogger(AnalyticsReporter.currentTimestamp(), eventName, data, "", true);
        synchronized (eventQueue) {
            if (eventQueue.size() == 1000) {
                eventQueue.poll();
            }
            eventQueue.offer(event);
        }
    }

    /** The WebView whose pages the SDK's state applies to. */
    private static java.lang.ref.WeakReference<WebView> webViewRef;

    public static void bindWebView(WebView webView) throws Exception {
        if (webView == null) {
            throw new IllegalArgumentException(TAG);
        }
        webViewRef = new java.lang.ref.WeakReference<>(webView);
    }
}
