/*
 * Records the remittance send flow as action events rather than parameter maps. trackSendStep
 * turns each SendRemesasEvent it handles into one mTracker.trackAction call with three strings:
 * "remesas", an action name ending in "_ER", and a group name. trackFlowEvent sends the same step
 * and then an AppsFlyer event, while trackEvent is a shorter entry point that fills folioError. No
 * state is held between calls.
 */
package mx.com.dradatro.bancadigital.remesas.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasTracker.SendRemesasEvent

/**
 * Implements SendRemesasTracker on AnalyticsTracker and adds two methods that both call
 * trackSendStep.
 */
class SendRemesasAnalytics(context: Context) : AnalyticsTracker(context), SendRemesasTracker {
    private val context: Context

    init {
        // Keeps the constructor argument; AnalyticsTracker receives the same instance.
        this.context = context
    }

    /**
     * Makes two separate reports per call: the step action first, then the AppsFlyer event built
     * from tipoFlujo, origenFlujo and eventoAppsFlyer. The AppsFlyer call runs even when the event
     * has no branch in trackSendStep.
     */
    fun trackFlowEvent(
        event: SendRemesasEvent,
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer
    ) {
        // Passing only the event relies on defaults for folioError and idFlow declared by
        // SendRemesasTracker, since an override cannot declare its own.
        trackSendStep(event)
        mTracker.trackAppsFlyerEvent(tipoFlujo, origenFlujo, eventoAppsFlyer)
    }

    /** Same as [trackSendStep]: [tag] is the event and [parameters] the error detail sent with it. */
    fun trackEvent(tag: SendRemesasEvent, parameters: String = "") = trackSendStep(tag, parameters)

    /**
     * folioError is read only by TAG_22; any event without a branch reaches the empty else and
     * sends nothing.
     */
    override fun trackSendStep(event: SendRemesasEvent, folioError: String, idFlow: String) {


        when (event) {
            // Flow steps TAG_1 to TAG_18 and TAG_24 to TAG_27 all use the group
            // "enviar_remesas_2".
            SendRemesasEvent.TAG_1 -> mTracker.trackAction(
                "remesas",
                "enviar_a_otro_pais_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_2 -> mTracker.trackAction(
                "remesas",
                "a_otro_pais_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_3 -> mTracker.trackAction(
                "remesas",
                "nuevo_beneficiario_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_4 -> mTracker.trackAction(
                "remesas",
                "a_quien_envias_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_5 -> mTracker.trackAction(
                "remesas",
                "a_quien_envias_continuar_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_6 -> mTracker.trackAction(
                "remesas",
                "datos_de_seguridad_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_7 -> mTracker.trackAction(
                "remesas",
                "datos_de_seguridad_continar_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_8 -> mTracker.trackAction(
                "remesas",
                "pais_destino_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_9 -> mTracker.trackAction(
                "remesas",
                "pais_destino_continuar_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_10 -> mTracker.trackAction(
                "remesas",
                "beneficiario_agregado_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_11 -> mTracker.trackAction(
                "remesas",
                "agregar_a_frecuentes_on_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_12 -> mTracker.trackAction(
                "remesas",
                "agregar_a_frecuentes_off_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_13 -> mTracker.trackAction(
                "remesas",
                "beneficiario_agregado_continuar_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_14 -> mTracker.trackAction(
                "remesas",
                "a_otro_pais_comision_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_15 -> mTracker.trackAction(
                "remesas",
                "a_otro_pais_comision_continuar_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_16 -> mTracker.trackAction(
                "remesas",
                "pantalla_resumen_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_17 -> mTracker.trackAction(
                "remesas",
                "resumen_enviar_ER",
                "enviar_remesas_2"
            )
            // Only the screen view of the security key is reported here; the token, huella and
            // recuperar choices follow as TAG_24 to TAG_27.
            SendRemesasEvent.TAG_18 -> mTracker.trackAction(
                "remesas",
                "pantalla_clave_de_seguridad_ER",
                "enviar_remesas_2"
            )
            // TAG_19 to TAG_21 switch the group to "exito_enviar_remesas_2".
            SendRemesasEvent.TAG_19 -> mTracker.trackAction(
                "remesas",
                "envio_realizado_ER",
                "exito_enviar_remesas_2"
            )
            SendRemesasEvent.TAG_20 -> mTracker.trackAction(
                "remesas",
                "envio_realizado_continuar_ER",
                "exito_enviar_remesas_2"
            )
            SendRemesasEvent.TAG_21 -> mTracker.trackAction(
                "remesas",
                "envio_realizado_compartir_ER",
                "exito_enviar_remesas_2"
            )
            // The action name is built by concatenation: folioError "E01" gives
            // "envio_realizado_error_E01_ER". It is grouped under "errores_envio_rem_2", like
            // TAG_23.
            SendRemesasEvent.TAG_22 -> mTracker.trackAction(
                "remesas",
                "envio_realizado_error_" + folioError + "_ER",
                "errores_envio_rem_2"
            )
            SendRemesasEvent.TAG_23 -> mTracker.trackAction(
                "remesas",
                "envio_realizado_error_cerrar_ER",
                "errores_envio_rem_2"
            )
            // Although this action name contains "error", it keeps the flow group
            // "enviar_remesas_2" rather than the error group used by TAG_22 and TAG_23.
            SendRemesasEvent.TAG_24 -> mTracker.trackAction(
                "remesas",
                "clave_de_seguridad_token_error_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_25 -> mTracker.trackAction(
                "remesas",
                "clave_de_seguridad_token_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_26 -> mTracker.trackAction(
                "remesas",
                "clave_de_seguridad_huella_ER",
                "enviar_remesas_2"
            )
            SendRemesasEvent.TAG_27 -> mTracker.trackAction(
                "remesas",
                "clave_de_seguridad_recuperar_ER",
                "enviar_remesas_2"
            )
            else -> {}
        }
    }
}
