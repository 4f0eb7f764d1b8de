/*
 * Declares the analytics calls the app makes: Firebase events built from string maps, step and
 * error events, and AppsFlyer events built from object maps. It also declares session observation
 * and access to the Firebase instance. A default logEvent forwards to logFirebaseEvent, so
 * implementations only supply the abstract methods.
 */
package ObmeVia.analytics2;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo;
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo;

public  interface AnalyticsTracker {


    FirebaseAnalytics getFirebaseAnalytics();

    void observeSessionData();

    void logFlowAndEvent(TipoFlujo flujo, OrigenFlujo origen, EventoAppsFlyer evento);

    void logFlowEvent(String eventName, HashMap<String, String> params, OrigenFlujo origen);

    void logFirebaseEvent(String confirmEvent, HashMap<String, String> params);

    void logStepEvent(String claveDeEvento, String descripcionDeEvento, String firebaseEvent);

    void logErrorEvent(String categoria, String paso, String eventName, String tipoError, String descripcionError);
    /**
     * In AnalyticsTrackerImpl the caller's map gets user fields added before sending, so it must
     * be mutable and non-null.
     */
    void logAppsFlyerEvent(HashMap<String, Object> params, EventoAppsFlyer evento);
    void   logCustomAppsFlyerEvent(String eventName, HashMap<String, Object> params);

    /**
     * Logs a Firebase event by name with a null parameter bundle.
     */
    void logEvent2(String eventName);

    /**
     * Logs a Firebase event with its parameters (the send-money trackers' name for logFirebaseEvent).
     */
    default void logEvent(String eventName, HashMap<String, String> params) {
        logFirebaseEvent(eventName, params);
    }
}
