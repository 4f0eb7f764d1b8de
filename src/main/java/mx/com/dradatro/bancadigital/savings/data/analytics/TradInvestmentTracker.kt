/*
 * Turns screen and button events from the traditional investment flow into analytics log calls.
 * track clears one shared map, sets "categoria", picks a "paso" for the event and logs it under
 * one of three names built from "azteca_tradicional_2". trackAppsFlyerEvent maps three app-level
 * enum values to numbered AppsFlyer events. trackEventMap sends a map built from the caller's
 * category, event and step, using a local map that leaves track's state alone.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

import android.content.Context

import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

/**
 * The logging methods come from the AnalyticsTracker base through mTracker, and track is the
 * implementation required by ATradInvestmentTracker.
 */
class TradInvestmentTracker(context: Context) :
    AnalyticsTracker(context),
    ATradInvestmentTracker {

    /**
     * Base name for step events. The other two names resolve to "exito_azteca_tradicional_2" and
     * "errores_azteca_tradicional_2". TAG_15 goes to the success name, and TAG_13, TAG_14, TAG_17
     * and TAG_18 go to the error name.
     */
    private val mainEvent = "azteca_tradicional_2"
    private val successEvent = "exito_$mainEvent"
    private val errorEvent = "errores_$mainEvent"
    /**
     * This one map is reused on every call and is cleared at the start of each call. A key written
     * by an earlier call is not sent again with later events. For example, "monto" from TAG_15 is
     * no longer present when TAG_16 is logged.
     */
    private var eventParams: HashMap<String, String> = hashMapOf()

    /**
     * Every argument is a non-null String, so a caller with no value must pass one itself. Only
     * TAG_15 reads the account type, term, amount and rate, and only TAG_17 reads folioError.
     */
    override fun track(
        event: ATradInvestmentTracker.ATradInvestmentEvent,
        step: String,
        typeOriginAccount: String,
        term: String,
        amount: String,
        rate: String,
        folioError: String
    ) {
        eventParams.clear()
        // This is set before the switch so that every branch sends it. An enum value that reaches
        // the empty else logs nothing and leaves only this key in the map until the next call
        // clears it.
        eventParams["categoria"] = "inversion"

        when (event) {
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_0 -> {
                eventParams["paso"] = "int|ficha|p"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_1 -> {
                eventParams["paso"] = "int|ficha|bloquiero"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_2 -> {
                eventParams["paso"] = "int|cuenta|p"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_3 -> {
                eventParams["paso"] = "int|plazomonto|p"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_4 -> {
                eventParams["paso"] = "int|plazomonto|bcontinuar"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_5 -> {
                eventParams["paso"] = "int|termino|p"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_6 -> {
                eventParams["paso"] = "int|termino|bcontinuar"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_7 -> {
                eventParams["paso"] = "int|resumen|p"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_8 -> {
                eventParams["paso"] = "int|resumen|binvertir"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_9 -> {
                eventParams["paso"] = "int|claveseguridad|p"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_10 -> {
                eventParams["paso"] = "int|claveseguridad|brecuperar"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_11 -> {
                eventParams["paso"] = "int|claveseguridad|ctoken"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_12 -> {
                eventParams["paso"] = "int|claveseguridad|chuella"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_13 -> {
                eventParams["paso"] = "eint|claveseguridad|ctoken"
                mTracker.logEvent(errorEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_14 -> {
                eventParams["paso"] = "eint|claveseguridad|chuella"
                mTracker.logEvent(errorEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_15 -> {
                eventParams["paso"] = "xint|felicidades|p"

                eventParams["tipo_cuenta_origen"] = typeOriginAccount
                eventParams["plazo"] = term
                eventParams["monto"] = amount
                eventParams["tasa"] = rate

                // The template yields the same string as successEvent.
                mTracker.logEvent("$successEvent", eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_16 -> {
                // The button on the success screen goes to mainEvent, not successEvent. It carries
                // only "categoria" and "paso", because the map was cleared on entry.
                eventParams["paso"] = "int|felicidades|blisto"
                mTracker.logEvent(mainEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_17 -> {
                // A folio of "F9" yields "eint|felicidades|p|F9". An empty folio leaves a trailing
                // separator.
                eventParams["paso"] = "eint|felicidades|p|$folioError"
                mTracker.logEvent(errorEvent, eventParams)
            }
            ATradInvestmentTracker.ATradInvestmentEvent.ON_IAP_TAG_18 -> {
                eventParams["paso"] = "eint|ficha|p"
                mTracker.logEvent(errorEvent, eventParams)
            }
            else -> {}
        }
    }

    /**
     * Only ON_IAT_TAG_AF_3 to ON_IAT_TAG_AF_5 are mapped, each to the AppsFlyer event with the
     * same number, flow type EMPTY and origin PARA_TI. Any other value logs nothing.
     */
    fun trackAppsFlyerEvent(afEvent: ATradInvestmentTracker.ATradInvEventApp) {
        when (afEvent) {
            ATradInvestmentTracker.ATradInvEventApp.ON_IAT_TAG_AF_3 ->
                mTracker.logAppsFlyerEvent(
                    TipoFlujo.EMPTY,
                    OrigenFlujo.PARA_TI,
                    EventoAppsFlyer.INVERSION_AZTECA_TRADICIONAL_3
                )
            ATradInvestmentTracker.ATradInvEventApp.ON_IAT_TAG_AF_4 ->
                mTracker.logAppsFlyerEvent(
                    TipoFlujo.EMPTY,
                    OrigenFlujo.PARA_TI,
                    EventoAppsFlyer.INVERSION_AZTECA_TRADICIONAL_4
                )
            ATradInvestmentTracker.ATradInvEventApp.ON_IAT_TAG_AF_5 ->
                mTracker.logAppsFlyerEvent(
                    TipoFlujo.EMPTY,
                    OrigenFlujo.PARA_TI,
                    EventoAppsFlyer.INVERSION_AZTECA_TRADICIONAL_5
                )
            else -> {}
        }
    }

    fun trackEventMap(
        category: String,
        event: String,
        step: String,
        eventAppsFlyer: EventoAppsFlyer
    ) {
        // A new local map on each call shadows the eventParams field, so this method neither reads
        // nor changes what track stored. Its values are typed Any and go to the logAppsFlyerEvent
        // overload that takes a map and an event.
        val eventParams = HashMap<String, Any>()
        eventParams["categoria"] = category
        eventParams["evento"] = event
        eventParams["paso"] = step
        mTracker.logAppsFlyerEvent(eventParams, eventAppsFlyer)
    }
}
