/*
 * Turns each CoDi flow event into one analytics log call. trackEvent picks a fixed step string for
 * the event, writes it with a category and an event name into a map kept on the instance, and
 * passes the name and that map to the inherited mTracker. Most events log under "codi", and two
 * log under "errores_codi" with a step that starts with "ecodi". Events without a branch produce
 * no log call. The map is reused across calls, so it holds the last event's values until the next
 * call overwrites them.
 */
package mx.com.dradatro.bancadigital.codi.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import java.util.HashMap

class CoDiEventTracker(context: Context) : AnalyticsTracker(context) {

    /**
     * Created once per tracker and never cleared. Every branch rewrites the same three keys
     * (categoria, evento, paso), so no key from an earlier event survives into a later log call.
     * The same map instance is handed to logEvent each time.
     */
    private var params: HashMap<String, String> = hashMapOf()
    /**
     * Used both as the name passed to logEvent and as the "evento" value, so the two match for
     * every non-error event.
     */
    private val eventName = "codi"
    /**
     * Error counterpart of eventName. Only the ON_CODI_TAG_25 and ON_CODI_TAG_26 branches use it,
     * again both as the logged name and as the "evento" value.
     */
    private val errorEventName = "errores_codi"
    private val blankEventName = ""

    /**
     * Each handled branch does three puts and then one logEvent, in that order, so the map is
     * complete before it is sent. The trailing else catches ON_CODI_TAG_17, ON_CODI_TAG_40 and
     * ON_CODI_TAG_41, which log nothing. Example: ON_CODI_TAG_5 leads to logEvent("codi",
     * {categoria=codi, evento=codi, paso=codi|otp|p}).
     */
    fun trackEvent(event: CoDiTracker.CoDiEvent) {
        when (event) {
            // Each non-error step string has three pipe-separated segments: the "codi" prefix, a
            // middle segment shared by related events (here ajustescodi) and a suffix. The
            // branches below keep this put-put-put-log shape and differ only in that string.
            CoDiTracker.CoDiEvent.ON_CODI_TAG_0 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|ajustescodi|b"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_1 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|ficha|p"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_2 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|terminos|son"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_3 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|terminos|soff"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_4 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|ficha|bcontinuar"
                mTracker.logEvent(eventName, params)
            }
            // ON_CODI_TAG_5 and ON_CODI_TAG_6 share the otp middle segment and differ only in the
            // last segment.
            CoDiTracker.CoDiEvent.ON_CODI_TAG_5 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|otp|p"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_6 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|otp|breenviar"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_7 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|ctarecibircobros|p"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_8 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|ctarecibircobros|bcontinuar"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_9 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|todolisto|p"
                mTracker.logEvent(eventName, params)
            }
            // ON_CODI_TAG_10 and ON_CODI_TAG_11 form a son/soff pair for establecerapp. So do
            // ON_CODI_TAG_2/3 for terminos, ON_CODI_TAG_16/18 for desactivarcodi and
            // ON_CODI_TAG_29/30 for predeterminada.
            CoDiTracker.CoDiEvent.ON_CODI_TAG_10 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|establecerapp|son"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_11 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|establecerapp|soff"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_12 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|apagarapp|pu"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_13 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|apagarapp|pubaceptar"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_14 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|apagarapp|pubcancelar"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_15 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|todolisto|bactivar"
                mTracker.logEvent(eventName, params)
            }
            // There is no branch for ON_CODI_TAG_17 between this one and ON_CODI_TAG_18, so it
            // falls to the else and is not logged.
            CoDiTracker.CoDiEvent.ON_CODI_TAG_16 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|desactivarcodi|son"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_18 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|desactivarcodi|soff"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_19 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|desactivacion|pu"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_20 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|desactivacion|pu"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_21 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|desactivacion|pubaceptar"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_22 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|desactivacion|pubcancelar"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_23 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|codidesactivado|p"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_24 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|codidesactivado|bsalir"
                mTracker.logEvent(eventName, params)
            }
            // First of the two error branches. The logged name switches to errorEventName, and
            // paso starts with "ecodi" instead of "codi". This paso also has a fourth segment,
            // "1", which no other branch has, while categoria stays "codi" as in every branch. The
            // result is logEvent("errores_codi", {categoria=codi, evento=errores_codi,
            // paso=ecodi|codidesactivado|p|1}).
            CoDiTracker.CoDiEvent.ON_CODI_TAG_25 -> {
                params["categoria"] = "codi"
                params["evento"] = errorEventName
                params["paso"] = "ecodi|codidesactivado|p|1"
                mTracker.logEvent(errorEventName, params)
            }
            // Same error shape as the branch above, but with the usual three segments. Its step is
            // ON_CODI_TAG_24's step with the "ecodi" prefix.
            CoDiTracker.CoDiEvent.ON_CODI_TAG_26 -> {
                params["categoria"] = "codi"
                params["evento"] = errorEventName
                params["paso"] = "ecodi|codidesactivado|bsalir"
                mTracker.logEvent(errorEventName, params)
            }
            // From here on, every branch logs under eventName again.
            CoDiTracker.CoDiEvent.ON_CODI_TAG_27 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|configurarcodi|b"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_28 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|recibircobroajustes|p"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_29 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|predeterminada|son"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_30 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|predeterminada|soff"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_31 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|recibircobroajustes|bguardar"
                mTracker.logEvent(eventName, params)
            }
            // ON_CODI_TAG_32 to ON_CODI_TAG_35 come in pairs per middle segment (ctavalidada, then
            // novalidada). Each pair is a "pu" step followed by a "pubaceptar" step.
            CoDiTracker.CoDiEvent.ON_CODI_TAG_32 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|ctavalidada|pu"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_33 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|ctavalidada|pubaceptar"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_34 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|novalidada|pu"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_35 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|novalidada|pubaceptar"
                mTracker.logEvent(eventName, params)
            }
            // ON_CODI_TAG_36 to ON_CODI_TAG_39 give each middle segment a "p" step and then a
            // "bcontinuar" step, as ON_CODI_TAG_1 and ON_CODI_TAG_4 do for ficha.
            CoDiTracker.CoDiEvent.ON_CODI_TAG_36 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|validandocuenta|p"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_37 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|validandocuenta|bcontinuar"
                mTracker.logEvent(eventName, params)
            }
            CoDiTracker.CoDiEvent.ON_CODI_TAG_38 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|cuentaconfigurada|p"
                mTracker.logEvent(eventName, params)
            }
            // This is the last handled event. ON_CODI_TAG_40 and ON_CODI_TAG_41 reach the else
            // below and produce no log call.
            CoDiTracker.CoDiEvent.ON_CODI_TAG_39 -> {
                params["categoria"] = "codi"
                params["evento"] = eventName
                params["paso"] = "codi|cuentaconfigurada|bcontinuar"
                mTracker.logEvent(eventName, params)
            }
            else -> {}
        }
    }
}
