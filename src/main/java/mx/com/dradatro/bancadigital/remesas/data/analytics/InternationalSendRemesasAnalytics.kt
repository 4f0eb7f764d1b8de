/*
 * Turns each step of the international remittance send flow into one analytics event.
 * trackSendEvent builds a new parameter map on every call and seeds it with categoria "remesas"
 * and tipo_cliente "N4". The when on the NewSendRemesasEvent then picks a paso string and an event
 * name and hands both to mTracker.trackEvent. Most branches report to "envio_internacional". Paso
 * values starting with "xrei" go to "exito_envio_internacional" with the amount and sender, and
 * those starting with "erei" go to an error event name. No state is kept between calls, so callers
 * may track events in any order.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewSendRemesasTracker.NewSendRemesasEvent

/**
 * Implements NewSendRemesasTracker on top of AnalyticsTracker, which receives the same Context;
 * callers reach it through the interface's trackSendEvent.
 */
class InternationalSendRemesasAnalytics (context: Context) : AnalyticsTracker(context),
    NewSendRemesasTracker {
    private val context: Context

    init {
        // Copies the constructor argument into the private field; the Context handed to the
        // superclass is the same instance.
        this.context = context
    }

    /**
     * Sends at most one event per call. folioError is read only by TAG_27 and TAG_29, and montos
     * and emisor only by TAG_24 and TAG_31. Every other branch ignores them, so callers may pass
     * any string there.
     */
    override fun trackSendEvent(
        event: NewSendRemesasEvent,
        folioError: String,
        montos: String,
        emisor: String
    ) {

        // A fresh map per call keeps one event's extra keys, such as monto, from carrying over
        // into the next call.
        val parametersValues: MutableMap<String, String> = HashMap<String, String>()
        parametersValues["categoria"] = "remesas"
        parametersValues["tipo_cliente"] = "N4"
        // Every paso value has three pipe-separated parts, for example "rei|monto|p"; branches
        // that use folioError add it as a fourth part.
        when (event) {
            NewSendRemesasEvent.TAG_1 -> {
                parametersValues["paso"] = "rei|aotropais|b"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }
            NewSendRemesasEvent.TAG_2 -> {
                parametersValues["paso"] = "rei|desdequecuenta|p"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }
            NewSendRemesasEvent.TAG_3 -> {
                parametersValues["paso"] = "rei|beneficiario|p"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_4 -> {
                parametersValues["paso"] = "rei|nuevobeneficiario|b"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_5 -> {
                parametersValues["paso"] = "rei|aquienenvias|p"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_6 -> {
                parametersValues["paso"] = "rei|aquienenvias|bcontinuar"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_7 -> {
                parametersValues["paso"] = "rei|datosseguridad|p"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_8 -> {
                parametersValues["paso"] = "rei|datosseguridad|bcontinuar"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_9 -> {
                parametersValues["paso"] = "rei|paisdestino|p"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_10 -> {
                parametersValues["paso"] = "rei|paisdestino|bcontinuar"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_11 -> {
                parametersValues["paso"] = "rei|todolisto|p"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_12 -> {
                // TAG_12 and TAG_13 form a pair that differs only in the last part, "son" versus
                // "soff"; the same pairing repeats for declaracion and terminos below.
                parametersValues["paso"] = "rei|agregarfrecuentes|son"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_13 -> {
                parametersValues["paso"] = "rei|agregarfrecuentes|soff"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_14 -> {
                parametersValues["paso"] = "rei|todolisto|bcontinuar"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_15 -> {
                parametersValues["paso"] = "rei|monto|p"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }
            NewSendRemesasEvent.TAG_16 -> {
                parametersValues["paso"] = "rei|calcularcomision|b"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_17 -> {
                parametersValues["paso"] = "rei|monto|bcontinuar"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }
            NewSendRemesasEvent.TAG_18 -> {
                parametersValues["paso"] = "rei|resumen|p"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_19 -> {
                parametersValues["paso"] = "rei|declaracion|son"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_20 -> {
                parametersValues["paso"] = "rei|declaracion|soff"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_21 -> {
                parametersValues["paso"] = "rei|terminos|son"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_22 -> {
                parametersValues["paso"] = "rei|terminos|soff"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_23 -> {
                parametersValues["paso"] = "rei|resumen|bconfirmar"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_24 -> {
                // Success branch: the map here carries five keys (categoria, tipo_cliente, paso,
                // monto, emisor) and is sent under a different event name than the flow steps.
                parametersValues["paso"] = "xrei|enviorealizado|p"
                parametersValues["monto"] = montos
                parametersValues["emisor"] = emisor
                mTracker.trackEvent("exito_envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_25 -> {
                parametersValues["paso"] = "rei|enviorealizado|bcompartir"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_26 -> {
                parametersValues["paso"] = "rei|enviorealizado|bcontinuar"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }

            NewSendRemesasEvent.TAG_27 -> {
                // With folioError "E01" the paso becomes "erei|enviorealizado|p|E01".
                parametersValues["paso"] = "erei|enviorealizado|p|$folioError"
                mTracker.trackEvent("errores_envio_internacional", parametersValues)
            }
            NewSendRemesasEvent.TAG_28 -> {
                // This case carries no folioError part, so it is sent with three parts under the
                // same error event name as TAG_27.
                parametersValues["paso"] = "erei|enviorealizado|bcerrar"
                mTracker.trackEvent("errores_envio_internacional", parametersValues)
            }
            NewSendRemesasEvent.TAG_29 -> {
                parametersValues["paso"] = "erei|monto|p|$folioError"
                mTracker.trackEvent("errorer_envio_internacional", parametersValues)
            }
            NewSendRemesasEvent.TAG_30 -> {
                // Overwrites the categoria seeded above, so this tutorial event is sent with
                // categoria "otros", origen "ERI" and the unchanged tipo_cliente "N4".
                parametersValues["categoria"] = "otros"
                parametersValues["origen"] = "ERI"
                parametersValues["paso"] = "tut|slide|p"
                mTracker.trackEvent("tutoriales", parametersValues)
            }
            NewSendRemesasEvent.TAG_31 -> {
                // Shares the success event name and the monto and emisor keys with TAG_24 but uses
                // a different paso, so the two can be told apart in the reported data.
                parametersValues["paso"] = "xrei|procesandoenvio|p"
                parametersValues["monto"] = montos
                parametersValues["emisor"] = emisor
                mTracker.trackEvent("exito_envio_internacional", parametersValues)
            }
            NewSendRemesasEvent.TAG_32 -> {
                parametersValues["paso"] = "rei|procesandoenvio|bcontinuar"
                mTracker.trackEvent("envio_internacional", parametersValues)
            }
            else -> {}
        }
    }
}
