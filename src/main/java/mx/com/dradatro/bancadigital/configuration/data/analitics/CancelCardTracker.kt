/*
 * Sends one card-report analytics event per call through the inherited mTracker. Every event uses
 * "reportar_tarjeta" as the first string, plus an action string per step.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.CancelCardTracker.CancelCardEvent.*

class CancelCardTracker(context: Context) : AnalyticsTracker(context) {

    // There are ten steps, from the report switch turning on or off through the security-key
    // screen to the confirmation.
    enum class CancelCardEvent {
        ON_TAG, ON_TAG_1, ON_TAG_2, ON_TAG_3, ON_TAG_4,
        ON_TAG_5, ON_TAG_6, ON_TAG_7, ON_TAG_8, ON_TAG_9
    }

    fun trackEvent(event: CancelCardEvent) {
        // Most events use "reportar_tarjeta_2" as the last string. ON_TAG_6 and ON_TAG_7, the
        // token and fingerprint errors, use "errores_reportar_tarjeta_2" instead.
        when (event) {
            ON_TAG -> mTracker.sendEvent("reportar_tarjeta", "reportar_tarjeta_on", "reportar_tarjeta_2")
            ON_TAG_1 -> mTracker.sendEvent("reportar_tarjeta", "reportar_tarjeta_off", "reportar_tarjeta_2")
            ON_TAG_2 -> mTracker.sendEvent("reportar_tarjeta", "pantalla_clave_de_seguridad", "reportar_tarjeta_2")
            ON_TAG_3 -> mTracker.sendEvent("reportar_tarjeta", "clave_de_seguridad_recuperar", "reportar_tarjeta_2")
            ON_TAG_4 -> mTracker.sendEvent("reportar_tarjeta", "clave_de_seguridad_token", "reportar_tarjeta_2")
            ON_TAG_5 -> mTracker.sendEvent("reportar_tarjeta", "clave_de_seguridad_huella", "reportar_tarjeta_2")
            ON_TAG_6 -> mTracker.sendEvent("reportar_tarjeta", "clave_de_seguridad_token_error", "errores_reportar_tarjeta_2")
            ON_TAG_7 -> mTracker.sendEvent("reportar_tarjeta", "clave_de_seguridad_huella_error", "errores_reportar_tarjeta_2")
            ON_TAG_8 -> mTracker.sendEvent("reportar_tarjeta", "tarjeta_reportada", "reportar_tarjeta_2")
            ON_TAG_9 -> mTracker.sendEvent("reportar_tarjeta", "tarjeta_reportada_continuar", "reportar_tarjeta_2")
        }
    }
}
