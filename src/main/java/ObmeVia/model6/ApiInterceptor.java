/*
 * Rewrites the app's HTTP traffic as an OkHttp interceptor. For POST requests, intercept reads the
 * body, strips accents from vowels, encrypts it and adds session cookie, time, device and network
 * headers; every request is then sent under a Firebase HTTP metric. The reply is gunzipped when
 * marked gzip, and its JSESSIONID cookie, TLS details, token and result-code flags are saved to
 * the session store and default shared preferences. Some result codes open a logout or
 * activation-error screen. The body is read once as text and rebuilt as a JSON body, since reading
 * it consumes the original stream.
 */
package ObmeVia.model6;

import ObmeVia.crypto.CryptoUtil;
import ObmeVia.crypto.HttpCipher;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.NoSuchPaddingException;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.ErrorActivateUser3050Dialog;
import mx.com.dradatro.bancadigital.common.util.SessionExpiredDialog;

import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import okio.Buffer;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONObject;

public class ApiInterceptor implements Interceptor {
    /**
     * Log tag that getCarrierName passes to AppLogger.
     */
    private static final String TAG = GenericInterceptor.class.getCanonicalName();

    /**
     * Media type of the rebuilt response body returned by intercept; textType below is the type of
     * the encrypted POST body.
     */
    private static final MediaType jsonType = MediaType.parse("application/json; charset=UTF-8");
    private static final MediaType textType = MediaType.parse("text/plain; charset=UTF-8");

    /**
     * Receives the session cookie and token; intercept replaces it with a fresh
     * SessionDataRepositoryImpl on every call, so these writes go to that instance.
     */
    private SessionDataRepository sessionStore;

    public ApiInterceptor(SessionDataRepository sessionStore) {
        this.sessionStore = sessionStore;
    }

    /**
     * Reads the whole request body into a buffer as UTF-8 and swaps the ten accented vowels for
     * plain ones, e.g. "Área" becomes "Area"; other characters such as ñ pass through. intercept
     * calls this only for POST, which OkHttp requires to carry a body.
     */
    private static String readRequestBody(Request request) throws IOException {
        RequestBody body = request.body();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);

        String data = buffer.readUtf8();

        data = data.replace("Á", "A")
                .replace("É", "E")
                .replace("Í", "I")
                .replace("Ó", "O")
                .replace("Ú", "U")
                .replace("á", "a")
                .replace("é", "e")
                .replace("í", "i")
                .replace("ó", "o")
                .replace("ú", "u");

        return data;
    }

    /**
     * Consumes the response stream line by line as ISO-8859-1 and joins the lines with no
     * separator, so line breaks vanish. The joined text is then run through processResultCode,
     * which may open a dialog, and the reader is closed whether or not that throws.
     */
    private static String readResponseBody(Response response) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream(),
                "ISO_8859_1"));

        String data = "", oneLine;
        try {
            while ((oneLine = reader.readLine()) != null) {
                data += oneLine;
            }
            processResultCode(data);
        } finally {
            reader.close();
        }


        return data;
    }

    /**
     * Opens SessionExpiredDialog as a new task and logs a logout event when the code is ±100 or
     * ±200; other codes do nothing. processResultCode passes the absolute value, e.g.
     * codigoOperacion -200 becomes 200 and triggers it.
     */
    public static void handleLogoutCode(int code) {
        if ((code == 100) || (code == 200) || (code == -100) || (code == -200)) {
            BadApplication.RequestManager appApp = BadApplication.requestManagerFrom(BadApplication.getAppContext());
            appApp.logAppsFlyerEvent(TipoFlujo.LOGOUT_APP, OrigenFlujo.ORIGEN_VACIO, EventoAppsFlyer.LOGOUT_APP);
            Intent intent = new Intent(BadApplication.getAppContext(), SessionExpiredDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BadApplication.getAppContext().startActivity(intent);
        }
    }

    /**
     * Only code -6047 opens the activation-error dialog, passing the description and folio as
     * extras and clearing the task stack. Returning true tells processResultCode to skip the
     * logout check.
     */
    public static boolean showActivationError(int code, String descipcion, String folio) {
        if(code == -6047) {
            // Error en proceso de alta
            Intent intent = new Intent(BadApplication.getAppContext(), ErrorActivateUser3050Dialog.class);
            intent.putExtra("description", descipcion);
            intent.putExtra("folio", folio);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            BadApplication.getAppContext().startActivity(intent);
            return true;
        }

        return false;
    }
    /**
     * Classifies the active connection for the Info header: "WIFI", or "2G", "3G" or "4G" by
     * mobile subtype. It returns "?" for unknown subtypes or other transports, and "-" when
     * nothing is connected.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                int cellularNetworkType = activeNetwork.getSubtype();
                switch (cellularNetworkType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    default:
                        return "?";
                }
            } else {
                return "?";
            }
        } else {
            return "-";
        }

    }
    /**
     * Saves the negotiated cipher suite and TLS version names in default shared preferences; a
     * response without a handshake leaves the stored values untouched.
     */
    private void storeTlsInfo(Response response) {
        if (response != null) {
            Handshake handShake = response.handshake();
            if (handShake != null) {
                CipherSuite cipherSuite = handShake.cipherSuite();
                TlsVersion tlsVersion = handShake.tlsVersion();

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
                editor.putString("cipherSuite", cipherSuite.javaName());
                editor.apply();
                editor.putString("tlsVersion", tlsVersion.javaName());
                editor.apply();
                editor.commit();
            }
        }
    }

    /**
     * Keeps the last non-empty Set-Cookie header containing JSESSIONID, whole with its attributes,
     * and stores it for the Cookie header of later POSTs. With no match, the stored cookie is left
     * as is.
     */
    private void saveSessionCookie(Response response) {
        String sessionId = null;

        List<String> cookies = response.headers("Set-Cookie");
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                if (cookie.contains("JSESSIONID")) {
                    sessionId = cookie;
                }
            }
        }
        if(sessionId != null) {
            sessionStore.setSessionCookie(sessionId);
        }
    }

    /**
     * Parses the reply as a BaseResponse. A non-null tokenCode replaces the stored token, and
     * codigoOperacion -179 sets needRefreshSeed and resets lastRefresh to 0. Malformed JSON makes
     * this throw a RuntimeException, which intercept rethrows as an IOException.
     */
    private void processTokenResponse(String jsonResponse) {
        Gson parser = new Gson();
        BaseResponse baseResponse = parser.fromJson(jsonResponse, BaseResponse.class);
        String token = baseResponse.getTokenCode();
        if (token != null) {
            sessionStore.setToken(token);
        }
        if (baseResponse.getCodigoOperacion() == -179) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
            editor.putBoolean("needRefreshSeed", true);
            editor.apply();
            editor.putLong("lastRefresh", 0);
            editor.apply();
            editor.commit();
        }
    }

    /**
     * Needed because intercept sets Accept-Encoding itself, and OkHttp then leaves gzip bodies
     * compressed. Only an exact "gzip" encoding is unpacked. The whole body is read as ISO-8859-1
     * text, and Content-Encoding and Content-Length are removed because they described the
     * compressed bytes.
     */
    private Response decompressGzip(Response originalResponse) throws IOException {
        if(originalResponse.body() == null) {
            return originalResponse;
        }
        String responseEncoding = originalResponse.headers().get("Content-Encoding");
        String orignalLength = originalResponse.headers().get("Content-Length");
        String resume = "";
        if (responseEncoding != null && responseEncoding.equals("gzip")) {
            Long tsTime = System.currentTimeMillis();
            String responseBody = Okio.buffer(new GzipSource(originalResponse.body().source())).readString(
                    Charset.forName("ISO-8859-1"));
            ResponseBody unzippedResponseBody = ResponseBody.create(originalResponse.body().contentType(), responseBody);
            Headers strippedHeaders = originalResponse.headers().newBuilder()
                    .removeAll("Content-Encoding")
                    .removeAll("Content-Length")
                    .build();
            resume += originalResponse.request().url() + ": Comprimido: " + orignalLength + "  - Descomprimido: " + unzippedResponseBody.contentLength() + " - Tiempo Unzip:" + (System.currentTimeMillis() - tsTime) + " ms";
            return originalResponse.newBuilder()
                    .headers(strippedHeaders)
                    .body(unzippedResponseBody)
                    .message(originalResponse.message())
                    .build();
        }
        return originalResponse;
    }

    /**
     * Reads codigoOperacion, descripcion and folio. org.json getString throws when a key is
     * missing, and any exception is only logged, so a reply without these keys opens no dialog and
     * leaves the stored folio unchanged.
     */
    public static void processResultCode(String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            int errorCode = 0;
            if (jsonData.getString("codigoOperacion")!=null) {
                errorCode = Integer.parseInt(jsonData.getString("codigoOperacion"));
                if (!showActivationError(errorCode, jsonData.getString("descripcion"), jsonData.getString("folio"))) {
                    int logoutCode = Math.abs(errorCode);
                    handleLogoutCode(logoutCode);
                }
            }
            // Example: codigoOperacion -5 with folio "123" stores folio 123, while a code of 0 or
            // above, or -9047, stores 0 instead. A non-numeric folio throws in parseLong and keeps
            // the old value.
            if (jsonData.getString("folio") != null && errorCode < 0  && errorCode != -9047) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
                editor.putLong("folio", Long.parseLong(jsonData.getString("folio")));
                editor.apply();
                editor.commit();
            } else {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
                editor.putLong("folio", 0);
                editor.apply();
                editor.commit();
            }
        } catch (Exception ex) {
            AppLogger.logException("GenericInterceptor", ex.getMessage(), ex.getCause());
        }
    }

    /**
     * Returns the network operator name, or an empty string when the lookup throws, including when
     * the telephony service is unavailable.
     */
    public String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = "";
        try {
            carrierName = telephonyManager.getNetworkOperatorName();
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex.getMessage(), ex.getCause());
        }
        return carrierName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A fresh store for each call; saveSessionCookie and processTokenResponse below write
        // through this instance.
        sessionStore = new SessionDataRepositoryImpl();
        Request original = chain.request();
        // Var1 header value: the stored "tiempo" offset plus the current epoch seconds, encrypted.
        // For example, an offset of 30 at second 1000 gives "1030" before encryption.
        String headerAppValue = HttpCipher.encrypt(String.valueOf(
                PreferenceManager.
                getDefaultSharedPreferences(BadApplication.getAppContext()).getLong("tiempo", 0) +
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())));
        if ("POST".equals(original.method())) {
            String dataRequest = readRequestBody(original);

            try {
                // If encryption fails with a key, padding or certificate error, the body becomes
                // empty and the request is still sent.
                dataRequest = CryptoUtil.Companion.encrypt(dataRequest);
            } catch (NoSuchAlgorithmException e) {
                dataRequest = "";
                e.printStackTrace();
            } catch (InvalidKeySpecException | NoSuchPaddingException | CertificateException e) {
                dataRequest = "";
                e.printStackTrace();
            }

            // All tab, newline and carriage-return characters and every '=' are removed from the
            // encrypted text before it is sent as text/plain.
            dataRequest = dataRequest.replaceAll("[\t\n\r]", "");
            dataRequest = dataRequest.replaceAll("=", "");
            RequestBody body = RequestBody.create(textType, dataRequest);
            // Content-Length is recomputed from the new body, since encryption changes its size.
            Request.Builder requestBuilder = original.newBuilder()
                    .header("Content-Type", "UTF-8")
                    .header("Content-Length", String.valueOf(body.contentLength()))
                    .method(original.method(), body);
                    String sessionId = sessionStore.getSessionCookie();
                    if (sessionId != null) {
                        requestBuilder.header("Cookie", sessionId);
                    }
                    if (headerAppValue != null) {
                        // Line breaks are stripped because OkHttp rejects control characters in
                        // header values.
                        headerAppValue = headerAppValue.replace("\n", "").replace("\r", "");
                        requestBuilder.addHeader("Var1", headerAppValue);
                    }
                    requestBuilder.addHeader("origen", "walletApp");
                    requestBuilder.addHeader("Accept-Encoding", "gzip");
                    // Info joins carrier, network type, brand, model and SDK level with spaces;
                    // any exception here just drops the Info and Tiempo headers.
                    try {
                        String tipoConexion = getCarrierName(BadApplication.getAppContext())+" "+getNetworkType(BadApplication.getAppContext())+" "+android.os.Build.BRAND+" "+android.os.Build.MODEL+" "+android.os.Build.VERSION.SDK_INT;
                        requestBuilder.addHeader("Info", tipoConexion);
                        requestBuilder.addHeader("Tiempo", ""+System.currentTimeMillis());
                    } catch (Exception ex) {}
            original = requestBuilder.build();
        }

        // Every request, POST or not, is timed by a Firebase HTTP metric tagged with the stored
        // device id and session token.
        com.google.firebase.perf.metrics.HttpMetric traceService = com.google.firebase.perf.FirebasePerformance.getInstance().newHttpMetric(original.url().url(), original.method());
        traceService.start();

        Response response = null;
        try {
            traceService.putAttribute("user", BadApplication.getStoredDeviceId());
            traceService.putAttribute("icu", BadApplication.getSessionToken());

            // A failure while sending, unzipping or saving the cookie is only recorded to
            // Crashlytics. If it happened before response was assigned, the null check below
            // records code 9998 on the metric and throws an IOException.
            response = decompressGzip(chain.proceed(original));
            if (original.body() != null) {
                traceService.setRequestPayloadSize(original.body().contentLength());
            }
            traceService.setHttpResponseCode(response.code());
            traceService.setResponsePayloadSize(response.body().contentLength());
            saveSessionCookie(response);
        } catch (Exception ex) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
        }

        if (response == null) {
            traceService.setHttpResponseCode(9998);
            traceService.stop();
            throw new IOException("Error de Conexion");
        }
        traceService.stop();
        storeTlsInfo(response);
        // Consumes the body and runs processResultCode, so dialogs may open before the token is
        // processed.
        String dataJson = readResponseBody(response);
        try {
            processTokenResponse(dataJson);
        } catch (RuntimeException ex) {
            throw new IOException(ex);
        }

        // The body is recreated from the string because readResponseBody drained the original.
        // Content-Type is overwritten with "UTF-8", and Content-Length is set from the new body.
        ResponseBody responseBody = ResponseBody.create(jsonType, dataJson);
        Response.Builder responseBuilder = response.newBuilder()
                .header("Content-Type", "UTF-8");

        return responseBuilder.header("Content-Length", String.valueOf(responseBody.contentLength()))
                .body(responseBody)
                .build();
    }
}
