/*
 * Turns portability events into analytics calls through mTracker. trackPortabilityToBazEvent
 * builds a base map of category, client type and origin, adds a pipe-separated step code for the
 * event, and logs it under either the regular or the error event name; one event instead sends
 * three fixed strings. trackPortabilityEventAppsFlyer runs that same logging first and then sends
 * an AppsFlyer event, so each AppsFlyer call also produces the standard log. Client type is read
 * once, when the tracker is built, while origin is read again on every call.
 */
package mx.com.dradatro.bancadigital.portability.data.analitics

import android.content.Context

import ObmeVia.payfrequency.PayFrequency as PeriodicityHelper
import ObmeVia.analytics.AnalyticsTracker
import ObmeVia.products.ProductCodes
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo

class PortabilityToBazTrackerImpl(context: Context) : AnalyticsTracker(context),
    PortabilityToBazTracker {

    /**
     * Read once at construction, so every event from this instance carries the same client type.
     */
    private val clientType: String = ProductCodes.typeClient()

    override fun trackPortabilityEventAppsFlyer(
        event: PortabilityToBazTracker.PortabilityToBazEvent,
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer,
        codigoError: String
    ) {
        // The standard event goes first, with codigoError passed as the error text, so error steps
        // such as ON_TAG_8 embed it in their step code.
        trackPortabilityToBazEvent(event, codigoError)
        // The AppsFlyer call ignores event and codigoError, and it is sent even for events that
        // the when below maps to nothing.
        mTracker.trackAppsFlyerEvent(tipoFlujo, origenFlujo, eventoAppsFlyer)
    }

    override fun trackPortabilityToBazEvent(
        event: PortabilityToBazTracker.PortabilityToBazEvent,
        error: String
    ) {
        // Event name used for non-error steps; error steps log under errores_portabilidad instead.
        val tag = "portabilidad"
        // A fresh map is built on each call, so the paso key set for one event cannot carry over
        // into the next.
        val data = hashMapOf<String, String>().apply {
            put("categoria", "captacion")
            put("tipo_cliente", clientType)
            // Origin is fetched again on every call and stored as text, unlike clientType.
            put("origen", PeriodicityHelper.origin().toString())
        }
        // Each branch only adds a paso value and picks the event name. ON_TAG and ON_TAG_24 have
        // no branch, so they fall to else and nothing is sent.
        when(event) {
            // This is the only branch that ignores data and sends three fixed strings instead of a
            // logged map.
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_1 -> {
                mTracker.sendEvent(
                    "portabilidad_nomina",
                    "traer_mi_nomina",
                    "traer_nomina_2")
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_2 -> {
                // Step codes join a prefix, a screen and an action with pipes, as in por|ficha|p;
                // error steps use the epor prefix.
                data.put("paso", "por|ficha|p")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_3 -> {
                data.put("paso", "por|solicitud|son")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_4 -> {
                data.put("paso", "por|solicitud|soff")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_5 -> {
                data.put("paso", "por|ficha|bsolicitar")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_6 -> {
                data.put("paso", "por|portabilidad|pu")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_7 -> {
                data.put("paso", "por|portabilidad|puaceptar")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_8 -> {
                // The error text becomes a fourth segment. With the default empty error the value
                // is epor|ficha|p| with a trailing pipe, and an error of 500 gives
                // epor|ficha|p|500.
                data.put("paso", "epor|ficha|p|$error")
                mTracker.logEvent("errores_portabilidad", data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_9 -> {
                // This error step leaves out the error text even when one is passed.
                data.put("paso", "epor|ficha|bsolicitar")
                mTracker.logEvent("errores_portabilidad", data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_10 -> {
                data.put("paso", "por|validafecha|p")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_11 -> {
                data.put("paso", "por|validafecha|bconfirmar")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_12 -> {
                data.put("paso", "por|validafecha|bsalir")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_13 -> {
                data.put("paso", "por|enquecuenta|p")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_14 -> {
                data.put("paso", "por|enquecuenta|bcontinuar")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_15 -> {
                // Uses the same appended-error form as ON_TAG_8, so an error of 500 gives
                // epor|enquecuenta|p|500.
                data.put("paso", "epor|enquecuenta|p|$error")
                mTracker.logEvent("errores_portabilidad", data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_16 -> {
                data.put("paso", "epor|enquecuenta|baceptar")
                mTracker.logEvent("errores_portabilidad", data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_17 -> {
                data.put("paso", "por|recibirnomina|p")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_18 -> {
                data.put("paso", "por|resumen|p")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_19 -> {
                data.put("paso", "por|asesor|son")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_20 -> {
                data.put("paso", "por|asesor|soff")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_21 -> {
                data.put("paso", "por|resumen|bsolicitar")
                mTracker.logEvent(tag, data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_22 -> {
                // The error text is appended here too, and an empty error again leaves a trailing
                // pipe.
                data.put("paso", "epor|portabilidad|p|$error")
                mTracker.logEvent("errores_portabilidad", data)
            }
            PortabilityToBazTracker.PortabilityToBazEvent.ON_TAG_23 -> {
                data.put("paso", "epor|portabilidad|baceptar")
                mTracker.logEvent("errores_portabilidad", data)
            }
            else -> Unit
        }
    }
}
