/*
 * Keeps a single client that starts SD initialization, checks SD availability, stores encrypted
 * credentials and settings in SharedPrefs, and registers network and broadcast receivers. init
 * starts SdManager work either directly or on an SdInitThread with a bounded wait, then registers
 * the receivers. The two query methods validate input, save credentials, fetch a config through
 * SdManager and turn it into an SmiResult; querySdInternal also joins an SdStateThread for
 * statuses 2 and 6. sendRequest writes the start settings that loadSettings reads back into a
 * Settings object for initialize. Text literals come from decodeString, whose table and key the
 * static initializer fills at class initialization.
 */
package com.lordatra.smi;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.lordatra.dexpack.LogWriter;
import com.lordatra.dexpack.EncodedStrings;
import com.lordatra.dexpack.Dispatcher;
import com.lordatra.dexpack.CharShuffler;
import com.lordatra.dexpack.NetworkChangeReceiver;
import com.lordatra.dexpack.EventHandler;
import com.lordatra.dexpack.SdManager;
import com.lordatra.dexpack.SmiStatusMessages;
import com.lordatra.dexpack.SharedPrefs;
import com.lordatra.dexpack.ConnectivityReporter;
import com.lordatra.dexpack.RoamingState;
import com.lordatra.dexpack.SdInitThread;
import com.lordatra.dexpack.StringCipher;
import com.lordatra.smi.banalytics.AnalyticsManager;
import com.lordatra.smi.banalytics.BABroadcastReceiver;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class SmiClient {

    public boolean enabled = false;
    /**
     * The value -1 marks an id not yet known, and getCachedId then reads SharedPrefs. A missing
     * entry also gives -1, so that read repeats on every call until an id is stored.
     */
    private int cachedId = -1;
    private boolean tracking = true;
    private Context context;
    private boolean debug = false;
    /**
     * Static, so getSdState and getAvailableSdValue read it without an instance. It starts as not
     * available until setSdState changes it.
     */
    private static SdState sdState = SdState.SD_NOT_AVAILABLE;
    /**
     * Guards start3 so that only one initialization thread runs at a time; the thread clears it in
     * its finally block.
     */
    private boolean collecting = false;
    /**
     * Non-null once the receiver is registered, which makes later registerNetworkReceiver calls do
     * nothing; baReceiver works the same way.
     */
    private NetworkChangeReceiver networkReceiver = null;
    private BABroadcastReceiver baReceiver = null;
    private ActivityTracker lifecycleTracker = null;
    /**
     * Set when tracking is switched on; switching off logs the time elapsed since then. If
     * tracking was never switched on, that time is the whole epoch millisecond count.
     */
    private long trackingStartTime = 0L;

    static {
        // stringTable and stringKey have no initializers, so declaring them after this block does
        // not reset what initDecodeTable assigns.
        initDecodeTable();
    }

    /**
     * Static table containing encoded string characters
     */
    private static char[] stringTable;
    /**
     * Key used to decode values of the table
     */
    private static long stringKey;

    /**
     * Initialize static table and key
     */
    static void initDecodeTable() {
        try {
            stringKey = -1603979582361616577L;
            char[] decodedChars = new char[629];
            String str = "";
            ByteBuffer buf = ByteBuffer.wrap(str.getBytes(""));
            // asCharBuffer reads two bytes per char in big-endian order, so 629 chars need 1258
            // bytes. Any shortfall or encoding error throws and is caught below.
            buf.asCharBuffer().get(decodedChars, 0, decodedChars.length);
            stringTable = decodedChars;
        } catch (Throwable thrown) {
            // The table's data is not in the project: the table stays empty (decodeString gives "").
            stringTable = new char[0];
        }
    }

    /**
     * Convert parts of the string into a new String using the index from the static table of chars
     * @param xorValue a char value applied as XOR to each char of the input string
     * @param startPosition start position of the substring of static table that will be used to decode
     * @param stringSize size of the decoded string
     * @return decoded string
     */
    private static String decodeString(char xorValue, int startPosition,
                                            int stringSize) {
        if (stringTable == null || startPosition + stringSize > stringTable.length) {
            return ""; // the table's data is not in the project
        }
        int i = 0;
        char[] decodedChars = new char[stringSize];

        // Each output char is table[start + i] XORed with i times stringKey and with xorValue,
        // keeping the low 16 bits. For i = 0 the key term is zero, so the first char is just
        // table[start] ^ xorValue. Because of the bounds check above, a slice running past the
        // table, such as start 620 with size 17 on 629 chars, gives "".
        while (i < stringSize) {
            decodedChars[i] = (char) ((int) stringTable[startPosition + i] ^ i * stringKey
                    ^ (long) xorValue);
            i++;
        }
        return new String(decodedChars);

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause, and the
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    // don't allow multiple SmiClient instances
    private SmiClient() {
    }

    /**
     * To retrieve SmiClient instance.
     * Basically it acts as singleton class.
     *
     * @return SmiClient
     */
    public static synchronized SmiClient getInstance() {
        if (instance == null) {
            instance = new SmiClient();
        }
        return instance;
    }

    // singleton object
    private static SmiClient instance = null;

    /**
     * Any exception during setup, including a null context, is caught here. Listeners receive a
     * crypto-initialization-failure result whatever the cause, and the exception text is logged.
     */
    protected final void init(final String strUrl, final Context context, final String token,
                        final int appId, final boolean debug,
                        final List<String> allowedPackages, boolean sync,
                        final List<String> allowedUrls) {

        try {
            cachedId = appId;
            this.context = context.getApplicationContext();
            this.debug = debug;
            AnalyticsManager.getInstance().reset();

            // register activity lifecycle callbacks
            if (lifecycleTracker == null && Build.VERSION.SDK_INT >= 14) {
                lifecycleTracker = new ActivityTracker();
                Application app = null;
                if (context instanceof  Application) {
                    app = (Application) context;
                } else if (this.context instanceof Application) {
                    app = (Application) this.context;
                }
                if (app != null) {
                    app.registerActivityLifecycleCallbacks(lifecycleTracker);
                }
            }
            // With sync the work goes to SdManager.launchThread; otherwise an SdInitThread is
            // started here.
            if (sync) {
                SdManager.launchThread(strUrl, context, token, appId, debug, allowedPackages, allowedUrls);
            } else {
                Thread sdInitThread = new SdInitThread(strUrl, context, token, appId, debug, allowedPackages, allowedUrls);
                sdInitThread.start();

                // give the init thread up to 500 ms to finish
                long maxWaitTime = 500;
                long startTime = 0;
                // The wait happens only on API 20 and above; below that, init carries on at once.
                // The loop polls every 50 ms, so there are at most ten counted sleeps. An
                // interrupted sleep does not advance startTime and is not counted.
                if (Build.VERSION.SDK_INT >= 20) {
                    while (sdInitThread.isAlive() && startTime < maxWaitTime) {
                        try {
                            Thread.sleep(50);
                            startTime += 50;
                        } catch (InterruptedException e) {
                            decodeString('\u64d3', 0, 20).intern();
                            decodeString('\0', 83, 12).intern();
                        }
                    }
                }
            }

            // Reached on both paths, so the receivers are registered even while the init thread is
            // still running.
            registerNetworkReceiver();
            registerBaReceiver();
        } catch (Exception e) {
            try {
                SdManager.notifyListeners(context, new SmiResult(SdReason.SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED));
                LogWriter.write(LogWriter.resolveKey(LogWriter.Key2.ERROR),
                        LogWriter.resolveChannel(LogWriter.ReportChannel.PRIMARY),
                        decodeString('\0', 95, 13) + e, -1);
            } catch (Exception e1) {
                decodeString('\u64d3', 0, 20).intern();
                decodeString('\0', 83, 12).intern();
            }
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\0', 83, 12).intern();
        }
    }

    /**
     * Needs context to have been set by init or a query. The network state is refreshed once
     * before the receiver is registered, and a new EventHandler becomes the static listener.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            NetworkChangeReceiver.updateNetworkState(context);

            IntentFilter filter = new IntentFilter();
            filter.addAction(decodeString('\ub442', 307, 36));
            context.registerReceiver(networkReceiver, filter);
            NetworkChangeReceiver.setListener(new EventHandler());
        }
    }

    /**
     * Registered once, and listens for a single action taken from the string table.
     */
    private void registerBaReceiver() {
        if (baReceiver == null) {
            baReceiver = new BABroadcastReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction(decodeString('\0', 343, 16));
            context.registerReceiver(baReceiver, filter);
        }

    }



    /**
     * Returns the default string above API 29 and for any type outside the three groups below,
     * such as NR. 1xRTT, CDMA, EDGE, GPRS and iDEN map to one string; the EVDO, eHRPD and HSPA
     * family and UMTS map to a second; LTE maps to a third.
     */
    public static String getNetworkType2() {
        // the network type is not read above API level 29
        if (Build.VERSION.SDK_INT > 29) {
            return decodeString('\0', 594, 7);
        }
        String networkType = decodeString('\0', 594, 7);
        // Reads the singleton's context, so init or a query must have run first; otherwise this
        // throws NullPointerException.
        TelephonyManager telephonyManager = (TelephonyManager) SmiClient
                .getInstance().context
                .getSystemService(decodeString('\ua252', 601, 5));

        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = decodeString('\0', 606, 2);
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = decodeString('\0', 608, 2);
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = decodeString('\0', 610, 2);
                break;
        }

        return networkType;
    }


    /**
     * Asks SmiManager for a refresh only once a context has been set.
     */
    final protected void stopReporting() {
        if (context != null) {
            SmiManager.getInstance().requestRefresh();
        }
    }

    /**
     * Initializes the SD manager on a background thread unless it is already running.
     */
    protected final void start3(Context context, int appId, boolean debug) {
        this.cachedId = appId;
        this.debug = debug;
        // appId and debug are overwritten above even when a thread is already running and no new
        // one starts.
        if (!collecting) {
            collecting = true;
            final Context finalContext = context;

            new Thread(new Runnable() {
                private static final long KEY = -6287108181035075609L;

                // decodes a string scrambled by CharShuffler
                private String decode(String s) {
                    // Needs at least four chars. After CharShuffler.permute, the first four chars
                    // act as a repeating key and are dropped. For example, a 6-char input yields 2
                    // chars: shuffled[4] ^ shuffled[0], and shuffled[5] ^ shuffled[1] ^ KEY's low
                    // 16 bits.
                    if (s == null || s.length() < 4) {
                        return ""; // the encoded literal is not in the project
                    }
                    char[] chars = s != null ? s.toCharArray() : null;
                    char[] shuffled = CharShuffler.permute(KEY, chars);
                    for (int i = 4; i < shuffled.length; i++) {
                        shuffled[i] = (char) (shuffled[i] ^ shuffled[i % 4] ^ (i - 4) * KEY);
                    }
                    return new String(shuffled, 4, shuffled.length - 4);
                }

                @Override
                public void run() {
                    try {
                        SdManager.initialize(finalContext);
                    }
                     catch (Exception e) {
                         decode("").intern();
                         decode("").intern();
                     }
                     finally {
                         // Cleared even after a failure, so a later start3 call can start a new
                         // thread.
                         collecting = false;
                    }

                }
            }).start();
        } else {
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\udace', 108, 23).intern();
        }
    }

    protected final SmiResult checkSd(String appName, Context context) throws Exception {
        // Sets SdManager.stopRequested, then queries with an empty auth token and session key.
        SdManager.stopRequested = true;
        return querySdInternal(appName, context, "", "");

    }

    /**
     * Get active status.
     *
     * @return true/false
     */
    final public boolean isEnabled() {
        return enabled;
    }

    /**
     * Is tracking enabled.
     *
     * @return true if tracking is enabled, false otherwise
     */
    public final boolean isTracking() {
        return tracking;
    }

    public final boolean isDebug() {
        return debug;
    }

    public final void setTracking(boolean tracking) {
        this.tracking = tracking;
        decodeString('\u64d3', 0, 20).intern();
        decodeString('\ub186', 426, 33).intern();
        AnalyticsManager.getInstance().setEnabled(tracking);
        AnalyticsManager.getInstance().enableTracking();
        // When enabling, SmiManager starts right away if the connectivity reporter is active or
        // mobile fallback is on. Otherwise it starts only if SdManager is registered, allowed and
        // has no session.
        if (tracking) {
            trackingStartTime = System.currentTimeMillis();
            ConnectivityReporter cr = ConnectivityReporter.getInstance();
            if (!cr.isActive() && !NetworkChangeReceiver.isMobileFallback()) {
                if (!SdManager.isRegistered() || !SdManager.isAllowed() ||
                        SdManager.hasSession()) {
                    return;
                }
            }
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\0', 459, 27).intern();
            SmiManager.getInstance().start();
        } else {
            long duration = System.currentTimeMillis() - trackingStartTime;
            LogWriter.write(decodeString('\0', 486, 6),
                    LogWriter.resolveChannel(LogWriter.ReportChannel.INFO), duration + "", -1);
        }
    }

    public final int getCachedId() {
        if (-1 == cachedId) {
            cachedId = SharedPrefs.getInt(decodeString('\ua502', 77, 6), -1);
        }
        return cachedId;
    }

    /**
     * Updates the dispatched status for the given context.
     *
     * @param context Current context
     */
    protected final void setup(Context context) {
        decodeString('\u64d3', 0, 20).intern();
        decodeString('\u96ca', 396, 30).intern();
        SmiStatusMessages.setAppContext(context);
        // Statuses are dispatched only when the client is enabled and in debug mode. A true
        // checkAccess returns early, while an exception there is printed and dispatching
        // continues. Both an UPDATE and a NOTIFY can be sent in one call. When the client is not
        // enabled, dispatched state is cleared.
        if (enabled) {
            if (isDebug()) {
                try {
                    if (SdManager.checkAccess()) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // dispatch the last status if one is recorded
                if (SmiStatusMessages.getLastStatus() > 0) {
                    Dispatcher.dispatch(context, Dispatcher.Kind.UPDATE, SmiStatusMessages.getLastStatus());
                }

                // if there is any status change notify.
                if (SmiStatusMessages.hasStatusChanged()) {
                    Dispatcher.dispatch(context, Dispatcher.Kind.NOTIFY,
                            SmiStatusMessages.getLastStatus());
                }
            }
        } else {
            Dispatcher.clear(context);
        }
    }

    protected static void prepare() throws Exception {
        SdManager.checkReady();
    }

    protected static void sendList(List<String> allowedPackages) {
        // A non-empty list also sets the RoamingState server url from the table; a null or empty
        // list changes nothing.
        if (allowedPackages != null && !allowedPackages.isEmpty()) {
            RoamingState.setServerUrl(decodeString('\ud961', 45, 4).intern());
            SdManager.setAllowedPackages(allowedPackages);
        } else {
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\ue1b7', 20, 25).intern();
        }
    }

    protected static String fetchSdInfo(Context context, final String strUrl) throws Exception {
        return SdManager.resolveRedirect(context, strUrl);

    }

    public final Context getContext() {
        return context;
    }

    /**
     * An empty app name or a null context throws before the try, so no receivers are registered
     * then. The same holds for the API 14 early return.
     */
    private SmiResult querySdInternal(final String appName, Context context, final String authToken, final String sessionKey) throws Exception {
        SmiResult sdResult;
        if (appName == null || appName.isEmpty()) {
            throw new Exception(decodeString('\ua259', 131, 31));
        }
        if (null == context) {
            throw new Exception(decodeString('\u76d1', 162, 12));
        }
        if (Build.VERSION.SDK_INT < 14) {
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\u8010', 255, 27).intern();
            sdResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_ANDROID_VERSION_NOT_SUPPORTED);
            return sdResult;
        }
        try {
            // Replaces the stored context with this call's application context and records the
            // package name in EncodedStrings.blank before credentials are saved.
            this.context = context.getApplicationContext();
            EncodedStrings.blank = this.context.getPackageName();
            setupCredentials(appName, authToken);
            SdManager.initialize2(context);
            SdManager spc = SdManager.fetchConfig(context, "", authToken, sessionKey, false);
            sdResult = new SmiResult();
            // A status other than 2 or 6 that is neither WIFI nor not-available falls through with
            // an empty SmiResult.
            if (spc.getStatus() != 2 && spc.getStatus() != 6) {
                if (spc.getStatus() == SdState.WIFI.getStatusCode()) {//parse status from response
                    sdResult.setSdState(SdState.WIFI);
                    return sdResult;
                } else if (spc.getStatus() == SdState.SD_NOT_AVAILABLE.getStatusCode()) {
                    sdResult.setSdState(SdState.SD_NOT_AVAILABLE);
                    sdResult.setSdReason(SdReason.valueOf(spc.getReason()));//parse reason
                    return sdResult;
                }
            } else {
                // For statuses 2 and 6, SdStateThread decides the state by writing into sdResult.
                // join blocks with no timeout, and an interrupt leaves sdResult as written so far.
                Thread sdTh = new SdStateThread(spc, context, authToken, sessionKey, sdResult);
                sdTh.start();//Execute thread and wait for it to finish
                try {
                    sdTh.join();
                } catch (Exception e) {
                    decodeString('\u64d3', 0, 20).intern();
                    decodeString('\0', 83, 12).intern();
                }
            }
            // Only an SD_AVAILABLE state swaps the answer for a result built from the config.
            if (sdResult.getSdState() == SdState.SD_AVAILABLE) {
                SmiResult oRes = new SmiResult(spc);
                return oRes;
            }
        } catch (Exception e) {
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\0', 282, 18).intern();
            // A message containing a table string becomes a timeout. The exact
            // crypto-initialization name, as setupCredentials throws it, becomes that reason. Any
            // other message is looked up through SdReason.getSdReason, and a null message gives
            // reason unknown.
            if (null != e.getMessage() &&
                    e.getMessage().contains(decodeString('\0', 300, 7))) {
                sdResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_CONNECTION_TIMEOUT);
            } else if (null != e.getMessage() &&
                    (e.getMessage().equals(SdReason.SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED.name()))) {
                sdResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED);
            } else if (null != e.getMessage()) {
                sdResult = new SmiResult(SdReason.getSdReason(e.getMessage()));
            } else {
                sdResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_REASON_UNKNOWN);
            }
            return sdResult;
        } finally {
            // Runs after every outcome inside the try, early returns included.
            registerNetworkReceiver();
            registerBaReceiver();
        }
        return sdResult;
    }

    /**
     * The redirect url must be non-empty, pass URLUtil.isValidUrl and have a host, and URI parsing
     * errors reach the caller. The config is fetched with that url and wrapped directly, with no
     * state mapping or SdStateThread. On failure the url is attached to the error result.
     */
    protected final SmiResult querySdWithUrl(final String appName, Context context, final String redirectUrl, final String authToken, final String sessionKey) throws Exception {
        if (appName == null || appName.isEmpty()) {
            throw new Exception(decodeString('\ua259', 131, 31));
        }
        if (null == context) {
            throw new Exception(decodeString('\u76d1', 162, 12));
        }

        if (redirectUrl == null || redirectUrl.isEmpty()) {
            throw new Exception(decodeString('\0', 174, 27));
        }
        if (!URLUtil.isValidUrl(redirectUrl)) {
            throw new Exception(decodeString('\0', 201, 13) + redirectUrl);
        }
        URI redirectUri = new URI(redirectUrl);
        String host = redirectUri.getHost();
        if (host == null || host.isEmpty()) {
            throw new Exception(decodeString('\0', 214, 41) + redirectUrl);
        }

        if (Build.VERSION.SDK_INT < 14) {
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\u8010', 255, 27).intern();
            return new SmiResult(SdReason.SD_NOT_AVAILABLE_ANDROID_VERSION_NOT_SUPPORTED);
        }
        SmiResult sdResult;
        try {
            this.context = context.getApplicationContext();
            EncodedStrings.blank = this.context.getPackageName();
            setupCredentials(appName, authToken);
            SdManager.initialize2(context);
            SdManager spc = SdManager.fetchConfig(context, redirectUrl, authToken, sessionKey, false);
            new SmiResult(spc);
            sdResult = new SmiResult(spc);
        } catch (Exception e) {
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\0', 282, 18).intern();
            if (null != e.getMessage() &&
                    (e.getMessage().equals(SdReason.SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED.name()))) {
                sdResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED);
            } else if (null != e.getMessage()) {
                sdResult = new SmiResult(SdReason.getSdReason(e.getMessage()));
            } else {
                sdResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_REASON_UNKNOWN);
            }
            sdResult.setUrl(redirectUrl);
        } finally {
            registerNetworkReceiver();
            registerBaReceiver();
        }
        return sdResult;
    }

    protected static Analytics getAnalytics() {
        return AnalyticsManager.getInstance().getAnalytics();
    }

    public static void setupCredentials(String appName, String authToken) throws Exception{
        // The app name is encrypted and saved on every call, while the token is saved only when no
        // token entry exists yet, so the first stored token wins. Without a cipher, the thrown
        // message is the crypto reason name that the query methods map back.
        if (StringCipher.getInstance() != null) {
            StringCipher sc = StringCipher.getInstance();
            Map<String, String> m = new HashMap<>();
            m.put(decodeString('\ueded', 508, 6), sc.encrypt(appName));
            if (!SharedPrefs.contains(decodeString('\ubbbb', 514, 6))) {
                // store the auth token only if none is saved yet
                if (authToken != null && !authToken.isEmpty()) {
                    m.put(decodeString('\ubbbb', 514, 6), sc.encrypt(authToken));
                }
            }
            SharedPrefs.saveStrings(m);
        } else {
            throw new Exception(SdReason.SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED.name());
        }
    }

    static String getStoredValue() {
        String result = "";
        // Reads the entry written under the token key. A failed decryption, including one caused
        // by a null cipher, leaves "".
        StringCipher sc = StringCipher.getInstance();
        String st = SharedPrefs.getString(decodeString('\ubbbb', 514, 6), null);
        if (st != null) {
            try {
                result = sc.decrypt(st);
            } catch (Exception e) {
                decodeString('\u64d3', 0, 20).intern();
                decodeString('\ud3fc', 584, 10).intern();
            }
        }
        return result;
    }

    public static String getStoredToken() {
        String result = "";
        // Decrypts the entry stored under the key that setupCredentials and sendRequest use for
        // the encrypted appName; loadSettings puts this value in Settings.url.
        StringCipher sc = StringCipher.getInstance();
        String st = SharedPrefs.getString(decodeString('\ueded', 508, 6), null);
        if (st != null) {
            try {
                result = sc.decrypt(st);
            } catch (Exception e) {
                decodeString('\u64d3', 0, 20).intern();
                decodeString('\ud3fc', 584, 10).intern();
            }
        }
        return result;
    }

    protected static void sendProperties(String eventName, Properties properties) throws Exception {
        // A null eventName throws NullPointerException here, and an empty one throws a checked
        // Exception.
        if (eventName.isEmpty()) {
            throw new Exception(decodeString('\uebc5', 359, 37));
        }
        SdManager.sendBundle(eventName, properties);
    }

    protected static void prepareWebView(WebView webView) throws Exception {
        SdManager.bindWebView(webView);
    }

    /**
     * parse the result for sending to client app
     *
     * @param result result object
     * @return SmiResult
     */
    public static SmiResult toSmiResult(Object result) {
        SmiResult smiResult =SdManager.getSmiResult(result);

        return smiResult;
    }

    private static String joinUrls(List<String> allowedUrls) {
        // Entries containing either table marker are cut down to their host, and unparsable ones
        // become null and are skipped. Kept entries are joined with a one-char separator and the
        // trailing separator is removed, so two kept entries a and b give a, separator, b. A null
        // or empty list gives null, while a list whose entries are all skipped gives "".
        if (allowedUrls == null) {
            return null;
        }
        if (!allowedUrls.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String urlStr : allowedUrls) {
                if (urlStr.contains(decodeString('\0', 554, 7))
                        || urlStr.contains(decodeString('\u87cf', 561, 8))) {
                    urlStr = getHostOrNull(urlStr);
                }
                if (urlStr != null && !urlStr.isEmpty()) {
                    stringBuilder.append(urlStr);
                    stringBuilder.append(decodeString('\ucb25', 569, 1));
                }
            }
            int lastSeparator = stringBuilder
                    .lastIndexOf(decodeString('\ucb25', 569, 1));
            if (lastSeparator >= 0) {
                stringBuilder.deleteCharAt(lastSeparator);
            }
            return stringBuilder.toString();
        } else {
            return null;
        }
    }
    private static String getHostOrNull(String url) {
        String result = null;
        try {
            // A MalformedURLException leaves null, which joinUrls skips.
            URL u = new URL(url);
            result = u.getHost();
        } catch (MalformedURLException e) {
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\ud2fc', 570, 14).intern();
        }
        return result;
    }

    public static void sendRequest(final String appName, String authToken,
                                   final int appId, final boolean debug,
                                   final List<String> allowedUrls, final List<String> allowedPackages) throws Exception {

        // Credentials follow the setupCredentials rule, and the url list is stored joined, null
        // when empty. The package set is stored only if none exists yet, while appId and debug are
        // overwritten on each call; loadSettings reads all of these back.
        StringCipher sc = StringCipher.getInstance();
        Map<String, String> m = new HashMap<>();
        m.put(decodeString('\ueded', 508, 6), sc.encrypt(appName));
        if (!SharedPrefs.contains(decodeString('\ubbbb', 514, 6))) {
            // store the auth token only if none is saved yet
            if (authToken != null && !authToken.isEmpty()) {
                m.put(decodeString('\ubbbb', 514, 6), sc.encrypt(authToken));
            }
        }
        m.put(decodeString('\0', 520, 13), joinUrls(allowedUrls));
        SharedPrefs.saveStrings(m);

        if(allowedPackages != null && !allowedPackages.isEmpty()) {
            Set<String> packages = new HashSet<>();
            packages.addAll(allowedPackages);
            if(!SharedPrefs.contains(decodeString('\0', 533, 7))){
                SharedPrefs.setStringSet(decodeString('\0', 533, 7), packages);
            }
        }

        // app id
        SharedPrefs.setInt(decodeString('\ua502', 77, 6), appId);
        // debug
        SharedPrefs.setBoolean(decodeString('\u130c', 540, 14), debug);
    }

    /**
     *
     * @param msg status message
     */
    public static void sendLog(String msg) {
        // A fixed suffix from the table is appended to the message.
        LogWriter.write(LogWriter.resolveKey(LogWriter.Key2.MAIN),
                LogWriter.resolveChannel(LogWriter.ReportChannel.PRIMARY), msg + decodeString('\0', 612, 17), -1);
     }

    /**
     * Write to logger
     *
     * @param msg message to write
     * @param k event key
     */
    public static void logEvent(String msg, LogWriter.Key2 k) {
        LogWriter.write(LogWriter.resolveKey(k),
                LogWriter.resolveChannel(LogWriter.ReportChannel.PRIMARY), msg, -1);
    }

    protected static void logMessageSafe(String url) {
        // A null or empty url changes nothing. Otherwise RoamingState gets a server url from the
        // table and SdManager gets the given base url.
        if(url == null || url.isEmpty()) {
            decodeString('\u64d3', 0, 20).intern();
            decodeString('\0', 49, 24).intern();
        } else {
            RoamingState.setServerUrl(decodeString('\u164e', 73, 4).intern());
            SdManager.setBaseUrl(url);
        }
    }

    /**
     * Wrapper for checking if Debug enabled
     */
    static boolean isFlagEnabled() {
        // Reads the debug flag that sendRequest stores; false when absent.
        return SharedPrefs.getBoolean(decodeString('\u130c', 540, 14), false);
    }

    /**
     * Returns the session id when SD is available, an empty string otherwise.
     */
    protected static String getAvailableSdValue() {
        String result = "";
        // Compares against the static sdState set through setSdState.
        if(SdState.SD_AVAILABLE == getSdState()) {
            result = SdManager.getSessionId();
        }

        return result;
    }

    /**
     * Get SD state based on SD Check
     */
    public static SdState getSdState() {
        return sdState;
    }

    /**
     * Set SD state
     */
    public final synchronized void setSdState(SdState state) {
        sdState = state;
        decodeString('\u64d3', 0, 20).intern();
        decodeString('\0', 492, 16).intern();
    }

    /** The start settings sendRequest stored: server url, app id, debug flag, allowed packages and urls. */
    static final class Settings {
        final String url;
        final int appId;
        final boolean debug;
        final List<String> allowedPackages;
        final List<String> allowedUrls;

        Settings(String url, int appId, boolean debug, List<String> allowedPackages, List<String> allowedUrls) {
            this.url = url;
            this.appId = appId;
            this.debug = debug;
            this.allowedPackages = allowedPackages;
            this.allowedUrls = allowedUrls;
        }
    }

    /**
     * Null until loadSettings runs, so getSettings returns null before then.
     */
    private static Settings settings;

    /** The auth token the app registered (sendRequest / setupCredentials); empty when there is none. */
    static String getApiKey() {
        return getStoredValue();
    }

    final String getToken() {
        return getStoredValue();
    }

    /** Reads back the start settings sendRequest stored. */
    static void loadSettings() {
        // Packages come from the stored set, and urls from splitting the joined string on the
        // separator, quoted so it is matched literally. Empty pieces are dropped, and a missing
        // app id gives -1.
        List<String> packages = new java.util.ArrayList<>();
        Set<String> storedPackages = SharedPrefs.getStringSet(decodeString('\0', 533, 7));
        if (storedPackages != null) {
            packages.addAll(storedPackages);
        }
        List<String> urls = new java.util.ArrayList<>();
        String storedUrls = SharedPrefs.getString(decodeString('\0', 520, 13), null);
        if (storedUrls != null && !storedUrls.isEmpty()) {
            for (String url : storedUrls.split(java.util.regex.Pattern.quote(decodeString('\ucb25', 569, 1)))) {
                if (!url.isEmpty()) {
                    urls.add(url);
                }
            }
        }
        settings = new Settings(getStoredToken(), SharedPrefs.getInt(decodeString('\ua502', 77, 6), -1),
                isFlagEnabled(), packages, urls);
    }

    static Settings getSettings() {
        return settings;
    }

    /** Starts the client again with stored settings (SmiManager's start message). */
    final void initialize(Context context, String token, Settings stored) {
        // With stored settings, this restarts through init with sync false, so an SdInitThread
        // runs with the bounded wait; null settings do nothing.
        if (stored == null) {
            return;
        }
        init(stored.url, context, token, stored.appId, stored.debug, stored.allowedPackages, false, stored.allowedUrls);
    }
}
