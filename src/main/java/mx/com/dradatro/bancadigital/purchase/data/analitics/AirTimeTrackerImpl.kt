/*
 * Turns each AirTimeTracker event into one analytics call on mTracker, which the class uses from
 * its AnalyticsTracker base. Most airtime steps and the two TLS events fill one map kept in a
 * field with "categoria" and "paso", then send it through trackEvent under an event name. The
 * TAG_29, TAG_32, ticket-share, clone, NFC and update-receiver events instead call trackAction
 * with three fixed strings. The map persists between calls, so each call first drops "flujo" and
 * then overwrites the keys it sends. Only some steps add "flujo" = "1", and only when origin is
 * exactly "fonyou".
 */
package mx.com.dradatro.bancadigital.purchase.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

/**
 * Needs a Context only to build the AnalyticsTracker base; the only state this class adds is
 * eventParams.
 */
class AirTimeTrackerImpl(context: Context): AnalyticsTracker(context),AirTimeTracker {
    /**
     * Reused for every trackEvent call instead of building a new map. Only three keys are ever
     * written here. Every trackEvent branch sets "categoria" and "paso" before sending. "flujo"
     * can be left over from the previous call until the first step of trackAirTimeEvent removes
     * it.
     */
    private val eventParams: HashMap<String, String> = HashMap()
    override fun trackAirTimeEvent(event: AirTimeTracker.AirTimeEvent, codOperation: String, origin: String) {
        // Must run before the when. Without it, a "fonyou" step followed by a plain one would
        // still carry flujo: ON_AIRTIME_TAG_1 with origin "fonyou", then ON_AIRTIME_TAG_3 with
        // origin "", would send TAG_3's paso with "flujo" = "1".
        eventParams.remove("flujo")
        when (event) {
            // Dashboard step: sent under "recarga_2" with no flujo, whatever origin is.
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|dashboard|b"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_1 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|cuenta|p"
                // Exact, case-sensitive match, so the default origin "" or "Fonyou" leaves flujo
                // absent. Here, in TAG_2 and in TAG_13 through TAG_26, this check is the only use
                // of origin.
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_2 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|cuenta|b"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            // TAG_3 through TAG_12 never set flujo, so a "fonyou" origin makes no difference to
            // them.
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_3 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|numero|p"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_4 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|numero|bnuevo"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_5 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|numero|b"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_6 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|nuevonumero|p"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_7 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|nuevonumero|sguardar"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_8 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|nuevonumero|bcontinuar"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_9 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|compania|p"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_10 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|compania|bcontinuar"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_11 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|tipo|p"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_12 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|tipo|bcontinuar"
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_13 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|monto|p"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_14 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|monto|bcontinuar"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_15 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|resumen|p"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_16 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|resumen|brecargar"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_17 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|claveseguridad|p"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_18 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|claveseguridad|brecuperar"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_19 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|claveseguridad|bcancelar"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_20 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|claveseguridad|ctoken"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_21 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|claveseguridad|chuella"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            // TAG_22 and TAG_23 are sent under "errores_recarga_2" and their paso starts with
            // "ere" rather than "re"; the rest of the string mirrors TAG_20 and TAG_21.
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_22 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "ere|claveseguridad|ctoken"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("errores_recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_23 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "ere|claveseguridad|chuella"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("errores_recarga_2", eventParams)
            }
            // codOperation becomes the last paso segment: "E05" gives "ere|noexitosa|p|E05", and
            // the default "" leaves a trailing separator, "ere|noexitosa|p|". Although its paso
            // starts with "ere", this step is sent under "recarga_2".
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_24 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "ere|noexitosa|p|$codOperation"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            // The completed-top-up step uses its own event name, "exito_recarga_2", and a paso
            // starting with "xre".
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_25 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "xre|realizado|p"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("exito_recarga_2", eventParams)
            }
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_26 -> {
                eventParams["categoria"] = "transacciones"
                eventParams["paso"] = "re|realizado|blisto"
                if (origin == "fonyou"){
                    eventParams["flujo"] = "1"
                }
                mTracker.trackEvent("recarga_2", eventParams)
            }
            // trackAction branches send three fixed strings and pass none of eventParams,
            // codOperation or origin; TAG_29 and TAG_32 differ only in the second string.
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_29 -> mTracker.trackAction(
                "tiempo_aire",
                "recarga_realizada_compartir",
                "recarga_2"
            )
            AirTimeTracker.AirTimeEvent.ON_AIRTIME_TAG_32 -> mTracker.trackAction(
                "tiempo_aire",
                "recarga_realizada_finalizar",
                "recarga_2"
            )
            // Both ticket share buttons send the same first and third strings and differ only in
            // "boton_compartir_top" versus "boton_compartir_bottom".
            AirTimeTracker.AirTimeEvent.ON_TICKET_BTN_SHARE_TOP -> mTracker.trackAction(
                "ticket",
                "boton_compartir_top",
                "ticket_share"
            )
            AirTimeTracker.AirTimeEvent.ON_TICKET_BTN_SHARE_BOTTOM -> mTracker.trackAction(
                "ticket",
                "boton_compartir_bottom",
                "ticket_share"
            )
            // ON_CLONE_APP, ON_NFC_AV and ON_UPDATE_RECEIVER all pass "boton_login" as the second
            // string; only the first and third differ.
            AirTimeTracker.AirTimeEvent.ON_CLONE_APP -> mTracker.trackAction(
                "valid_clone",
                "boton_login",
                "clone_app"
            )
            AirTimeTracker.AirTimeEvent.ON_NFC_AV -> mTracker.trackAction(
                "valid_nfc",
                "boton_login",
                "valid_nfc"
            )
            AirTimeTracker.AirTimeEvent.ON_UPDATE_RECEIVER -> mTracker.trackAction(
                "update_receiver",
                "boton_login",
                "update_receiver"
            )
            // Security events reuse the map with categoria "seguridad" and carry their value in
            // codOperation: codOperation "X" gives paso "conexion|TLS_VERSION|X".
            AirTimeTracker.AirTimeEvent.ON_TLS_TRACKER -> {
                eventParams["categoria"] = "seguridad"
                eventParams["paso"] = "conexion|TLS_VERSION|$codOperation"
                mTracker.trackEvent("TLS_TYPE", eventParams)
            }
            // Sent under the same "TLS_TYPE" name as ON_TLS_TRACKER, so only the middle paso
            // segment, "CIPHER" instead of "TLS_VERSION", tells the two apart.
            AirTimeTracker.AirTimeEvent.ON_CHIPER_TLS -> {
                eventParams["categoria"] = "seguridad"
                eventParams["paso"] = "conexion|CIPHER|$codOperation"
                mTracker.trackEvent("TLS_TYPE", eventParams)
            }
            else -> {}
        }
    }

}
