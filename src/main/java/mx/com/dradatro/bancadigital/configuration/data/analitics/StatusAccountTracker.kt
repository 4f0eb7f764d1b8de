/*
 * Sends one account-statement analytics event per call through the inherited mTracker. Every event
 * uses "cuentas" as the first string, plus an action string per step. trackStatusEvent forwards to
 * trackEvent unchanged.
 */
package mx.com.dradatro.bancadigital.configuration.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker.StatusAccountEvent.*

class StatusAccountTracker(context: Context) : AnalyticsTracker(context) {

    // There are twelve steps: opening the statement, choosing or changing the e-mail, the
    // security-key screen with its token and fingerprint outcomes, and the sent confirmation.
    enum class StatusAccountEvent {
        ON_STATUS_ACCOUNT_TAG, ON_STATUS_ACCOUNT_TAG_1, ON_STATUS_ACCOUNT_TAG_2, ON_STATUS_ACCOUNT_TAG_3,
        ON_STATUS_ACCOUNT_TAG_4, ON_STATUS_ACCOUNT_TAG_5, ON_STATUS_ACCOUNT_TAG_6, ON_STATUS_ACCOUNT_TAG_7,
        ON_STATUS_ACCOUNT_TAG_8, ON_STATUS_ACCOUNT_TAG_9, ON_STATUS_ACCOUNT_TAG_10, ON_STATUS_ACCOUNT_TAG_11
    }

    fun trackEvent(event: StatusAccountEvent) {
        // Most events end in "edo_cuenta_2".
        when (event) {
            ON_STATUS_ACCOUNT_TAG -> mTracker.sendEvent("cuentas", "estado_de_cuenta_boton", "edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_1 -> mTracker.sendEvent("cuentas", "email_boton", "edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_2 -> mTracker.sendEvent("cuentas", "email_enviar", "edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_3 -> mTracker.sendEvent("cuentas", "otro_email", "edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_4 -> mTracker.sendEvent("cuentas", "pantalla_clave_de_seguridad", "edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_5 -> mTracker.sendEvent("cuentas", "clave_de_seguridad_recuperar", "edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_6 -> mTracker.sendEvent("cuentas", "clave_de_seguridad_token", "edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_7 -> mTracker.sendEvent("cuentas", "clave_de_seguridad_huella", "edo_cuenta_2")
            // ON_STATUS_ACCOUNT_TAG_8 and ON_STATUS_ACCOUNT_TAG_9, the token and fingerprint
            // failures, end in "errores_edo_cuenta_2" so they are grouped apart from the normal
            // steps.
            ON_STATUS_ACCOUNT_TAG_8 -> mTracker.sendEvent("cuentas", "clave_de_seguridad_token_error", "errores_edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_9 -> mTracker.sendEvent("cuentas", "clave_de_seguridad_huella_error", "errores_edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_10 -> mTracker.sendEvent("cuentas", "estado_de_cuenta_enviado", "edo_cuenta_2")
            ON_STATUS_ACCOUNT_TAG_11 -> mTracker.sendEvent("cuentas", "estado_de_cuenta_enviado_acpetar", "edo_cuenta_2")
        }
    }


    /** [trackEvent] under the name the statement e-mail actions use. */
    fun trackStatusEvent(event: StatusAccountEvent) = trackEvent(event)
}
