/*
 * Sends JSON GET and POST requests through Apache HttpClient and returns the parsed reply. Each
 * request carries headers built from the app context, storage figures, the local IPv4 address,
 * tokens and decoded constant strings. getJson and postJson both loop over attempts. Each attempt
 * calls configureClient to rebuild the shared scheme registry, params and connection manager when
 * needed, then builds a client on that shared state, sends the request, reads the body
 * (un-gzipping it when a response header matches) and parses it as JSON. Outcomes go into the
 * static lastStatusCode, and the last exception is rethrown once retries run out. Every fixed
 * string comes from decodeString, so the static initializer must fill the decode table before any
 * field that decodes.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lordatra.smi.SmiClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues JSON GET and POST requests with retries, custom scheme setup and
 * a timer based abort on newer API levels.
 */
public final class HttpRequestHelper {

    /**
     * Mixed into each decoded char as idx * decodeKey, so the same table char decodes differently
     * at each position.
     */
    private static long decodeKey;
    /**
     * Single shared table that decodeString reads by offset and length; initDecodeTable assigns it
     * once, during class initialization.
     */
    private static char[] decodeTable;
    /**
     * Rebuilt together with the registry; below API 21 it carries the connect and socket timeouts,
     * and on newer levels it is left without them.
     */
    private static HttpParams httpParams;
    /**
     * Null until the first configureClient call. postJson sets it back to null after a
     * SocketException so that the next attempt rebuilds the registry, params and connection
     * manager.
     */
    private static SchemeRegistry schemeRegistry;
    /**
     * Shared by every DefaultHttpClient built in this class. It is replaced, with the old one shut
     * down, whenever the registry is rebuilt.
     */
    private static ClientConnectionManager connectionManager;

    static {
        // The string table must be ready before any field below is decoded.
        initDecodeTable();
    }

    /**
     * Seconds, turned into milliseconds where used. getJson and postJson reload it from
     * SdManager.getConnectTimeout at the start of each call.
     */
    private static int connTimeoutSeconds = 10;
    /**
     * Takes the place of connTimeoutSeconds when SdManager.stopRequested is set at the moment the
     * client is rebuilt.
     */
    private static int fallbackTimeoutSeconds = 5;
    /**
     * Delay before the abort timer fires on API 21 and above. It changes only when configureClient
     * rebuilds, so it keeps the value chosen at the last rebuild.
     */
    private static int abortDelaySeconds = 10;
    /**
     * Decoded in a field initializer. This works because the static block that fills the table
     * appears earlier in the class, and Java runs static initializers in source order.
     */
    private static final String charset = decodeString(5, 702, '\u6c07').intern();
    /**
     * Number of extra attempts after the first, reloaded from SdManager.getErrorCode on each call.
     * With 2, a call makes at most three attempts.
     */
    private static int maxRetries = 2;
    /**
     * Outcome of the latest attempt, shared by all callers. It holds an HTTP status or one of the
     * codes set in the catch blocks: 100011 unknown host, 100012 timeout or timer abort, 100016
     * unparsable body, and 100020 socket error (POST only).
     */
    private static int lastStatusCode = 200;
    private static int httpPort = 80;
    private static int httpsPort = 443;
    /**
     * Filled from SmiClient's stored token only while empty, so once it is non-empty the same
     * value is sent on all later requests.
     */
    private static String deviceId = "";
    /**
     * Looked up once, on the first request. A failed lookup stores "", which is not null, so the
     * lookup is not repeated.
     */
    private static String serverAddr = null;

    /**
     * Null-safe check for the decoded marker, which postJson uses on its final attempt to decide
     * whether to swap the URL prefix.
     */
    private static boolean hasReplaceablePrefix(String url) {
        return (url != null) && (url.contains(decodeString(7, 519, '\0')));
    }

    /**
     * Returns the WebView package name and version joined by a decoded separator, or null when
     * SmiClient has no context or the package is not found.
     */
    private static String getWebViewVersion() {
        String webViewInfo = null;

        if (SmiClient.getInstance().getContext() != null) {
            try {
                // Below API 26 a fixed decoded package name is looked up through the package
                // manager; from 26 on, WebView reports the provider currently in use.
                if (Build.VERSION.SDK_INT < 26) {
                    PackageInfo packageInfo = SmiClient.getInstance().getContext().getPackageManager().getPackageInfo(
                            decodeString(18, 614, '\0'),
                            0
                    );

                    webViewInfo = packageInfo.packageName + decodeString(1, 82, '\0') + packageInfo.versionName;
                } else {
                    PackageInfo packageInfo = WebView.getCurrentWebViewPackage();

                    webViewInfo = packageInfo.packageName + decodeString(1, 82, '\0') + packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // leave the result null
            }
        }

        return webViewInfo;
    }

    /**
     * Returns true when the package manager reports an installer for this app.
     */
    public static boolean hasInstallerPackage() {
        // Any Throwable, such as a missing context from SmiClient, is turned into false, so header
        // building never fails here.
        try {
            return !TextUtils.isEmpty(SmiClient.getInstance().getContext().getPackageManager()
                    .getInstallerPackageName(SmiClient.getInstance().getContext().getPackageName()));
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Walks the interfaces and their addresses in enumeration order and returns the first
     * non-loopback IPv4 address as text. IPv6 addresses are skipped, and "" is returned when
     * nothing matches or on any exception.
     */
    private static String getLocalIpAddress() {
        try {
            for (
                 Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements();
            ) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses();

                while (enumIpAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Picks the protocol and explicit port from the URL; getPort gives -1 when the URL names no
     * port.
     */
    private static void configureClient(String url) throws Exception {
        URL urlObj = new URL(url);
        int port = urlObj.getPort();

        String protocol = urlObj.getProtocol();

        boolean portChanged = false;

        if (protocol.equals(decodeString(4, 0, '\u686d'))) {
            if (port == -1) {
                if (httpPort != 80) {
                    httpPort = 80;
                    portChanged = true;
                }
            }
        } else if (protocol.equals(decodeString(5, 4, '\0')) && (port == -1)) {
            if (httpsPort != 443) {
                httpsPort = 443;
                portChanged = true;
            }
        }

        // A rebuild creates the registry, params and manager together, because the client
        // constructor and route planner use all three as a set.
        if (schemeRegistry == null || portChanged) {
            schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme(decodeString(4, 0, '\u686d'), PlainSocketFactory.getSocketFactory(), httpPort));
            schemeRegistry.register(new Scheme(decodeString(5, 4, '\0'), new TlsSocketFactory(), httpsPort));

            httpParams = new BasicHttpParams();

            // Below API 21 the timeout goes into the connection params; from 21 on it only sets
            // abortDelaySeconds for the timer. With stopRequested set on API 23, abortDelaySeconds
            // becomes 5 instead of 10.
            if (SdManager.stopRequested) {
                if (Build.VERSION.SDK_INT >= 21) {
                    abortDelaySeconds = fallbackTimeoutSeconds;
                } else {
                    HttpConnectionParams.setConnectionTimeout(httpParams, fallbackTimeoutSeconds * 1000);
                    HttpConnectionParams.setSoTimeout(httpParams, fallbackTimeoutSeconds * 1000);
                }
            } else {
                if (Build.VERSION.SDK_INT < 21) {
                    HttpConnectionParams.setConnectionTimeout(httpParams, connTimeoutSeconds * 1000);
                    HttpConnectionParams.setSoTimeout(httpParams, connTimeoutSeconds * 1000);
                } else {
                    abortDelaySeconds = connTimeoutSeconds;
                }
            }

            // The old manager is shut down before being replaced so that its pooled connections
            // are closed rather than left behind.
            if (connectionManager != null) {
                connectionManager.shutdown();
            }
            connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        }
    }

    /**
     * Reflects only the latest attempt of whichever request ran last, since all requests share the
     * field.
     */
    public static int getLastStatusCode() {
        return lastStatusCode;
    }

    public static int getResponseCode() {
        return getLastStatusCode();
    }

    /** The entity's content, un-gzipped when its Content-Encoding says gzip (as Android's AndroidHttpClient did). */
    private static InputStream getUngzippedContent(HttpEntity entity) throws java.io.IOException {
        // Returns null when the entity has no content. The stream is wrapped in a GZIPInputStream
        // when any Content-Encoding value contains "gzip", and is returned unchanged otherwise.
        InputStream content = entity.getContent();
        if (content == null) {
            return null;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding != null && encoding.getValue() != null && encoding.getValue().contains("gzip")) {
            return new java.util.zip.GZIPInputStream(content);
        }
        return content;
    }

    /**
     * Measures the filesystem holding the parent of the cache directory.
     */
    private static String getAvailableStorage() {
        try {
            StatFs stat = new StatFs(SmiClient.getInstance().getContext().getCacheDir().getParent());
            int sdkInt = Build.VERSION.SDK_INT;
            // Below API 18 only the available amount is returned, in units of 1048576 bytes. Later
            // levels return available and total joined by the decoded separator.
            if (sdkInt < 18) {
                // Casting to long before multiplying avoids int overflow: 4096-byte blocks times
                // 1,000,000 blocks is 4,096,000,000, which is past the int range.
                return String.valueOf((long) stat.getBlockSize() * stat.getAvailableBlocks() / 1048576L);
            }
            long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
            long totalStorage = stat.getTotalBytes();
            long availableSize;
            long totalSize;
            // With 3,000,000,000 available bytes, API 24 reports 2861 (1048576-byte units) while
            // API 30 reports 3000 (1000000-byte units).
            if (sdkInt < 26) {
                availableSize = bytesAvailable / 1048576L;
                totalSize = totalStorage / 1048576L;
            } else {
                availableSize = bytesAvailable / 1000000L;
                totalSize = totalStorage / 1000000L;
            }
            return availableSize + decodeString(1, 82, '\0') + totalSize;
        } catch (Exception e) {
            // On failure the error is logged through EventLogger and "" is returned, which callers
            // treat as no storage header.
            EventLogger.write(EventLogger.resolveKey(EventLogger.Key2.code),
                    EventLogger.resolveChannel(EventLogger.ReportChannel.channel),
                    decodeString(18, 684, '\0') + e,
                    -1);
        }
        return "";
    }

    /**
     * Sends a GET. maxRetries 2 allows attempts at retries 0, 1 and 2; after a third failure
     * retries becomes 3 and the loop ends. When SdManager.stopRequested is set, it stops after the
     * first failure.
     */
    public static JSONObject getJson(Context context, String urlString, boolean isDeviceSignIn) throws Exception {
        Exception exc = null;

        JSONObject result = new JSONObject();
        connTimeoutSeconds = SdManager.getConnectTimeout();
        maxRetries = SdManager.getErrorCode();
        int retries = 0;
        while (true) {
            try {
                lastStatusCode = 200;

                // Must run before the client is built, because the client takes the
                // connectionManager and httpParams it may replace.
                configureClient(urlString);

                DefaultHttpClient client = new DefaultHttpClient(connectionManager, httpParams);

                // Only requests other than device sign-in get a route planner bound to the shared
                // registry.
                if (!isDeviceSignIn) {
                    client.setRoutePlanner(new DefaultHttpRoutePlanner(schemeRegistry));
                }

                final HttpGet httpGet = new HttpGet(urlString);
                httpGet.setHeader(decodeString(12, 162, '\0'), decodeString(16, 174, '\0'));
                httpGet.setHeader(decodeString(13, 190, '\ud2c7'), decodeString(7, 203, '\0'));
                httpGet.setHeader(decodeString(9, 210, '\u4f60'), getAppVersion(context));
                String storage = getAvailableStorage();

                if (!storage.isEmpty()) {
                    httpGet.setHeader(decodeString(11, 219, '\0'), storage);
                }

                // A null time-bucket hash fails the attempt through the generic catch, and the
                // attempt is retried like any other failure.
                String timeInterval = DigestUtil.timeBucketHash();
                if (timeInterval == null) {
                    throw new Exception(decodeString(21, 230, '\u4cb6'));
                }

                String deviceToken = DeviceInfoUploader.getToken();
                if (deviceToken != null && !deviceToken.isEmpty()) {
                    httpGet.setHeader(decodeString(10, 251, '\0'), DeviceInfoUploader.getToken());
                }

                if (deviceId.isEmpty()) {
                    deviceId = SmiClient.getInstance().getStoredToken();
                }

                httpGet.setHeader(decodeString(13, 261, '\0'), deviceId);
                httpGet.setHeader(decodeString(19, 274, '\ub784'), timeInterval);
                httpGet.setHeader(decodeString(9, 293, '\ua929'), EncodedStrings.Decoder.combinedKey + Build.VERSION.RELEASE);

                TokenGenerator.getToken();
                httpGet.setHeader(decodeString(20, 334, '\0'), TokenGenerator.getToken());

                // The header value is one of two one-char decoded strings, chosen by
                // SdManager.hasSession.
                if (SdManager.hasSession()) {
                    httpGet.setHeader(decodeString(8, 354, '\uba31'), decodeString(1, 362, '\0'));
                } else {
                    httpGet.setHeader(decodeString(8, 354, '\uba31'), decodeString(1, 363, '\0'));
                }

                httpGet.setHeader(decodeString(6, 421, '\u70a4'), decodeString(16, 174, '\0'));
                httpGet.setHeader(decodeString(12, 427, '\0'), String.valueOf(hasInstallerPackage()));

                final String header = decodeString(9, 439, '\ub09a');

                if (serverAddr == null) {
                    serverAddr = getLocalIpAddress();
                }

                httpGet.setHeader(header, serverAddr);

                Timer abortTimer = null;

                // Timer(true) makes a daemon thread. If it fires, abort makes execute throw and
                // the timer thread records 100012. If the response arrives first, cancel stops the
                // timer.
                if (Build.VERSION.SDK_INT >= 21) {
                    /*
                     * On API 21 and above the request is aborted from a timer
                     * thread instead of relying on connection parameters.
                     */
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            if (httpGet != null) {
                                httpGet.abort();
                                lastStatusCode = 100012;
                            }
                        }
                    };

                    abortTimer = new Timer(true);
                    abortTimer.schedule(task, abortDelaySeconds * 1000);
                }

                decodeString(13, 448, '\0').intern();
                HttpResponse httpResponse = client.execute(httpGet);
                decodeString(11, 461, '\0').intern();
                if (abortTimer != null) {
                    abortTimer.cancel();
                }

                boolean isGzip = false;

                // Only headers with the decoded name are examined. A matching value marks the body
                // as compressed; otherwise, a header whose name equals the token header name
                // passes its value to TokenGenerator.setToken.
                Header[] headers = httpResponse.getHeaders(decodeString(16, 405, '\uffac'));
                for (Header header2 : headers) {
                    if (header2.getValue().equals(decodeString(4, 401, '\ue01e'))) {
                        isGzip = true;
                    } else if (header2.getName().equalsIgnoreCase(decodeString(20, 334, '\0'))) {
                        TokenGenerator.setToken(header2.getValue());
                    }
                }

                String res;

                String line;

                HttpEntity entity = httpResponse.getEntity();
                if (isGzip) {
                    InputStream webStream = getUngzippedContent(entity);

                    // readLine drops line breaks, so the body is joined without them; the 8 KiB
                    // buffer only sets the read chunk size.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(webStream, charset), 8 * 1024);
                    StringBuilder sb = new StringBuilder();

                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    res = sb.toString();
                } else {
                    res = EntityUtils.toString(entity, charset);
                }
                // Parsing happens before the status is read, so a non-JSON error page records
                // 100016 instead of its HTTP status.
                result = new JSONObject(res);

                // A non-200 status that arrives with a valid JSON body still counts as success and
                // ends the loop.
                lastStatusCode = httpResponse.getStatusLine().getStatusCode();

                if (200 != lastStatusCode) {
                    httpResponse.getStatusLine().getReasonPhrase();
                }
                exc = null;
                /* Successfully read the server content. Break the retry loop */
                break;
            } catch (JSONException e) {
                // A body that is not valid JSON is kept as the exception to rethrow and recorded
                // as 100016.
                exc = e;
                lastStatusCode = 100016;
            } catch (ConnectTimeoutException e) {
                exc = e;
                lastStatusCode = 100012;
            } catch (UnknownHostException e) {
                exc = e;
                e.printStackTrace();
                lastStatusCode = 100011;
            } catch (Exception e) {
                // Other failures keep the exception but leave lastStatusCode as it was during the
                // attempt.
                exc = e;
            }
            decodeString(12, 499, '\0').intern();

            retries++;
            // The loop also ends after any single failure when failover has been stopped.
            if (retries > maxRetries || SdManager.stopRequested) {
                break;
            }
        }

        // Only the last attempt's exception reaches the caller; on success an empty exc means the
        // parsed result is returned.
        if (exc != null) {
            throw exc;
        }
        return result;
    }

    /**
     * Returns the package name and versionName joined by the decoded separator.
     * NameNotFoundException reaches the request loops through their generic catch.
     */
    private static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        String version = "";

        PackageInfo packageInfo =
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

        if (packageInfo != null) {
            version = context.getPackageName() + decodeString(1, 82, '\0') + packageInfo.versionName;
        }

        return version;
    }

    /**
     * Sends a POST. The URL may change on each attempt, extra headers depend on the endpoint, a
     * SocketException forces a client rebuild, and the retry rule considers the failure type.
     */
    public static JSONObject postJson(Context context, String urlString, String jsonString,
                                      boolean isDeviceSignIn, ApiEndpoint endpoint) throws Exception {
        Exception lastException;

        JSONObject result = new JSONObject();
        connTimeoutSeconds = SdManager.getConnectTimeout();
        maxRetries = SdManager.getErrorCode();

        int retries = 0;
        while (true) {
            try {
                String url;
                if (SdManager.stopRequested) {
                    url = urlString; /* skip failover */
                } else {
                    // Unless failover is stopped, UrlResolver picks the URL for this attempt
                    // number.
                    url = new UrlResolver().resolveUrl(urlString, endpoint, retries);
                }
                // With maxRetries 2, the attempts at retries 0 and 1 use the resolved URL and the
                // third gets the prefix swap; with maxRetries 0, the first attempt does.
                if (maxRetries == retries) {
                    if (hasReplaceablePrefix(url)) {
                        // Replaces a marker's length of leading characters with another decoded
                        // prefix.
                        url = decodeString(8, 511, '\ude76') + url.substring(decodeString(7, 519, '\0').length());
                    }
                }

                decodeString(18, 144, '\ud185').intern();
                lastStatusCode = 200;

                configureClient(url);

                DefaultHttpClient client = new DefaultHttpClient(connectionManager, httpParams);
                if (!isDeviceSignIn) {
                    client.setRoutePlanner(new DefaultHttpRoutePlanner(schemeRegistry));
                }

                final HttpPost httpPost = new HttpPost(url);
                httpPost.setHeader(decodeString(12, 162, '\0'), decodeString(16, 174, '\0'));
                httpPost.setHeader(decodeString(13, 190, '\ud2c7'), decodeString(7, 203, '\0'));
                httpPost.setHeader(decodeString(9, 210, '\u4f60'), getAppVersion(context));

                String storage = getAvailableStorage();
                if (!storage.isEmpty()) {
                    httpPost.setHeader(decodeString(11, 219, '\0'), storage);
                }

                // PRIMARY and SECONDARY requests carry the manufacturer, a suffix value and an
                // endpoint-specific decoded value. The SdManager endpoint and server name headers
                // are added only when they are non-empty.
                if ((ApiEndpoint.PRIMARY == endpoint)
                        || (ApiEndpoint.SECONDARY == endpoint)) {
                    httpPost.setHeader(decodeString(10, 83, '\u8aff'), Build.MANUFACTURER);
                    httpPost.setHeader(decodeString(10, 93, '\0'), EncodedStrings.valueSuffix);
                    if (ApiEndpoint.SECONDARY != endpoint) {
                        httpPost.setHeader(decodeString(9, 103, '\0'), decodeString(5, 117, '\0'));
                    } else {
                        httpPost.setHeader(decodeString(9, 103, '\0'), decodeString(5, 112, '\0'));
                    }

                    String senderId = SdManager.getEndpoint();
                    if (senderId != null && !senderId.isEmpty()) {
                        httpPost.setHeader(decodeString(9, 122, '\u6bd6'), senderId);
                    }

                    String nid = SdManager.getServerName();
                    if (nid != null && !nid.isEmpty()) {
                        httpPost.setHeader(decodeString(9, 131, '\0'), nid);
                    }
                }

                String timeInterval = DigestUtil.timeBucketHash();
                if (timeInterval == null) {
                    throw new Exception(decodeString(21, 230, '\u4cb6'));
                }

                String deviceToken = DeviceInfoUploader.getToken();
                if (deviceToken != null && !deviceToken.isEmpty()) {
                    httpPost.setHeader(decodeString(10, 251, '\0'), DeviceInfoUploader.getToken());
                }

                if (deviceId.isEmpty()) {
                    deviceId = SmiClient.getInstance().getStoredToken();
                }

                httpPost.setHeader(decodeString(13, 261, '\0'), deviceId);
                httpPost.setHeader(decodeString(19, 274, '\ub784'), timeInterval);
                httpPost.setHeader(decodeString(9, 293, '\ua929'), EncodedStrings.Decoder.combinedKey + Build.VERSION.RELEASE);
                // This flag header from SmiClient.isTracking is sent only on POST.
                httpPost.setHeader(decodeString(8, 302, '\0'), String.valueOf(SmiClient.getInstance().isTracking()));

                TokenGenerator.getToken();
                httpPost.setHeader(decodeString(20, 334, '\0'), TokenGenerator.getToken());

                if (SdManager.hasSession()) {
                    httpPost.setHeader(decodeString(8, 354, '\uba31'), decodeString(1, 362, '\0'));
                } else {
                    httpPost.setHeader(decodeString(8, 354, '\uba31'), decodeString(1, 363, '\0'));
                }
                // Only TERTIARY requests add WebView details and one more fixed header.
                if (ApiEndpoint.TERTIARY == endpoint) {
                    String webViewInfo = getWebViewVersion();
                    if (webViewInfo != null && !webViewInfo.isEmpty()) {
                        // addHeader appends instead of replacing, so an existing header with this
                        // name would be kept.
                        httpPost.addHeader(decodeString(8, 364, '\u8e2e'), webViewInfo);
                    }
                    httpPost.setHeader(decodeString(13, 372, '\u56a2'), decodeString(1, 385, '\0'));
                }

                httpPost.setHeader(decodeString(6, 421, '\u70a4'), decodeString(16, 174, '\0'));

                // The body is encoded with the same charset used to decode replies.
                httpPost.setEntity(new StringEntity(jsonString, charset));

                httpPost.setHeader(decodeString(12, 427, '\0'), String.valueOf(hasInstallerPackage()));

                final String header = decodeString(9, 439, '\ub09a');

                if (serverAddr == null) {
                    serverAddr = getLocalIpAddress();
                }

                httpPost.setHeader(header, serverAddr);

                Timer abortTimer = null;
                if (Build.VERSION.SDK_INT >= 21) {
                    /*
                     * On API 21 and above the request is aborted from a timer
                     * thread instead of relying on connection parameters.
                     */
                    TimerTask task = new TimerTask() {

                        @Override
                        public void run() {
                            if (httpPost != null) {
                                httpPost.abort();
                                lastStatusCode = 100012;
                            }
                        }
                    };

                    abortTimer = new Timer(true);
                    abortTimer.schedule(task, abortDelaySeconds * 1000);
                }

                decodeString(13, 448, '\0').intern();
                HttpResponse httpResponse = client.execute(httpPost);
                decodeString(11, 461, '\0').intern();

                if (abortTimer != null) {
                    abortTimer.cancel();
                }

                boolean isGzip = false;

                Header[] headers = httpResponse.getHeaders(decodeString(16, 405, '\uffac'));

                // This loop stops at the first compressed marker, and the token is read separately
                // with getFirstHeader, so the token is applied whether or not the body is
                // compressed.
                for (Header header2 : headers) {
                    if (header2.getValue().equals(decodeString(4, 401, '\ue01e'))) {
                        isGzip = true;
                        break;
                    }
                }

                Header tokenHeader = httpResponse.getFirstHeader(decodeString(20, 334, '\0'));
                if (tokenHeader != null) {
                    TokenGenerator.setToken(tokenHeader.getValue());
                }

                String res;

                HttpEntity entity = httpResponse.getEntity();
                if (!isGzip) {
                    res = EntityUtils.toString(entity, charset);
                } else {
                    InputStream webStream = getUngzippedContent(entity);

                    String line;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(webStream, charset), 8 * 1024);
                    StringBuilder sb = new StringBuilder();

                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    res = sb.toString();
                }
                result = new JSONObject(res);
                lastStatusCode = httpResponse.getStatusLine().getStatusCode();
                if (200 != lastStatusCode) {
                    httpResponse.getStatusLine().getReasonPhrase();
                }
                lastException = null;

                /* Successfully read the server content. Break the retry loop */
                break;
            } catch (JSONException e) {
                lastException = e;
                lastStatusCode = 100016;
            } catch (ConnectTimeoutException e) {
                lastException = e;
                lastStatusCode = 100012;
            } catch (UnknownHostException e) {
                lastException = e;
                e.printStackTrace();
                lastStatusCode = 100011;
            } catch (SocketException e) {
                lastException = e;
                decodeString(24, 475, '\0').intern();
                lastStatusCode = 100020;
                // Clearing the registry makes the next configureClient rebuild everything and shut
                // down the current connection manager.
                schemeRegistry = null;
            } catch (Exception e) {
                lastException = e;
            }
            decodeString(12, 499, '\0').intern();

            // With stopRequested set, a JSON error ends the loop at once, while a timeout (100012)
            // or socket error (100020) keeps retrying until the count runs out.
            retries++;
            /*
             * Retry while attempts remain, unless failover is stopped and the
             * failure was neither a timeout nor a socket error.
             */
            if (retries <= maxRetries
                    && (lastStatusCode == 100012 || !SdManager.stopRequested || lastStatusCode == 100020)) {
                continue;
            }
            break;
        }

        // The last failure is rethrown as is, including checked exceptions, matching the throws
        // clause.
        if (lastException != null) {
            throw lastException;
        }
        return result;
    }

    /**
     * Each output char is the table char at offset + idx, XORed with idx * decodeKey and then with
     * mask, cut to 16 bits. offset + length must stay within the 707-char table.
     */
    private static String decodeString(int length, int offset, char mask) {
        char[] chars = new char[length];
        for (int idx = 0; idx < length; idx++) {
            chars[idx] = (char) (decodeTable[offset + idx] ^ idx * decodeKey ^ mask);
        }
        return new String(chars);
    }

    /**
     * Sets the key and fills a 707-char table by viewing a byte array as big-endian chars. Any
     * failure is rethrown unchecked, which makes class initialization fail.
     */
    static void initDecodeTable() {
        try {
            decodeKey = -2640727158674644550L;
            char[] table = new char[707];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(table, 0, 707);
            decodeTable = table;
        } catch (Throwable thrown) {
            throw HttpRequestHelper.<RuntimeException>rethrowUnchecked(thrown);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable leaves unwrapped. The
     * RuntimeException return type lets callers write throw, so the compiler treats that path as
     * ended.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
