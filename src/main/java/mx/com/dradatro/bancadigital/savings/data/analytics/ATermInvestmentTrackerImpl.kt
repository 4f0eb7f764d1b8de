/*
 * Turns an investment flow's screen and button events into analytics logs through the inherited
 * mTracker. trackerATermInvestmentEvent maps each step event to a fixed paso string under
 * categoria inversion and logs it under one of three event names: ordinary step, success or error.
 * trackAppEvent and trackAppsFlyerEvent send AppsFlyer events instead, the first from a fixed enum
 * mapping and the second from caller strings. The only shared state is eventParams, which the step
 * method rebuilds on each call; the other methods keep no state, so calls may come in any order.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

import android.content.Context

import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import ObmeVia.analytics.AnalyticsTracker

/**
 * Extending AnalyticsTracker supplies mTracker, which every method here logs through; only
 * trackerATermInvestmentEvent comes from the ATermInvestmentTracker interface.
 */
class ATermInvestmentTrackerImpl(context: Context) : AnalyticsTracker(context), ATermInvestmentTracker {

    /**
     * Event name for ordinary step views and taps; ON_IAP_TAG_15 uses successEventName, and
     * ON_IAP_TAG_13, 14, 17 and 18 use errorEventName instead.
     */
    private val eventName = "azteca_plazo_2"
    private val successEventName="exito_azteca_plazo_2"
    private val errorEventName="errores_azteca_plazo_2"
    /**
     * Replaced with a fresh map at the start of each event, so a key set by one event is not
     * sent again with later events.
     */
    private var eventParams: HashMap<String, String> = HashMap()

    /**
     * Builds the params in three stages: a new map, the fixed categoria, then the paso and any
     * extra keys chosen by event, and logs it once under one event name. Paso values have three or
     * four pipe-separated parts, with e prefixing the error steps and x the success step. For
     * example, ON_IAP_TAG_3 logs eventName with {categoria=inversion, paso=inp|plazomonto|p}.
     */
    override fun trackerATermInvestmentEvent(event: ATermInvestmentTracker.ATermInvestmentEvent, step: String, typeOriginAccount: String, term: String, amount: String, finisher: String, rate: String, folioError: String) {
        eventParams = HashMap()
        // Put before the branch, so every logged event carries categoria, success and error events
        // included.
        eventParams["categoria"] = "inversion"
        // Each of the 19 constants has its own branch; a constant without one would reach the
        // empty else and log nothing, with no error raised.
        when (event) {
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_0 -> {
                eventParams["paso"] = "inp|ficha|p"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_1 -> {
                eventParams["paso"] = "inp|ficha|bloquiero"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_2 -> {
                eventParams["paso"] = "inp|cuenta|p"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_3 -> {
                eventParams["paso"] = "inp|plazomonto|p"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_4 -> {
                eventParams["paso"] = "inp|plazomonto|bcontinuar"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_5 -> {
                eventParams["paso"] = "inp|termino|p"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_6 -> {
                eventParams["paso"] = "inp|termino|bcontinuar"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_7 -> {
                eventParams["paso"] = "inp|resumen|p"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_8 -> {
                eventParams["paso"] = "inp|resumen|binvertir"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_9 -> {
                eventParams["paso"] = "ins|claveseguridad|p"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_10 -> {
                eventParams["paso"] = "ins|claveseguridad|brecuperar"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_11 -> {
                eventParams["paso"] = "ins|claveseguridad|ctoken"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_12 -> {
                eventParams["paso"] = "ins|claveseguridad|chuella"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_13 -> {
                eventParams["paso"] = "eins|claveseguridad|ctoken"
                mTracker.logEvent(errorEventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_14 -> {
                eventParams["paso"] = "eins|claveseguridad|chuella"
                mTracker.logEvent(errorEventName, eventParams)
            }
            // The only branch sending the account, term, amount, finisher and rate; these keys are
            // not carried over to later events from this instance.
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_15 -> {
                eventParams["paso"] = "xinp|felicidades|p"
                eventParams["tipo_cuenta_origen"] = typeOriginAccount
                eventParams["plazo"] = term
                eventParams["monto"] = amount
                eventParams["termino"] = finisher
                eventParams["tasa"] = rate
                // The five detail keys are put even when their arguments keep the empty defaults,
                // so this event always carries seven keys.
                mTracker.logEvent(successEventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_16 -> {
                eventParams["paso"] = "inp|felicidades|blisto"
                mTracker.logEvent(eventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_17 -> {
                // folioError becomes a fourth segment: with folioError 123, the paso is
                // einp|felicidades|p|123.
                eventParams["paso"] = "einp|felicidades|p|" + folioError
                // The error branches report to errorEventName, separate from the step and success
                // streams.
                mTracker.logEvent(errorEventName, eventParams)
            }
            ATermInvestmentTracker.ATermInvestmentEvent.ON_IAP_TAG_18 -> {
                eventParams["paso"] = "einp|ficha|p"
                mTracker.logEvent(errorEventName, eventParams)
            }
            else -> {
            }
        }
    }

    /**
     * Declared only on this class, not on the interface, so callers need the concrete type. Each
     * constant picks the AppsFlyer flow event with the same number (AF_3 to
     * INVERSION_AZTECA_PLAZO_3, and so on), always with TipoFlujo.EMPTY and OrigenFlujo.PARA_TI;
     * no params map is sent and eventParams is not touched.
     */
    fun trackAppEvent(afEvent: ATermInvestmentTracker.ATermInvEventApp) {
        when (afEvent) {
            ATermInvestmentTracker.ATermInvEventApp.ON_IAP_TAG_AF_3 -> {
                mTracker.logAppsFlyerFlow(TipoFlujo.EMPTY, OrigenFlujo.PARA_TI, EventoAppsFlyer.INVERSION_AZTECA_PLAZO_3)
            }
            ATermInvestmentTracker.ATermInvEventApp.ON_IAP_TAG_AF_4 -> {
                mTracker.logAppsFlyerFlow(TipoFlujo.EMPTY, OrigenFlujo.PARA_TI, EventoAppsFlyer.INVERSION_AZTECA_PLAZO_4)
            }
            ATermInvestmentTracker.ATermInvEventApp.ON_IAP_TAG_AF_5 -> {
                mTracker.logAppsFlyerFlow(TipoFlujo.EMPTY, OrigenFlujo.PARA_TI, EventoAppsFlyer.INVERSION_AZTECA_PLAZO_5)
            }
            ATermInvestmentTracker.ATermInvEventApp.ON_IAP_TAG_AF_6 -> {
                mTracker.logAppsFlyerFlow(TipoFlujo.EMPTY, OrigenFlujo.PARA_TI, EventoAppsFlyer.INVERSION_AZTECA_PLAZO_6)
            }
        }
    }

    /**
     * Builds a fresh map on every call, so nothing carries over between calls.
     */
    fun trackAppsFlyerEvent(category: String,
                                    event: String,
                                    step: String,
                                    eventAppsFlyer: EventoAppsFlyer){
        // The map holds Any values but receives only the three caller strings; unlike the step
        // method, categoria comes from the caller rather than being fixed to inversion.
        val map = HashMap<String,Any>()
        map["categoria"] = category
        map["evento"] = event
        map["paso"] = step
        // The caller's eventAppsFlyer chooses the AppsFlyer event, so trackSuccess and other
        // callers can send any such event with these three keys.
        mTracker.logAppsFlyerEvent(map,eventAppsFlyer)
    }


    /** Same as trackAppsFlyerEvent with a category, for the success step. */
    fun trackSuccess(category: String, event: String, step: String, eventAppsFlyer: EventoAppsFlyer) =
        trackAppsFlyerEvent(category, event, step, eventAppsFlyer)
}
