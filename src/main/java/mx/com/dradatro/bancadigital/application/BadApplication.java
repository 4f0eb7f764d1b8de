package mx.com.dradatro.bancadigital.application;

import ObmeVia.analytics2.AnalyticsTracker;
import ObmeVia.analytics2.AnalyticsTrackerImpl;

import android.content.Context;
import android.preference.PreferenceManager;

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo;
import mx.com.dradatro.bancadigital.common.util.NewFeaturesPrefs;

/**
 * The application: keeps the application context, the theme chosen in Appearance and the
 * app-wide session values, registers the session timeout callbacks and hands out the AppsFlyer
 * event helper.
 */
public class BadApplication extends MultiDexHiltApplication {

    /**
     * Theme position saved by AppearanceFragment under "currentThemePosition" (0 = light).
     * themeMode holds the same value; it is read at start and is not kept in step when
     * AppearanceFragment changes themePosition, since the theme is applied on restart.
     */
    public static int themePosition;
    public static int themeMode;

    public static Context appContext;

    private static BadApplication instance;
    private static boolean updateRequired;
    private static String sessionToken;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        int theme = PreferenceManager.getDefaultSharedPreferences(this).getInt("currentThemePosition", 0);
        themePosition = theme;
        themeMode = theme;
        registerActivityLifecycleCallbacks(new SessionTimeoutLifecycleCallbacks());
        registerActivityLifecycleCallbacks(activityTracker);
    }

    /** Which activity is in front and which was before it. */
    private final ActivityStackTracker activityTracker = new ActivityStackTracker();

    public ActivityStackTracker getActivityTracker() {
        return activityTracker;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static BadApplication getInstance() {
        return instance;
    }

    public static String getAppPackageName() {
        return appContext.getPackageName();
    }

    /**
     * Key number {@code index} of the app's native key table (stand-in: {@link NativeKeys}).
     */
    public static String getNativeKey(int index) {
        return NativeKeys.key(index);
    }

    /**
     * Initialisation vector number {@code index} of the native key table.
     */
    public static String getNativeVr(int index) {
        return NativeKeys.vr(index);
    }

    public static boolean isUpdateRequired() {
        return updateRequired;
    }

    public static void setUpdateRequired(boolean required) {
        updateRequired = required;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(String token) {
        sessionToken = token;
    }

    /** Whether a user has logged in during this run of the app. */
    private static boolean logged;

    /** The device id of the logged user, as the analytics tag the traces with it. */
    private static String deviceId;

    public static boolean isLogged() {
        return logged;
    }

    public static void setLogged(boolean isLogged) {
        logged = isLogged;
    }

    public static String getStoredDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    /** Start time of the login-to-accounts trace, 0 when none runs. */
    private static long traceStart;

    /** Starts timing the way from a successful login to the accounts screen. */
    public static void startTrace() {
        traceStart = android.os.SystemClock.elapsedRealtime();
    }

    /** Ends the trace started at login and logs its duration; without one it does nothing. */
    public static void stopTrace() {
        if (traceStart == 0L) {
            return;
        }
        long elapsed = android.os.SystemClock.elapsedRealtime() - traceStart;
        traceStart = 0L;
        mx.com.dradatro.bancadigital.common.util.AppLogger.logDebug("BadApplication", "login to accounts: " + elapsed + " ms");
    }

    /**
     * Tags crash reports with the user: the account id, encrypted as the payment requests send
     * it, and the theme in use.
     */
    public static void reportUserInfo() {
        com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        String accountId = new ObmeVia.account.AccountIdProviderImpl().getAccountId();
        if (accountId != null) {
            crashlytics.setUserId(ObmeVia.crypto.AesBase64Cipher.encryptClean(accountId));
        }
        crashlytics.setCustomKey("themePosition", themePosition);
    }

    /**
     * New-features state of tutorial {@code tutorialId}.
     */
    public static NewFeaturesPrefs createDialog(int tutorialId) {
        return new NewFeaturesPrefs(appContext, tutorialId);
    }

    public static NewFeaturesPrefs getNewFeaturesPrefs(int tutorialId) {
        return createDialog(tutorialId);
    }

    /**
     * AppsFlyer event helper for {@code context}.
     */
    public static RequestManager requestManagerFrom(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager from(Context context) {
        return requestManagerFrom(context);
    }

    public static RequestManager getInstance(Context context) {
        return requestManagerFrom(context);
    }

    public static RequestManager getAppsFlyer(Context context) {
        return requestManagerFrom(context);
    }

    /**
     * Sends a flow event (flow type, origin, event) to AppsFlyer through the analytics tracker.
     * The method names are the ones the screens use; all send the same event.
     */
    public static class RequestManager {

        private final AnalyticsTracker tracker;

        RequestManager(Context context) {
            tracker = new AnalyticsTrackerImpl(context);
        }

        public void sendEvent(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento) {
            tracker.logFlowAndEvent(flujo, origen, evento);
        }

        /**
         * A (category, step, event name) event, passed to the tracker in that order as the
         * screen trackers' EventTracker does.
         */
        public void sendEvent(String category, String step, String eventName) {
            tracker.logStepEvent(category, step, eventName);
        }

        public void trackAppsFlyerEvent(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento) {
            sendEvent(flujo, origen, evento);
        }

        public void logAppsFlyerEvent(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento) {
            sendEvent(flujo, origen, evento);
        }

        public void trackEvent(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento) {
            sendEvent(flujo, origen, evento);
        }

        public void sendAppsFlyerEvent(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento) {
            sendEvent(flujo, origen, evento);
        }

        public void trackFlow(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento) {
            sendEvent(flujo, origen, evento);
        }

        public void logEvent(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento) {
            sendEvent(flujo, origen, evento);
        }

        public void trackFlowEvent(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento) {
            sendEvent(flujo, origen, evento);
        }

        /** A step event: category, step and Firebase event name, sent as "categoria" and "paso". */
        public void trackEvent(String category, String step, String eventName) {
            tracker.logStepEvent(category, step, eventName);
        }

        /** The flow event under the name the N4 terms screen uses. */
        public void getRequestManager(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento) {
            sendEvent(flujo, origen, evento);
        }

        /**
         * After a login: the analytics read the stored session again (the logged user's id and
         * client type, user name and device id, referrer), so what they kept of an earlier session
         * is replaced by the new one.
         */
        public void clear() {
            tracker.observeSessionData();
        }

        /** After sign-up refreshed the session: the analytics read the stored session again. */
        public void refreshSession() {
            tracker.observeSessionData();
        }

        /** After a new account was registered: the analytics read the new user's session and ids. */
        public void refreshInstallationId() {
            tracker.observeSessionData();
        }

        /** The analytics read the stored session again, so the events that follow use it as it stands. */
        public void reset() {
            tracker.observeSessionData();
        }

        /** A failed step: the step event with the error type (its code) and the error description. */
        public void trackEvent(String category, String step, String eventName, String errorType,
                               String errorDescription) {
            tracker.logErrorEvent(category, step, eventName, errorType, errorDescription);
        }
    }
}
