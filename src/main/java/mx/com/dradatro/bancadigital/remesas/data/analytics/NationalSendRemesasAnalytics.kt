/*
 * Maps each step of the national remittance send flow to one analytics event.
 * trackNationalSendEvent creates a new map on every call and seeds categoria "remesas" and
 * tipo_cliente "N4". The when on SendNationalRemesasEvent then adds a paso and chooses the event
 * name passed to mTracker.trackEvent. Flow steps go to "envio_nacional", and the "xren" success
 * step goes to "exito_envio_nacional" with amount, folio and sender. Steps starting with "eren" go
 * to error event names. Nothing is stored between calls, so events may arrive in any order and any
 * number of times.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendNationalRemesasTracker.SendNationalRemesasEvent

/**
 * Implements SendNationalRemesasTracker over AnalyticsTracker; its one override is the only entry
 * point for tracking.
 */
class NationalSendRemesasAnalytics(context: Context) : AnalyticsTracker(context),
    SendNationalRemesasTracker {
    private val context: Context

    init {
        // Keeps the constructor argument; the same Context instance also reaches AnalyticsTracker.
        this.context = context
    }

    /**
     * Of the four string arguments, folioError is read only by TAG_33 and TAG_35, and montos,
     * folio and emisor only by TAG_31. All other branches send just the seeded keys plus paso.
     */
    override fun trackNationalSendEvent(
        event: SendNationalRemesasEvent,
        folioError: String,
        montos: String,
        folio: String,
        emisor: String
    ) {


        // Keys and values are typed nullable here, unlike the other trackers' maps, yet every
        // value put into it is a literal or a non-null parameter.
        val parametersValues: MutableMap<String?, String?> = HashMap()
        parametersValues["categoria"] = "remesas"
        parametersValues["tipo_cliente"] = "N4"
        // Branches are matched by event, not by source order, so listing TAG_34 before TAG_33
        // changes nothing. An event with no branch reaches the empty else and sends nothing.
        when (event) {
            SendNationalRemesasEvent.TAG_1 -> {
                parametersValues["paso"] = "ren|amexico|b"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_2 -> {
                parametersValues["paso"] = "ren|desdequecuenta|p"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_3 -> {
                parametersValues["paso"] = "ren|beneficiario|p"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_4 -> {
                parametersValues["paso"] = "ren|nuevobeneficiario|b"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_5 -> {
                parametersValues["paso"] = "ren|registrobeneficiario|p"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_6 -> {
                parametersValues["paso"] = "ren|registrobeneficiario|bcontinuar"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_7 -> {
                parametersValues["paso"] = "ren|todolisto|p"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_8 -> {
                // TAG_8 and TAG_9 report the same screen part with "son" and "soff" as the last
                // segment; declaracion and terminos below follow the same pairing.
                parametersValues["paso"] = "ren|agregar|son"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_9 -> {
                parametersValues["paso"] = "ren|agregar|soff"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_10 -> {
                parametersValues["paso"] = "ren|todolisto|bcontinuar"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_11 -> {
                parametersValues["paso"] = "ren|datos|p"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_12 -> {
                parametersValues["paso"] = "ren|datos|bcontinuar"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_13 -> {
                parametersValues["paso"] = "ren|ciudad|p"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_14 -> {
                parametersValues["paso"] = "ren|ciudad|bcontinuar"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_15 -> {
                parametersValues["paso"] = "ren|monto|p"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_16 -> {
                parametersValues["paso"] = "ren|comision|b"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_17 -> {
                // TAG_16 and TAG_17 differ only in the middle segment, "comision" versus
                // "volvercomision", and share the trailing "b".
                parametersValues["paso"] = "ren|volvercomision|b"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_18 -> {
                parametersValues["paso"] = "ren|monto|bcontinuar"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_19 -> {
                parametersValues["paso"] = "ren|resumen|p"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_20 -> {
                parametersValues["paso"] = "ren|declaracion|son"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_21 -> {
                parametersValues["paso"] = "ren|declaracion|soff"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_22 -> {
                parametersValues["paso"] = "ren|terminos|son"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_23 -> {
                parametersValues["paso"] = "ren|terminos|soff"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_24 -> {
                parametersValues["paso"] = "ren|resumen|bconfirmar"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_25 -> {
                parametersValues["paso"] = "ren|claveseguridad|p"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_26 -> {
                parametersValues["paso"] = "ren|claveseguridad|brecuperar"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_27 -> {
                // The ctoken and chuella choices appear twice. TAG_27 and TAG_28 are flow steps
                // under "envio_nacional", and TAG_29 and TAG_30 use the "eren" prefix under
                // "errores_envio_nacional".
                parametersValues["paso"] = "ren|claveseguridad|ctoken"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_28 -> {
                parametersValues["paso"] = "ren|claveseguridad|chuella"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_29 -> {
                parametersValues["paso"] = "eren|claveseguridad|ctoken"
                mTracker.trackEvent("errores_envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_30 -> {
                parametersValues["paso"] = "eren|claveseguridad|chuella"
                mTracker.trackEvent("errores_envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_31 -> {
                // This is the only branch with a folio key: the map sent holds six entries,
                // categoria, tipo_cliente, paso, monto, folio and emisor.
                parametersValues["paso"] = "xren|enviorealizado|p"
                parametersValues["monto"] = montos
                parametersValues["folio"] = folio
                parametersValues["emisor"] = emisor
                mTracker.trackEvent("exito_envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_32 -> {
                // This is a plain flow step under "envio_nacional", without the monto, folio or
                // emisor keys that TAG_31 adds on the same screen part.
                parametersValues["paso"] = "ren|enviorealizado|bsalir"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_34 -> {
                parametersValues["paso"] = "ren|enviorealizado|bcompartiri"
                mTracker.trackEvent("envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_33 -> {
                // With folioError "E01" this sends paso "eren|enviorealizado|p|E01" under
                // "errores_envio_nacional".
                parametersValues["paso"] = "eren|enviorealizado|p|$folioError"
                mTracker.trackEvent("errores_envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_35 -> {
                // Also appends folioError as a fourth segment, this time after the monto screen
                // part.
                parametersValues["paso"] = "eren|monto|p|$folioError"
                mTracker.trackEvent("errorer_envio_nacional", parametersValues)
            }

            SendNationalRemesasEvent.TAG_36 -> {
                // Replaces the seeded categoria with "otros" and adds origen "ERN"; tipo_cliente
                // stays "N4", so the tutorial event carries four keys.
                parametersValues["categoria"] = "otros"
                parametersValues["origen"] = "ERN"
                parametersValues["paso"] = "tut|slide|p"
                mTracker.trackEvent("tutoriales", parametersValues)
            }

            else -> {}
        }
    }
}
