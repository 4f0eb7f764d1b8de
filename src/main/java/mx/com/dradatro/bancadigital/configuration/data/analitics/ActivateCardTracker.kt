/*
 * Sends one card-activation analytics event per call through the inherited mTracker. Every event
 * uses "activar_tarjeta" as the first string and "activar_tarjeta_2" as the last. Only the middle
 * action string differs per step.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.ActivateCardTracker.ActivateCardEvent.*

class ActivateCardTracker(context: Context) : AnalyticsTracker(context) {

    // ChangeNipActivity sends ON_TAG_1 when the create-NIP step opens and ON_TAG_2 when it moves
    // to the confirm step.
    enum class ActivateCardEvent {
        ON_TAG, ON_TAG_1, ON_TAG_2, ON_TAG_3, ON_TAG_4,
        ON_TAG_5, ON_TAG_6, ON_TAG_7, ON_TAG_8, ON_TAG_9, ON_TAG_10
    }

    // Holds no state between calls, so callers can build a new tracker for each event, as
    // ChangeNipActivity does.
    fun trackEvent(event: ActivateCardEvent) {
        when (event) {
            ON_TAG -> mTracker.sendEvent("activar_tarjeta", "activar_boton", "activar_tarjeta_2")
            ON_TAG_1 -> mTracker.sendEvent("activar_tarjeta", "crear_nip", "activar_tarjeta_2")
            ON_TAG_2 -> mTracker.sendEvent("activar_tarjeta", "confirmar_nip", "activar_tarjeta_2")
            ON_TAG_3 -> mTracker.sendEvent("activar_tarjeta", "pantalla_clave_de_seguridad", "activar_tarjeta_2")
            ON_TAG_4 -> mTracker.sendEvent("activar_tarjeta", "clave_de_seguridad_recuperar", "activar_tarjeta_2")
            ON_TAG_5 -> mTracker.sendEvent("activar_tarjeta", "clave_de_seguridad_token", "activar_tarjeta_2")
            ON_TAG_6 -> mTracker.sendEvent("activar_tarjeta", "clave_de_seguridad_huella", "activar_tarjeta_2")
            ON_TAG_7 -> mTracker.sendEvent("activar_tarjeta", "clave_de_seguridad_token_error", "activar_tarjeta_2")
            ON_TAG_8 -> mTracker.sendEvent("activar_tarjeta", "clave_de_seguridad_huella_error", "activar_tarjeta_2")
            ON_TAG_9 -> mTracker.sendEvent("activar_tarjeta", "tarjeta_activada", "activar_tarjeta_2")
            ON_TAG_10 -> mTracker.sendEvent("activar_tarjeta", "tarjeta_activada_aceptar", "activar_tarjeta_2")
        }
    }
}
