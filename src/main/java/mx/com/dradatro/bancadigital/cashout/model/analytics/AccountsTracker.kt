/*
 * Reports cash-out steps to analytics. trackEvent maps each of the 21 AccountEvent values to a
 * single sendEvent call on mTracker from AnalyticsTracker, with three fixed strings. It keeps no
 * state between calls, and the event alone picks all three strings, so the same event always sends
 * the same triple. Events that share a screen or outcome share their third string, which groups
 * them; the second string tells them apart.
 */
package mx.com.dradatro.bancadigital.cashout.model.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class AccountsTracker(private var contex: Context) : AnalyticsTracker(contex) {

    /**
     * ACCOUNT_EVENT_TAG has no number; the rest run from TAG1 to TAG20, and each value has its own
     * branch in trackEvent.
     */
    enum class AccountEvent {
        ACCOUNT_EVENT_TAG,
        ACCOUNT_EVENT_TAG1,
        ACCOUNT_EVENT_TAG2,
        ACCOUNT_EVENT_TAG3,
        ACCOUNT_EVENT_TAG4,
        ACCOUNT_EVENT_TAG5,
        ACCOUNT_EVENT_TAG6,
        ACCOUNT_EVENT_TAG7,
        ACCOUNT_EVENT_TAG8,
        ACCOUNT_EVENT_TAG9,
        ACCOUNT_EVENT_TAG10,
        ACCOUNT_EVENT_TAG11,
        ACCOUNT_EVENT_TAG12,
        ACCOUNT_EVENT_TAG13,
        ACCOUNT_EVENT_TAG14,
        ACCOUNT_EVENT_TAG15,
        ACCOUNT_EVENT_TAG16,
        ACCOUNT_EVENT_TAG17,
        ACCOUNT_EVENT_TAG18,
        ACCOUNT_EVENT_TAG19,
        ACCOUNT_EVENT_TAG20
    }

    fun trackEvent(event: AccountEvent) {

        when (event) {
            // The only branch whose first string is "general" and whose third is "home_2"; every
            // other branch starts with "retiro_celular".
            AccountEvent.ACCOUNT_EVENT_TAG -> {
                mTracker.sendEvent("general", "retiro_en_cajero_boton", "home_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG1 -> {
                mTracker.sendEvent("retiro_celular", "retiro_en_cajero", "retiro_cel_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG2 -> {
                mTracker.sendEvent("retiro_celular", "para_mi_boton", "retiro_cel_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG3 -> {
                mTracker.sendEvent("retiro_celular", "para_otra_persona_boton", "retiro_cel_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG4 -> {
                mTracker.sendEvent("retiro_celular", "retiro_para_otra_persona", "retiro_cel_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG5 -> {
                mTracker.sendEvent("retiro_celular", "cuenta_boton", "retiro_cel_2")
            }

            // TAG6 to TAG8, and later TAG12 and TAG13, use "creditos_de_otros_2" as the third
            // string, while TAG1 to TAG5, TAG9, TAG14 and TAG17 to TAG20 use "retiro_cel_2".
            AccountEvent.ACCOUNT_EVENT_TAG6 -> {
                mTracker.sendEvent("retiro_celular", "retiro_cel_otro_2", "creditos_de_otros_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG7 -> {
                mTracker.sendEvent("retiro_celular", "retiro_para_otro_continuar", "creditos_de_otros_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG8 -> {
                mTracker.sendEvent("retiro_celular", "errores_rc_otro_2", "creditos_de_otros_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG9 -> {
                mTracker.sendEvent("retiro_celular", "concepto_continuar", "retiro_cel_2")
            }

            // TAG10 and TAG11 are the only two events whose third string is "retiro_cel_otro_2".
            AccountEvent.ACCOUNT_EVENT_TAG10 -> {
                mTracker.sendEvent("retiro_celular", "resumen_enviar", "retiro_cel_otro_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG11 -> {
                mTracker.sendEvent("retiro_celular", "pantalla_clave_de_seguridad", "retiro_cel_otro_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG12 -> {
                mTracker.sendEvent("retiro_celular", "clave_de_seguridad_recuperar", "creditos_de_otros_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG13 -> {
                mTracker.sendEvent("retiro_celular", "clave_de_seguridad_token", "creditos_de_otros_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG14 -> {
                mTracker.sendEvent("retiro_celular", "clave_de_seguridad_huella", "retiro_cel_2")
            }

            // TAG15 and TAG16 share the third string "errores_rc_otro_2" and differ only in their
            // second string, the token error versus the huella error.
            AccountEvent.ACCOUNT_EVENT_TAG15 -> {
                mTracker.sendEvent("retiro_celular", "clave_de_seguridad_token_error", "errores_rc_otro_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG16 -> {
                mTracker.sendEvent("retiro_celular", "clave_de_seguridad_huella_error", "errores_rc_otro_2")
            }

            // TAG17 to TAG20 all use "retiro_cel_2" and differ only in their second string.
            AccountEvent.ACCOUNT_EVENT_TAG17 -> {
                mTracker.sendEvent("retiro_celular", "pantalla_retiro_disponible", "retiro_cel_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG18 -> {
                mTracker.sendEvent("retiro_celular", "retiro_disponible_compartir", "retiro_cel_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG19 -> {
                mTracker.sendEvent("retiro_celular", "retiro_disponible_comprobante", "retiro_cel_2")
            }

            AccountEvent.ACCOUNT_EVENT_TAG20 -> {
                mTracker.sendEvent("retiro_celular", "retiro_disponible_listo", "retiro_cel_2")
            }

        }
    }
}
