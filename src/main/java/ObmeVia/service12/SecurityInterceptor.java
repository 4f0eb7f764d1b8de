/*
 * OkHttp interceptor that rewrites POST requests and post-processes responses. For a POST it reads
 * the body, removes accents, encrypts it with WsCipher and sends it as text, adding an encrypted
 * time header, an Info header with device and network data, a Tiempo header and a gzip request.
 * Other methods keep their request unchanged. Every response is unzipped when it is marked gzip,
 * and unsuccessful ones are returned at that point. Successful ones have their JSESSIONID cookie
 * and tokenCode saved to the SessionDataRepository and their operation code checked for session
 * expiry. Their folio is written to the default SharedPreferences, and the body is then passed on
 * as JSON.
 */
package ObmeVia.service12;

import ObmeVia.crypto.HttpCipher;
import ObmeVia.crypto.WsCipher;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseResponse;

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
import java.util.concurrent.TimeUnit;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.SessionExpiredDialog;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONObject;

public class SecurityInterceptor implements Interceptor {

    /**
     * Used for the response body rebuilt in intercept; TEXT_TYPE below is used for the encrypted
     * request body.
     */
    private static final MediaType JSON_TYPE = MediaType.parse( "application/json; charset=UTF-8" );

    private static final MediaType TEXT_TYPE = MediaType.parse( "text/plain; charset=utf-8" );

    /**
     * Receives the session cookie and the token code taken from successful responses.
     */
    private final SessionDataRepository sessionStore;

    public SecurityInterceptor(SessionDataRepository sessionStore) {
        this.sessionStore = sessionStore;
    }

    /**
     * Reads the request body and replaces accented vowels with plain ones.
     */
    private static String readRequestBody(Request request) throws IOException {

        RequestBody requestBody = request.body();
        Buffer buffer = new Buffer();

        // intercept calls this only for POST requests; the body is copied into an in-memory Buffer
        // and decoded as UTF-8.
        requestBody.writeTo( buffer );

        String result = buffer.readUtf8();
        // Only the five acute-accented vowels in each case are replaced, so "Médico" becomes
        // "Medico" while characters such as ñ or ü pass through unchanged.
        return result.replace("Á","A")
                .replace("É","E")
                .replace("Í","I")
                .replace("Ó","O")
                .replace("Ú","U")
                .replace("á", "a")
                .replace("é", "e")
                .replace("í", "i")
                .replace("ó", "o")
                .replace("ú", "u");
    }

    /**
     * Reads the response body and processes its operation code and folio.
     */
    private static String readResponseBody(Response response) throws IOException {
        String responseBody = "";

        // The body is decoded as ISO-8859-1 and its lines are joined with no separator, so line
        // breaks are dropped; the reader is closed in finally even when reading fails.
        BufferedReader br = new BufferedReader(
                new InputStreamReader(
                        response.body()
                                .byteStream(), "ISO_8859_1"));

        try {
            for (String aux = br.readLine(); aux != null; aux = br.readLine()) {
                responseBody += aux;
            }
        } finally {
            br.close();
        }

        // Runs the session-code and folio handling on every successful response body before it is
        // returned.
        storeFolio(responseBody);

        return responseBody;
    }


    // Opens the session-expired dialog for session error codes.
    public static void handleSessionError(int code) {
        // Matches 100 and 200 in either sign; storeFolio passes an absolute value, so a body code
        // of "-100" arrives as 100 and opens the dialog.
        if ( code == 100 || code == 200 ||
                code == -100 || code == -200 ) {

            Intent lanzador = new Intent(BadApplication.getAppContext(), SessionExpiredDialog.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity; CLEAR_TOP reuses an existing instance instead of
            // stacking another.
            lanzador.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BadApplication.getAppContext().startActivity(lanzador);
        }
    }

    /**
     * Returns WIFI, 2G, 3G or 4G for the active network, ? for other connected networks or
     * unlisted mobile subtypes, and - when nothing is connected.
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if ( activeNetwork != null && activeNetwork.isConnected() ) {
            if ( activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ) return "WIFI";

            if ( activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE ) {
                switch ( activeNetwork.getSubtype() ) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:        // 2G
                    case TelephonyManager.NETWORK_TYPE_CDMA:        // 2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT:       // 2G
                    case TelephonyManager.NETWORK_TYPE_GPRS:        // 2G
                    case TelephonyManager.NETWORK_TYPE_IDEN:        // 2G
                        return "2G";

                    case TelephonyManager.NETWORK_TYPE_UMTS:        // 3G
                    case TelephonyManager.NETWORK_TYPE_HSDPA:       // 3G
                    case TelephonyManager.NETWORK_TYPE_HSPA:        // 3G
                    case TelephonyManager.NETWORK_TYPE_HSPAP:       // 3G
                    case TelephonyManager.NETWORK_TYPE_HSUPA:       // 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:      // 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:      // 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:      // 3G
                    case TelephonyManager.NETWORK_TYPE_EHRPD:       // 3G
                        return "3G";

                    case TelephonyManager.NETWORK_TYPE_LTE:         // 4G
                        return "4G";

                    default:
                        return "?";

                }
            }

            return "?";
        }

        return "-";
    }

    // Stores the last JSESSIONID cookie of the response.
    private void saveSessionCookie(Response response) {
        // When several Set-Cookie headers contain JSESSIONID, the loop keeps the last one, and the
        // whole header value, attributes included, is stored.
        String finCookie = null;

        for ( String header : response.headers( "Set-Cookie" ) ) {

            if (!TextUtils.isEmpty(header)) {

                if (header.contains("JSESSIONID"))
                    finCookie = header;
            }
        }


        // A response that sets no such cookie leaves the stored cookie as it was.
        if ( finCookie != null ) {
            sessionStore.setSessionCookie( finCookie );
        }
    }

    private void saveToken(String responseBody) {
        Gson gson = new Gson();
        BaseResponse baseResponse = gson.fromJson(responseBody, BaseResponse.class);

        if (baseResponse != null) {
            String tokenCode = baseResponse.getTokenCode();
            // A body without tokenCode leaves the earlier token in place.
            if (tokenCode != null) {
                sessionStore.setTokenCode(tokenCode);
            }
        }
    }

    private Response decodeGzipResponse(Response response) throws IOException {
        // A response with no body is returned untouched.
        if ( response.body() == null ) {
            return response;
        }

        String contentEncoding = response.headers().get( "Content-Encoding" );
        Response unzippedResponse;

        // Only an exact "gzip" Content-Encoding is unpacked; the decompressed bytes are read as
        // ISO-8859-1 text and wrapped again with the original content type.
        if (contentEncoding != null && contentEncoding.equals( "gzip" )) {

            BufferedSource gzipSource = Okio.buffer( new GzipSource( response.body().source() ) );
            String resultStr = gzipSource.readString( Charset.forName( "ISO-8859-1" ) );
            ResponseBody body = ResponseBody.create( response.body().contentType(), resultStr );
            Headers gzipHeaders = response.headers();

            okhttp3.Headers.Builder newBuilder = gzipHeaders.newBuilder();
            // Both headers described the compressed body and would no longer match the unpacked
            // one.
            Headers newHeaders = newBuilder
                    .removeAll( "Content-Encoding" )
                    .removeAll( "Content-Length" )
                    .build();

            unzippedResponse = response
                    .newBuilder()
                    .headers( newHeaders )
                    .body( body )
                    .message( response.message() )
                    .build();

        } else
            unzippedResponse = response;

        return unzippedResponse;
    }
	
	

    public static void storeFolio(String responseBody) {
        try {

            // Absent keys read as null, so a missing code is skipped and a missing folio stores
            // zero. A non-numeric code or folio ends in the catch.
            JSONObject root = new JSONObject(responseBody);

            String cod = root.optString("codigoOperacion", null);
            if (cod != null) {
                // For {"codigoOperacion":"-200","folio":"42"} the code becomes 200, which opens
                // the session dialog, and 42 is then stored as the folio.
                int codNeg = Math.abs(Integer.parseInt( cod ));
                handleSessionError( codNeg );
            }

            // Each parsed body overwrites the stored folio, and commit writes it synchronously
            // before returning.
            if (root.optString("folio", null) != null) {
                final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
                prefs.putLong("folio", Long.parseLong(root.getString("folio")));
                prefs.commit();
            } else {
                final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext()).edit();
                prefs.putLong("folio", 0);
                prefs.commit();
            }

        } catch (Exception ex) {
            // Reaching here after a bad code also skips the folio write, so the previous folio
            // stays stored.
            AppLogger.logException("LogInInterceptor",ex.getMessage(), ex.getCause());
        }
    }

    public String getCarrierName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE);
        String carrierName;

        try {
            // Any exception from the telephony lookup yields an empty carrier name instead of
            // failing the request.
            carrierName = manager.getNetworkOperatorName();
        } catch (Exception e) {
            carrierName = "";
            AppLogger.logException("LogInInterceptor",e.getMessage(), e.getCause());
        }

        return  carrierName;
    }


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( BadApplication.getAppContext() );

        // The stored tiempo value is added to the current epoch second: a stored 30 at second 1000
        // encrypts "1030", and with nothing stored the offset is 0.
        long timeFolio = prefs.getLong("tiempo",0);
        timeFolio += TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        String timeStamp = HttpCipher.encrypt(String.valueOf(timeFolio));

        // Only POST requests are rewritten; their original body is consumed here and replaced by
        // the encrypted text.
        if ( "POST".equals( request.method() ) ) {

            String string = readRequestBody(request);

            String encrypted;

            // Tabs, line breaks and '=' characters are removed from the cipher output before it
            // becomes the new body.
            encrypted = WsCipher.encryptStripped( string, "REPLACE_WITH_ENCRYPTION_KEY" )
                        .replaceAll( "[\t\n\r]", "" )
                        .replaceAll( "=", "" );

            RequestBody body = RequestBody.create( TEXT_TYPE, encrypted );

            // Content-Type is set to the literal UTF-8 and Content-Length to the encrypted text's
            // byte length, replacing the original request's values.
            Request.Builder builder = request
                    .newBuilder()
                    .header("Content-Type", "UTF-8")
                    .header("Content-Length", String.valueOf(body.contentLength()))
                    .method(request.method(), body);

            if ( timeStamp != null ) {
                // Line breaks are stripped so the encrypted timestamp is a valid single-line
                // header value.
                builder.header("Var1", timeStamp.replace("\n","").replace("\r",""));
            }

            // Info and Tiempo are best-effort: an exception while collecting device data is
            // swallowed, and the request goes out without any header not yet added.
            try {
                String loc = this.getCarrierName(BadApplication.getAppContext()) + " " + getConnectionType(BadApplication.getAppContext())
                        + " " + Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.SDK_INT;
                builder.addHeader("Info", loc);
                long timestamp = System.currentTimeMillis();
                String tiempo = timestamp + "";
                builder.addHeader("Tiempo", tiempo);
            } catch ( Exception e ) {}

            // Setting Accept-Encoding explicitly stops OkHttp from unzipping the reply itself,
            // which is why decodeGzipResponse runs after proceed.
            builder.addHeader("Accept-Encoding", "gzip");

            request = builder.build();
        }

        Response responseHead = chain.proceed(request);
        Response response = decodeGzipResponse(responseHead);

        // Unsuccessful responses are returned unchanged.
        if (!response.isSuccessful()) {
            return response;
        }

        // Storing cookies.
        saveSessionCookie(response);

        // Reading response.
        String responseBody = readResponseBody(response);

        // Storing the token code from the response.
        saveToken(responseBody);

        // readResponseBody consumed the original body, so a new JSON body is built from the joined
        // text and the headers are updated to match it.
        ResponseBody body = ResponseBody.create(JSON_TYPE, responseBody);

        Response finalResponse = response
                .newBuilder()
                .header("Content-Type", "UTF-8")
                .header("Content-Length", String.valueOf(body.contentLength()))
                .body(body)
                .build();

        return finalResponse;
    }
}
