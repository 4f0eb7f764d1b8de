/*
 * Turns each WelfareEvent into a parameter map and passes it, with a flow name, to the mTracker
 * inherited from AnalyticsTracker. trackEvent writes categoria, paso and, for most events,
 * tipo_cliente into the one params map held by the instance. It then sends the map under flowName,
 * or under errorFlowName for TAG_9 and successFlowName for TAG_31. params is never cleared, so
 * every key written by an earlier call goes out again with later sends from the same instance, and
 * the order in which events are tracked changes what each one carries. Most branches differ only
 * in paso, a value of three pipe-separated parts.
 */
package mx.com.dradatro.bancadigital.welfare.util

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker.WelfareEvent

class WelfareAnalytics(private var context: Context) : AnalyticsTracker(context) {

    /**
     * Shared by every call. Entries are overwritten key by key but never removed: after TAG_38
     * with errorCode "X", a later TAG_1 still sends asesor = "X".
     */
    private val params = HashMap<String, String>()
    /**
     * Event names given to sendEvent: flowName for ordinary steps, errorFlowName only in the TAG_9
     * branch, and successFlowName only in the TAG_31 branch.
     */
    private val flowName = "bienestar_2"
    private val errorFlowName = "errores_bienestar_2"
    private val successFlowName = "exito_bienestar_2"


    /**
     * Picks the branch for tag, writes its keys into params and sends once. levelUser fills
     * tipo_cliente in every branch except TAG_0, typeOriginAccount is read only for TAG_31, and
     * errorCode only for TAG_9 and TAG_38. A tag with no branch, such as TAG_39, sends nothing and
     * changes nothing.
     */
    fun trackEvent(tag: WelfareEvent, step: String, levelUser: String, typeOriginAccount : String, errorCode: String) {
        when (tag) {
            // This is the only branch that writes evento and the only one that leaves tipo_cliente
            // untouched, so a tipo_cliente from an earlier call is sent again here. Its evento
            // value stays in params for every later event.
            WelfareEvent.ON_WELFARE_TAG_0 -> {
                params["categoria"] = "registro"
                params["evento"] = flowName
                params["paso"] = "rbn|activartarjeta|b"
                mTracker.sendEvent(flowName, params)
            }
            // From here on, each branch sets tipo_cliente and overwrites whatever a previous call
            // stored.
            WelfareEvent.ON_WELFARE_TAG_1 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|comienzo|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            // Paired with TAG_1: same middle segment, with the last part changed from p to
            // bcontinuar. The pairs 3/4, 7/8, 20/21, 24/25, 26/27 and 32/33 have the same shape.
            WelfareEvent.ON_WELFARE_TAG_2 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|comienzo|bcontinuar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_3 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|registro|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_4 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|registro|bcontinuar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            // TAG_5 and TAG_6 end in a and baceptar rather than p and bcontinuar.
            WelfareEvent.ON_WELFARE_TAG_5 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|activacion|a"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_6 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|activacion|baceptar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_7 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|nacimiento|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_8 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|nacimiento|bcontinuar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            // The error variant: paso gains an e prefix and errorCode as a fourth segment, and the
            // event goes to errorFlowName. With errorCode "500", paso becomes
            // erbn|nacimiento|p|500.
            WelfareEvent.ON_WELFARE_TAG_9 -> {
                params["categoria"] = "registro"
                params["paso"] = "erbn|nacimiento|p|" + errorCode
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(errorFlowName, params)
            }
            // TAG_10 opens this step and TAG_19 closes it. TAG_11 to TAG_18 in between come in
            // pairs whose paso differs only in a final son or soff.
            WelfareEvent.ON_WELFARE_TAG_10 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|datospersonales|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_11 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|privacidad|son"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_12 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|privacidad|soff"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_13 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|terminos|son"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_14 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|terminos|soff"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_15 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|usoapp|son"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_16 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|usoapp|soff"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_17 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|contrato|son"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_18 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|contrato|soff"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_19 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|datospersonales|bcontinuar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_20 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|celular|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_21 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|celular|bcontinuar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            // TAG_22 and TAG_23 share the otp segment. TAG_23 ends in breenviar, so this step has
            // no bcontinuar event.
            WelfareEvent.ON_WELFARE_TAG_22 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|otp|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_23 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|otp|breenviar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_24 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|configuracion|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_25 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|configuracion|bcontinuar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_26 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|creacontrasena|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_27 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|creacontrasena|bcontinuar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            // TAG_28 and TAG_29 each have only a p variant, one for creaclave and one for
            // confirmaclave.
            WelfareEvent.ON_WELFARE_TAG_28 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|creaclave|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_29 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|confirmaclave|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_30 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|datoscuenta|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            // The success variant: paso gains an x prefix, typeOriginAccount is stored under cu,
            // and the event goes to successFlowName. cu is never removed, so with
            // typeOriginAccount "A" here, a following TAG_32 also carries cu = "A".
            WelfareEvent.ON_WELFARE_TAG_31 -> {
                params["categoria"] = "registro"
                params["paso"] = "xrbn|datoscuenta|bcontinuar"
                params["tipo_cliente"] = levelUser
                params["cu"] = typeOriginAccount
                mTracker.sendEvent(successFlowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_32 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|felicidades|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_33 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|felicidades|bcontinuar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            // TAG_34 and TAG_35 are another son/soff pair; TAG_36 and TAG_37 follow with p and
            // bfinalizar.
            WelfareEvent.ON_WELFARE_TAG_34 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|asesor|son"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_35 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|asesor|soff"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_36 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|ingresarasesor|p"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            WelfareEvent.ON_WELFARE_TAG_37 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|ingresarasesor|bfinalizar"
                params["tipo_cliente"] = levelUser
                mTracker.sendEvent(flowName, params)
            }
            // Here errorCode is stored under asesor instead of in paso. With errorCode "123",
            // params gains asesor = "123", and later calls keep sending it.
            WelfareEvent.ON_WELFARE_TAG_38 -> {
                params["categoria"] = "registro"
                params["paso"] = "rbn|asesorligado|p"
                params["tipo_cliente"] = levelUser
                params["asesor"] = errorCode
                mTracker.sendEvent(flowName, params)
            }
            else -> {
            }
        }
    }
}
