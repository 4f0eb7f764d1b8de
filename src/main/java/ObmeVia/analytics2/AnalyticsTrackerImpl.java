/*
 * Sends app analytics to Firebase Analytics and AppsFlyer and tags crash reports with the
 * signed-in user. The constructor enables Firebase collection, starts AppsFlyer with an
 * attribution listener, then calls observeSessionData. Its login and name subscriptions fill
 * userId and clientType and push them to Firebase, Crashlytics and AppsFlyer. Every later log
 * method reads that shared state, so events logged before a login carry a null or empty user id
 * and client type. Firebase events go out as Bundles of strings; AppsFlyer events go out as the
 * caller's map with user fields added.
 */
package ObmeVia.analytics2;

import ObmeVia.crypto.AesPlainEncryptor;
import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.holder.CachedValueHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;

import java.util.HashMap;
import java.util.Map;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;

public class AnalyticsTrackerImpl implements AnalyticsTracker {

    private final Context context;
    private final FirebaseAnalytics firebaseAnalytics;
    /**
     * Key passed to AppsFlyer init in the constructor.
     */
    private String appsFlyerDevKey = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Set only by onUserLogin; null until a non-null login is observed.
     */
    private String userId;
    /**
     * Set by onUserLogin to the login's client type, or "" when that is null or empty; null before
     * any login.
     */
    private String clientType;
    /**
     * Static, so every instance shares it; logInstallAttribution appends to it.
     */
    public static String installInfo = "";
    /**
     * logInstallAttribution records only while this is 0 and then raises it, so through that
     * method it goes from 0 to 1 once per process.
     */
    public static int installInfoLogged = 0;


    /**
     * Loaded from default shared preferences in observeSessionData; null when there is no
     * "referrer" entry, and then left out of step and error events.
     */
    private String referrer;


    public AnalyticsTrackerImpl(Context context) {
        super();
        this.context = context;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);


        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    String message = "conversion_attribute: " + attrName + " = " + attributionData.get(attrName);
                }


                // Passes the map to the static recorder, which keeps only the first attribution
                // seen in the process.
                logInstallAttribution( attributionData);

            }



            @Override
            public void onAttributionFailure(String errorMessage) {
                String message = "error onAttributionFailure : " + errorMessage;
            }
        };
        AppsFlyerLib.getInstance().init(appsFlyerDevKey, conversionListener, context);
        // The application context must be a BadApplication, or this cast throws
        // ClassCastException.
        AppsFlyerLib.getInstance().start((BadApplication) context.getApplicationContext());
        // Subscribes to login and name updates and loads the referrer; each new instance adds its
        // own subscriptions.
        observeSessionData();
    }



    /**
     * Appends a five-line summary of install type, media source, install and click times and the
     * first-launch flag to installInfo; a missing key prints as null. Example: two calls with
     * different maps leave only the first summary in installInfo, with installInfoLogged at 1.
     */
    public static void logInstallAttribution(Map<String, String> attributeData) {
        if (installInfoLogged == 0) {
            String debugMessage;
            debugMessage = "Install Type: " + attributeData.get("af_status") + "\n";
            debugMessage = debugMessage + "Media Source: " + attributeData.get("media_source") + "\n";
            debugMessage = debugMessage + "Install Time(GMT): " + attributeData.get("install_time") + "\n";
            debugMessage = debugMessage + "Click Time(GMT): " + attributeData.get("click_time") + "\n";
            debugMessage = debugMessage + "Is First Launch: " + attributeData.get("is_first_launch") + "\n";
            installInfo = installInfo + debugMessage;
            installInfoLogged++;
        }
    }




    /**
     * Ignores null logins; otherwise stores the user id and client type and pushes the id to
     * Crashlytics, Firebase Analytics and AppsFlyer, plus device and theme user properties.
     */
    private void onUserLogin(LogIn logIn) {
        if(logIn!=null){
            userId = logIn.getIcu();
            clientType = org.apache.commons.lang3.StringUtils.isEmpty(logIn.getTipoCliente()) ? "" : logIn.getTipoCliente();
            FirebaseCrashlytics.getInstance().setUserId(userId);
            firebaseAnalytics.setUserId(userId);
            firebaseAnalytics.setUserProperty("IDANDROID", DeviceInfo.getAndroidId());
            firebaseAnalytics.setUserProperty("DARKMODE", "" + BadApplication.themePosition);
            AppsFlyerLib.getInstance().setCustomerUserId(userId);
        }
    }

    /**
     * Uses whatever userId the login callback has stored so far, null if none yet, for the
     * Crashlytics user and the session token; the received value becomes the device id.
     */
    private void onUserNameReceived(String deviceId) {

        FirebaseCrashlytics.getInstance().setUserId(userId);
        BadApplication.setSessionToken(userId);
        BadApplication.setDeviceId(deviceId);
        // Stores the encryptClean result, not the raw value, under BDM_User.
        FirebaseCrashlytics.getInstance().setCustomKey("BDM_User", AesPlainEncryptor.encryptClean(deviceId));
        FirebaseCrashlytics.getInstance().setCustomKey("AndroidID", DeviceInfo.getAndroidId());
    }

    /**
     * Each call subscribes to both sources again and rereads the referrer and the partner flag.
     */
    @Override
    public void observeSessionData() {
        new LogInGatewayImpl()
                .observeLogIn()
                .subscribe(this::onUserLogin);
        // Obtener usuario
        new AnalyticsHelperImpl()
                .getName()
                .subscribe(this::onUserNameReceived);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
        referrer = sharedPref.getString("referrer", null);
        // isPartner defaults to false, so a missing flag gives "no_empleado".
        firebaseAnalytics.setUserProperty("tipo_de_usuario", sharedPref.getBoolean("isPartner",false)?"empleado":"no_empleado");
    }

    /**
     * Builds an AppsFlyer event named after b, carrying the user id ("" if null or empty), client
     * type, flow type and flow origin; f, o and b must be non-null because getName is called on
     * each.
     */
    private void logAppsFlyerFlowEvent(TipoFlujo f, OrigenFlujo o, EventoAppsFlyer b) {
        HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("icu", org.apache.commons.lang3.StringUtils.isEmpty(userId) ? "" : userId);
            eventData.put("tipoDeCliente", clientType);
            eventData.put("tipoDeFlujo", f.getName());
            eventData.put("origenDeFlujo", o.getName());
            String text = eventData.toString() + " evento " + b.getName();
            AppsFlyerLib.getInstance().logEvent(context, b.getName(), eventData);


    }

    @Override
    public void logFlowAndEvent(TipoFlujo f, OrigenFlujo o, EventoAppsFlyer b) {

        logAppsFlyerFlowEvent(f, o, b);
    }

    /**
     * Registra un evento en Firebase con sus datos, el tipo de cliente, la entrada y el origen.
     * **/
    @Override
    public void logFlowEvent(String firebaseEvent, HashMap<String, String> eventData, OrigenFlujo origen) {
        // Caller entries are copied first, so tipo_cliente, entrada and origen overwrite
        // same-named entries: eventData {origen: x} is sent with origen set to origen.getName(). A
        // null map sends just those three keys; origen must be non-null.
        Bundle bundle = new Bundle();
        if(eventData!=null) {
            for (Map.Entry<String, String> entry : eventData.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        bundle.putString("tipo_cliente", clientType);
        // Read from CachedValueHolder at the moment of logging, so it reflects the latest stored
        // value.
        bundle.putString("entrada", CachedValueHolder.INSTANCE.getValue());
        bundle.putString("origen", origen.getName());
        firebaseAnalytics.logEvent(firebaseEvent, bundle);
    }


    @Override
    public void logEvent2(String eventName){
        // Sends no parameters, so client type and entrada are not attached as they are in
        // logFirebaseEvent.
        firebaseAnalytics.logEvent(eventName, null);
    }

    @Override
    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }





    @Override
    public void logFirebaseEvent(String firebaseEvent,  HashMap<String, String> eventData) {
        // Same as logFlowEvent without the origen key: caller entries first, then tipo_cliente and
        // entrada overwrite any matching keys.
        Bundle bundle = new Bundle();
        if(eventData!=null) {
            for (Map.Entry<String, String> entry : eventData.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        bundle.putString("tipo_cliente", clientType);
        bundle.putString("entrada", CachedValueHolder.INSTANCE.getValue());
        firebaseAnalytics.logEvent(firebaseEvent, bundle);
    }

    @Override
    public void logStepEvent(String claveDeEvento, String descripcionDeEvento, String firebaseEvent) {
        // Sends only categoria and paso, plus utmSource when referrer is set and clientid when a
        // user id is known; client type and entrada are not added.
        Bundle bundle = new Bundle();
        bundle.putString("categoria", claveDeEvento);
        bundle.putString("paso", descripcionDeEvento);
        HashMap<String, String> params = new HashMap<>();
        params.put("categoria", claveDeEvento);
        params.put("paso", descripcionDeEvento);
        if( referrer != null){
            bundle.putString("utmSource", referrer);
            params.put("utmSource", referrer);
        }
        if( userId != null ) {
            bundle.putString("clientid", userId);
            params.put("clientid", userId);
        }
        firebaseAnalytics.logEvent(firebaseEvent, bundle);
    }

    @Override
    public void   logCustomAppsFlyerEvent(String eventName, HashMap<String, Object> eventData){
        // Writes icu and tipoDeCliente into the caller's map before sending, so that map is
        // changed and must be mutable and non-null.
        eventData.put("icu", org.apache.commons.lang3.StringUtils.isEmpty(userId) ? "" : userId);
        eventData.put("tipoDeCliente", clientType);
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventData );
    }

    @Override
    public void logErrorEvent(String categoria, String paso, String childName, String tipoDeError, String descripcionError ) {
        // Mirrors logStepEvent but uses the key client_id for the user and always adds tipo_error
        // and desc_error; childName is the Firebase event name.
        Bundle bundle = new Bundle();
        bundle.putString("categoria", categoria);
        bundle.putString("paso", paso);
        if( referrer != null)
            bundle.putString("utmSource", referrer);

        if( userId != null )
            bundle.putString("client_id", userId);
        bundle.putString("tipo_error", tipoDeError);
        bundle.putString("desc_error", descripcionError);
        firebaseAnalytics.logEvent(childName, bundle);
    }


    @Override
    public void logAppsFlyerEvent(HashMap<String, Object> eventData, EventoAppsFlyer evento) {
        // Same enrichment as logCustomAppsFlyerEvent, with the event name taken from evento.
        eventData.put("icu", org.apache.commons.lang3.StringUtils.isEmpty(userId) ? "" : userId);
        eventData.put("tipoDeCliente", clientType);
        AppsFlyerLib.getInstance().logEvent(context, evento.getName(), eventData );
    }
}
