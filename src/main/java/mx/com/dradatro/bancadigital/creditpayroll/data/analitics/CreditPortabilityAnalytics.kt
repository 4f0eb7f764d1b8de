/*
 * Turns each CreditPortabilityEvent into one analytics event name plus an attribute map, and sends
 * it through the inherited mTracker. Every event carries the same three base attributes and then a
 * "paso" string chosen by the event. Only a few events add plazo, monto, asesor or the error code.
 * trackCreditPortabilityEventAppsFlyer first records an AppsFlyer flow and then sends the same
 * analytics event, so both trackers receive the step in that order.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics

import android.content.Context
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.creditpayroll.data.analitics.CreditPortabilityTracker.CreditPortabilityEvent
import ObmeVia.user.GetTypeUser
import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.payfrequency.PayFrequency

/**
 * Implements CreditPortabilityTracker on top of AnalyticsTracker, which supplies mTracker;
 * appContext is handed to that parent and not used here otherwise.
 */
class CreditPortabilityAnalytics(private val appContext: Context): AnalyticsTracker(appContext), CreditPortabilityTracker {

    /**
     * Read once when the tracker is built, so every event from this instance reports the client
     * type as it was then, even if it changes later.
     */
    private val clientType = GetTypeUser.typeClient()

    /**
     * Each call starts from a new map, so attributes set for one event, such as plazo and monto on
     * TAG_6, are never carried into the next one. Arguments an event does not use are ignored; for
     * example, asesor only matters for TAG_1 and TAG_18, and codigoError only for TAG_8, TAG_20
     * and TAG_22.
     */
    override fun trackCreditPortabilityEvent(
        event: CreditPortabilityTracker.CreditPortabilityEvent,
        codigoError: String,
        plazo: String,
        monto: String,
        asesor: String
    ) {
        val attribs: MutableMap<String?, String?> = HashMap()
        attribs["categoria"] = "credito"
        attribs["tipo_cliente"] =  clientType
        // Unlike the client type, the pay frequency is read on every call, so it reflects the
        // value current at tracking time.
        attribs["origen"] = PayFrequency.instance.frequency.toString()
        // The "paso" prefix always matches the event name: "cpi" goes with porta_inmediata, "xcpi"
        // with the two exito events, and "ecpi" with errores_porta_inmediata. Keep them paired
        // when adding a case.
        when (event) {
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_1 -> {
                attribs["paso"] = "xcpi|portabilidad|p"
                // advisor codes "0" and "117" are reported as "0"
                attribs["asesor"] = if (asesor == "0" || asesor == "117") "0" else "A-$asesor"
                // Any advisor code other than the two above gets an "A-" prefix, so "25" is sent
                // as "A-25" and an empty string becomes "A-".
                mTracker.trackEvent("exito_porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_2 -> {
                attribs["paso"] = "cpi|portabilidad|bsolicitar"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_3 -> {
                attribs["paso"] = "cpi|portabilidad|bsalir"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_4 -> {
                attribs["paso"] = "cpi|ficha|p"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_5 -> {
                attribs["paso"] = "cpi|ficha|bsolicitar"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_6 -> {
                attribs["paso"] = "cpi|generando|p"
                // plazo and monto are stored exactly as given, with no formatting; only this step
                // and TAG_18 send them.
                attribs["plazo"] = plazo
                attribs["monto"] = monto
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_7 -> {
                attribs["paso"] = "cpi|generando|bcontinuar"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_8 -> {
                // Error steps append codigoError as a fourth part: the code "500" gives
                // "ecpi|generando|p|500", and an empty code leaves a trailing "|".
                attribs["paso"] = "ecpi|generando|p|$codigoError"
                mTracker.trackEvent("errores_porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_9 -> {
                attribs["paso"] = "ecpi|generando|blisto"
                mTracker.trackEvent("errores_porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_10 -> {
                attribs["paso"] = "cpi|cotizador|p"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_11 -> {
                attribs["paso"] = "cpi|cotizador|bcontinuar"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_12 -> {
                attribs["paso"] = "cpi|resumen|p"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_13 -> {
                attribs["paso"] = "cpi|carta|son"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_14 -> {
                attribs["paso"] = "cpi|carta|soff"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_15 -> {
                attribs["paso"] = "cpi|formato|son"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_16 -> {
                attribs["paso"] = "cpi|formato|soff"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_17 -> {
                attribs["paso"] = "cpi|resumen|bcontinuar"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_18 -> {
                attribs["paso"] = "xcpi|creditoaprobado|p"
                attribs["plazo"] = plazo
                attribs["monto"] = monto
                // Same advisor mapping as TAG_1; change both together so the two success events
                // report advisors alike.
                attribs["asesor"] = if (asesor == "0" || asesor == "117") "0" else "A-$asesor"
                mTracker.trackEvent("exito_cr_porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_19 -> {
                attribs["paso"] = "cpi|creditoaprobado|bcontinuar"
                mTracker.trackEvent("porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_20 -> {
                attribs["paso"] = "ecpi|creditoaprobado|p|$codigoError"
                mTracker.trackEvent("errores_porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_21 -> {
                attribs["paso"] = "ecpi|creditoaprobado|blisto"
                mTracker.trackEvent("errores_porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_22 -> {
                attribs["paso"] = "ecpi|ficha|p|$codigoError"
                mTracker.trackEvent("errores_porta_inmediata", attribs)
            }
            CreditPortabilityEvent.ON_CREDIT_PORTABILITY_TAG_23 -> {
                attribs["paso"] = "ecpi|ficha|blisto"
                mTracker.trackEvent("errores_porta_inmediata", attribs)
            }
            else -> {}
        }
    }

    /**
     * tipoFlujo, origenFlujo and eventoAppsFlyer go only to trackFlow; the remaining arguments are
     * passed unchanged to trackCreditPortabilityEvent.
     */
    override fun trackCreditPortabilityEventAppsFlyer(
        event: CreditPortabilityTracker.CreditPortabilityEvent,
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer,
        codigoError: String,
        plazo: String,
        monto: String,
        asesor: String
    ) {
        // The flow is recorded before the analytics event; if trackFlow throws, the analytics
        // event is not sent.
        mTracker.trackFlow(tipoFlujo, origenFlujo, eventoAppsFlyer)
        trackCreditPortabilityEvent(event, codigoError, plazo, monto, asesor)
    }

}
