/*
 * Sends analytics events for the traditional term-investment flow, plus AppsFlyer success events.
 * track() empties a shared params map, sets the "captacion" category, and lets the event choose a
 * "paso" string and one of three event names. Those names are "inversiones" for ordinary steps,
 * "errores_inversiones" for steps starting with "einv", and "exito_inversiones" for the single
 * step starting with "xinv". Every branch also writes "origen" from typeOperation. trackSuccess
 * builds its own map and neither reads nor changes params.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

import android.content.Context

import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.savings.data.analytics.InvestmentTermPartnerTraditionalTracker.InvestmentsEvent

/**
 * Implements track() from InvestmentTermPartnerTraditionalTracker and sends everything through the
 * mTracker inherited from AnalyticsTracker.
 */
class TraditionalInvestmentTracker (context: Context) : AnalyticsTracker(context),
    InvestmentTermPartnerTraditionalTracker {
    /**
     * This map lives as long as the tracker and is cleared at the start of each call, so keys
     * written by one call do not reach later calls. Only ON_ITPT_TAG_14 writes "plazo", "monto",
     * "termino", "tasa" and "asesor", and they go out with that event alone.
     */
    private val params = HashMap<String, String>()

    /**
     * typeOperation reaches every event. idError reaches only the two steps that append it. temr,
     * amount, paramFinish, rate and adviser reach only ON_ITPT_TAG_14.
     */
    override fun track(
        event: InvestmentsEvent,
        typeOperation: String,
        temr: String,
        amount: String,
        paramFinish: String,
        rate: String,
        adviser: String,
        idError: String
    ) {

        // Must run before any write. If it were moved after the "categoria" line, that category
        // would be wiped from every event.
        params.clear()
        // Set after the clear and before the branch, so each event goes out with this category.
        params["categoria"] = "captacion"
        when (event) {

            // Each branch sets "paso" and "origen" together. A branch that skipped "origen" would
            // send its event without that key, because the clear above removes the value from the
            // previous call.
            InvestmentsEvent.ON_ITPT_TAG_1 -> {
                params["paso"] = "inv|ficha|p"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }

            InvestmentsEvent.ON_ITPT_TAG_2 -> {
                params["paso"] = "inv|ficha|bloquiero"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }

            InvestmentsEvent.ON_ITPT_TAG_3 -> {
                params["paso"] = "einv|ficha|p|saldomin"
                params["origen"] = typeOperation
                mTracker.trackEvent("errores_inversiones", params)
            }

            InvestmentsEvent.ON_ITPT_TAG_4 -> {
                params["paso"] = "einv|ficha|baceptar"
                params["origen"] = typeOperation
                mTracker.trackEvent("errores_inversiones", params)
            }

            InvestmentsEvent.ON_ITPT_TAG_5 -> {
                params["paso"] = "inv|desdequecuenta|p"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }

            InvestmentsEvent.ON_ITPT_TAG_6 -> {
                params["paso"] = "inv|termino|p"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }

            InvestmentsEvent.ON_ITPT_TAG_7 -> {
                params["paso"] = "inv|termino|bcontinuar"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }

            InvestmentsEvent.ON_ITPT_TAG_8 -> {
                params["paso"] = "inv|resumen|p"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }

            InvestmentsEvent.ON_ITPT_TAG_9 -> {
                params["paso"] = "inv|asesor|son"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }

            InvestmentsEvent.ON_ITPT_TAG_10 -> {
                params["paso"] = "inv|asesor|soff"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }
            InvestmentsEvent.ON_ITPT_TAG_11 -> {

                params["paso"] = "inv|resumen|binvertir"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }
            InvestmentsEvent.ON_ITPT_TAG_12 -> {
                // idError becomes a fourth pipe-separated part, so idError "E7" gives
                // "einv|felicidades|p|E7".
                params["paso"] = "einv|felicidades|p|$idError"
                params["origen"] = typeOperation
                mTracker.trackEvent("errores_inversiones", params)
            }
            InvestmentsEvent.ON_ITPT_TAG_13 -> {
                params["paso"] = "einv|felicidades|baceptar"
                params["origen"] = typeOperation
                mTracker.trackEvent("errores_inversiones", params)
            }
            // This is the only branch that writes the operation details. It sends them under
            // "exito_inversiones", and they are cleared at the start of the next call.
            InvestmentsEvent.ON_ITPT_TAG_14 -> {
                params["paso"] = "xinv|felicidades|p"
                params["origen"] = typeOperation
                // The map key "plazo" takes temr, while "termino" below takes paramFinish.
                params["plazo"] = temr
                params["monto"] = amount
                params["termino"] = paramFinish
                params["tasa"] = rate
                params["asesor"] = adviser
                mTracker.trackEvent("exito_inversiones", params)
            }
            InvestmentsEvent.ON_ITPT_TAG_15 -> {
                params["paso"] = "inv|felicidades|blisto"
                params["origen"] = typeOperation
                mTracker.trackEvent("inversiones", params)
            }
            InvestmentsEvent.ON_ITPT_TAG_16 -> {
                // Same fourth-part pattern as ON_ITPT_TAG_12, applied to the validation step.
                params["paso"] = "einv|validacionficha|p|$idError"
                params["origen"] = typeOperation
                mTracker.trackEvent("errores_inversiones", params)
            }
            InvestmentsEvent.ON_ITPT_TAG_17 -> {
                params["paso"] = "einv|validacionficha|baceptar"
                params["origen"] = typeOperation
                mTracker.trackEvent("errores_inversiones", params)
            }
            InvestmentsEvent.ON_ITPT_TAG_20 -> {
                params["paso"] = "einv|ficha|p|yacuentas"
                params["origen"] = typeOperation
                mTracker.trackEvent("errores_inversiones", params)
            }
            // Sends the same "paso" and event name as ON_ITPT_TAG_4, so the two events carry
            // identical payloads when typeOperation matches.
            InvestmentsEvent.ON_ITPT_TAG_21 -> {
                params["paso"] = "einv|ficha|baceptar"
                params["origen"] = typeOperation
                mTracker.trackEvent("errores_inversiones", params)
            }
            else -> {}
        }
    }

    /**
     * Sends a success step to AppsFlyer with its category, event name and step.
     */
    fun trackSuccess(category: String, event: String, step: String, eventAppsFlyer: EventoAppsFlyer) {
        // A new map on each call, with the same three keys used by the partner investment
        // tracker's AppsFlyer call.
        val map = HashMap<String, Any>()
        map["categoria"] = category
        map["evento"] = event
        map["paso"] = step
        mTracker.logAppsFlyerEvent(map, eventAppsFlyer)
    }

    companion object
}
