/*
 * Maps each roulette savings-flow event to one analytics call, and can pair that call with an
 * AppsFlyer flow event. track() stores nothing between calls. Every branch passes "ruleta_azteca"
 * first and a label for the screen or action second. The third value separates ordinary steps
 * ("apertura_2"), errors ("errores_ap_2") and the one success step ("exito_apertura_2"). Error
 * labels end with the caller's folioError. trackRouletteFlow logs through track() and then sends
 * the AppsFlyer event, and trackFlow only forwards to it.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

import android.content.Context

import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.savings.data.analytics.SavingsTracker.RouletteEvent

/**
 * Declares no fields of its own, and all output goes through the mTracker inherited from
 * AnalyticsTracker.
 */
class RouletteTracker(context: Context) : AnalyticsTracker(context), SavingsTracker {

    /**
     * folioError is read only by the six error branches, which append it to the end of the label.
     * Every other branch sends fixed strings whatever the arguments hold.
     */
    override fun track(event: RouletteEvent, ideFlow: String?, folioError: String) {
        when (event) {
            // Opening of the roulette flow. Like most branches, it sends "apertura_2" as the third
            // argument.
            RouletteEvent.ON_ROULETTE_TAG_0 -> mTracker.trackEvent("ruleta_azteca",
                "apertura_ruleta_del_ahorro", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_1 -> mTracker.trackEvent("ruleta_azteca", "ruleta_del_ahorro", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_2 -> mTracker.trackEvent("ruleta_azteca", "contrato_ruleta_on", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_3 -> mTracker.trackEvent("ruleta_azteca", "contrato_ruleta_off", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_4 -> mTracker.trackEvent("ruleta_azteca",
                "ruleta_del_ahorro_invertir", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_5 -> mTracker.trackEvent("ruleta_azteca",
                "ruleta_del_ahorro_cuentas", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_6 -> mTracker.trackEvent("ruleta_azteca",
                "ruleta_del_ahorro_cuentas_continuar", "apertura_2")
            // Error branch: folioError "503" gives the label
            // "ruleta_del_ahorro_invertir_error_503". The third argument switches to
            // "errores_ap_2", as it does in every branch that appends folioError.
            RouletteEvent.ON_ROULETTE_TAG_7 -> mTracker.trackEvent("ruleta_azteca",
                "ruleta_del_ahorro_invertir_error_$folioError", "errores_ap_2")
            RouletteEvent.ON_ROULETTE_TAG_8 -> mTracker.trackEvent("ruleta_azteca",
                "resumen_ruleta_del_ahorro", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_9 -> mTracker.trackEvent("ruleta_azteca",
                "asesor_digital_on", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_10 -> mTracker.trackEvent("ruleta_azteca",
                "asesor_digital_off", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_11 -> mTracker.trackEvent("ruleta_azteca",
                "resumen_ruleta_del_ahorro_invertir", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_12 -> mTracker.trackEvent("ruleta_azteca",
                "pantalla_clave_de_seguridad", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_13 -> mTracker.trackEvent("ruleta_azteca",
                "clave_de_seguridad_recuperar", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_14 -> mTracker.trackEvent("ruleta_azteca",
                "clave_de_seguridad_token", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_15 -> mTracker.trackEvent("ruleta_azteca",
                "clave_de_seguridad_huella", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_16 -> mTracker.trackEvent("ruleta_azteca",
                "clave_de_seguridad_token_error_$folioError", "errores_ap_2")
            RouletteEvent.ON_ROULETTE_TAG_17 -> mTracker.trackEvent("ruleta_azteca",
                "clave_de_seguridad_huella_error_$folioError", "errores_ap_2")
            // The only branch that sends "exito_apertura_2". ON_ROULETTE_TAG_19 then logs the
            // continue action on the same "inversion_realizada" screen under "apertura_2".
            RouletteEvent.ON_ROULETTE_TAG_18 -> mTracker.trackEvent("ruleta_azteca",
                "inversion_realizada", "exito_apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_19 -> mTracker.trackEvent("ruleta_azteca",
                "inversion_realizada_continuar", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_20 -> mTracker.trackEvent("ruleta_azteca",
                "inversion_realizada_error_$folioError", "errores_ap_2")
            RouletteEvent.ON_ROULETTE_TAG_21 -> mTracker.trackEvent("ruleta_azteca",
                "inversion_realizada_error_finalizar_$folioError", "errores_ap_2")
            RouletteEvent.ON_ROULETTE_TAG_22 -> mTracker.trackEvent("ruleta_azteca",
                "ruleta_del_ahorro_premios", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_23 -> mTracker.trackEvent("ruleta_azteca",
                "girar_ruleta", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_24 -> mTracker.trackEvent("ruleta_azteca",
                "pantalla_ruleta", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_25 -> mTracker.trackEvent("ruleta_azteca",
                "giros_restantes", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_26 -> mTracker.trackEvent("ruleta_azteca",
                "giros_restantes_girar", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_27 -> mTracker.trackEvent("ruleta_azteca",
                "giros_restantes_despues", "apertura_2")
            // From here through ON_ROULETTE_TAG_41 the tags come in pairs. Each even tag sends a
            // result label, and the next odd tag sends the same label with "_aceptar" appended,
            // for example TAG_30 "felicidades_un_peso" and TAG_31 "felicidades_un_peso_aceptar".
            RouletteEvent.ON_ROULETTE_TAG_28 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_cien_pesos", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_29 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_cien_pesos_aceptar", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_30 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_un_peso", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_31 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_un_peso_aceptar", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_32 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_diez_mil_pesos", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_33 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_diez_mil_pesos_aceptar", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_34 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_cincuenta_mil_pesos", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_35 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_cincuenta_mil_pesos_aceptar", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_36 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_cine_vip", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_37 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_cine_vip_aceptar", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_38 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_sigue_participando", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_39 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_sigue_participando_aceptar", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_40 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_un_millon", "apertura_2")
            RouletteEvent.ON_ROULETTE_TAG_41 -> mTracker.trackEvent("ruleta_azteca",
                "felicidades_un_millon_aceptar", "apertura_2")
            // The spin error. Its label ends with folioError and goes out under "errores_ap_2",
            // like the other error branches.
            RouletteEvent.ON_ROULETTE_TAG_42 -> mTracker.trackEvent("ruleta_azteca",
                "girar_ruleta_error_$folioError", "errores_ap_2")
            else -> {}
        }
    }

    /**
     * Sends two records for one step: the analytics event through track(), then the AppsFlyer
     * event built from tipoFlujo, origenFlujo and eventoAppsFlyer. Nothing links the two except
     * running in this order within the same call.
     */
    fun trackRouletteFlow(
        event: RouletteEvent,
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer
    ) {
        // Logs the roulette event with the default flow id and error folio
        track(event)
        // Runs only after track(event) returns. That call compiles without ideFlow and folioError
        // only because SavingsTracker declares defaults for them, since an override cannot add its
        // own.
        mTracker.trackAppsFlyerEvent(tipoFlujo, origenFlujo, eventoAppsFlyer)
    }


    /** Same as trackRouletteFlow. */
    fun trackFlow(
        event: RouletteEvent,
        tipoFlujo: TipoFlujo,
        origenFlujo: OrigenFlujo,
        eventoAppsFlyer: EventoAppsFlyer
    ) = trackRouletteFlow(event, tipoFlujo, origenFlujo, eventoAppsFlyer)
}
