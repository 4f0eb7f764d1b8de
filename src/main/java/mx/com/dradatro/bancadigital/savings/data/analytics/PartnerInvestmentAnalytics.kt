/*
 * Turns each step of the partner investment flow into an analytics event, and sends AppsFlyer
 * events built from a category, event and step that the caller supplies. track() writes into a
 * params map kept for the life of the object. It picks one of three event names by kind of step:
 * plain steps, error steps whose "paso" starts with "eins", and the single success step starting
 * with "xins". The AppsFlyer path builds a new map on each call and never touches params, so the
 * two paths share no state.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

import android.content.Context

import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.savings.data.analytics.PartnerInvestmentTracker.PartnerInvestmentEvent

/**
 * Implements the track() declared by PartnerInvestmentTracker and sends everything through the
 * mTracker inherited from AnalyticsTracker.
 */
class PartnerInvestmentAnalytics(context: Context) : AnalyticsTracker(context),
    PartnerInvestmentTracker {

    /**
     * This map lives as long as the tracker, and nothing in this class clears it. Each track()
     * call overwrites "categoria" and "paso", but the keys that only ON_IS_TAG_15 writes stay in
     * the map and go out with every later event.
     */
    private val params = HashMap<String, String>()
    /**
     * Name for ordinary steps. errorEventName goes with the steps whose "paso" starts with "eins",
     * and successEventName goes only with ON_IS_TAG_15.
     */
    private val eventName = "socio_2"
    private val successEventName = "exito_socio_2"
    private val errorEventName = "errores_socio_2"

    fun trackWithAppsFlyer(
        category: String,
        event: String,
        step: String,
        eventAppsFlyer: EventoAppsFlyer
    ) {
        // A local map built on each call, so nothing held in params and nothing from earlier
        // AppsFlyer calls travels with this event.
        val map: HashMap<String, Any> = HashMap()
        map["categoria"] = category
        map ["evento"] = event
        map["paso"] = step
        mTracker.logAppsFlyerEvent(map, eventAppsFlyer)
    }

    override fun track(
        event: PartnerInvestmentEvent,
        step: String,
        typeOriginAccount: String,
        term: String,
        amount: String,
        folioError: String
    ) {
        // Written before the branch, so every event carries the same category, including the error
        // and success events.
        params["categoria"] = "inversion"
        when (event) {
            // Each "paso" is a pipe-separated string whose first part starts with "ins" for plain
            // steps, "eins" for errors and "xins" for success, matching the event name sent in
            // that branch.
            PartnerInvestmentEvent.ON_IS_TAG_0 -> {
                params["paso"] = "ins|ficha|p"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_1 -> {
                params["paso"] = "ins|terminosycondiciones|son"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_2 -> {
                params["paso"] = "ins|terminosycondiciones|soff"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_3 -> {
                params["paso"] = "ins|ficha|pcontinuar"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_4 -> {
                params["paso"] = "ins|cuentas|p"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_5 -> {
                params["paso"] = "ins|monto|p"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_6 -> {
                params["paso"] = "ins|monto|bcontinuar"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_7 -> {
                params["paso"] = "ins|resumen|p"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_8 -> {
                params["paso"] = "ins|resumen|binvertir"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_9 -> {
                params["paso"] = "ins|claveseguridad|p"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_10 -> {
                params["paso"] = "ins|claveseguridad|brecuperar"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_11 -> {
                params["paso"] = "ins|claveseguridad|ctoken"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_12 -> {
                params["paso"] = "ins|claveseguridad|chuella"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_13 -> {
                params["paso"] = "eins|claveseguridad|ctoken"
                mTracker.trackEvent(errorEventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_14 -> {
                params["paso"] = "eins|claveseguridad|chuella"
                mTracker.trackEvent(errorEventName, params)
            }
            // The only branch that adds "tipo_cuenta_origen" and "monto", taken from
            // typeOriginAccount and amount. It is also the only branch sent under
            // successEventName.
            PartnerInvestmentEvent.ON_IS_TAG_15 -> {
                params["paso"] = "xins|felicidades|p"
                params["tipo_cuenta_origen"] = typeOriginAccount
                params["monto"] = amount
                mTracker.trackEvent(successEventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_16 -> {
                params["paso"] = "ins|felicidades|blisto"
                mTracker.trackEvent(eventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_17 -> {
                // folioError becomes a fourth part, so folioError "E12" gives
                // "eins|felicidades|p|E12".
                params["paso"] = "eins|felicidades|p|$folioError"
                mTracker.trackEvent(errorEventName, params)
            }
            PartnerInvestmentEvent.ON_IS_TAG_18 -> {
                params["paso"] = "eins|ficha|p"
                mTracker.trackEvent(errorEventName, params)
            }
            else -> {}
        }
    }


    /** Same as trackWithAppsFlyer, for the success step. */
    fun trackSuccess(category: String, event: String, step: String, eventAppsFlyer: EventoAppsFlyer) =
        trackWithAppsFlyer(category, event, step, eventAppsFlyer)
}
