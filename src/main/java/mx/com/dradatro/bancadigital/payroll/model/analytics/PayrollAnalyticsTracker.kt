/*
 * Turns each payroll screen event into one analytics call. trackPayrollEvent matches the event and
 * hands three fixed strings to mTracker, which comes from AnalyticsTracker. Nothing is built per
 * call, so the same event always sends the same three strings, chosen by the event value alone.
 */
package mx.com.dradatro.bancadigital.payroll.model.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.payroll.model.analytics.PayrollTracker.PayrollEvent

class PayrollAnalyticsTracker(context: Context) : AnalyticsTracker(context) {

    private val context: Context = context

    fun trackPayrollEvent(event: PayrollEvent) {
        // Fifteen events are matched here, TAG through TAG14. Any other PayrollEvent value falls
        // to the empty else and sends nothing.
        when(event) {
            PayrollEvent.PAYROLL_EVENT_TAG -> {
                // The first three events use the general and enviar_y_recibir categories. From
                // TAG3 on, every event is filed under liberar_nomina.
                mTracker.trackEvent("general", "enviar_y_recibir_boton", "home_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG1 -> {
                mTracker.trackEvent("enviar_y_recibir", "pantalla_enviar_y_recibir", "enviar_y_recibir_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG2 -> {
                mTracker.trackEvent("enviar_y_recibir", "mi_nomina_boton", "enviar_y_recibir_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG3 -> {
                mTracker.trackEvent("liberar_nomina", "mi_nomina", "mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG4 -> {
                mTracker.trackEvent("liberar_nomina", "mi_nomina_continuar", "mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG5 -> {
                mTracker.trackEvent("liberar_nomina", "mi_nomina_resumen", "mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG6 -> {
                mTracker.trackEvent("liberar_nomina", "mi_nomina_resumen_liberar", "mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG7 -> {
                mTracker.trackEvent("liberar_nomina", "pantalla_clave_de_seguridad", "mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG8 -> {
                mTracker.trackEvent("liberar_nomina", "clave_de_seguridad_recuperar", "mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG9 -> {
                mTracker.trackEvent("liberar_nomina", "clave_de_seguridad_token", "mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG10 -> {
                mTracker.trackEvent("liberar_nomina", "clave_de_seguridad_huella", "mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG11 -> {
                // TAG11 and TAG12 are the only events whose third string is errores_mi_nomina_2
                // instead of mi_nomina_2.
                mTracker.trackEvent("liberar_nomina", "clave_de_seguridad_token_error", "errores_mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG12 -> {
                mTracker.trackEvent("liberar_nomina", "clave_de_seguridad_huella_error", "errores_mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG13 -> {
                mTracker.trackEvent("liberar_nomina", "recibos_liberados", "mi_nomina_2")
            }
            PayrollEvent.PAYROLL_EVENT_TAG14 -> {
                // TAG14 is the last event matched here. A new PayrollEvent value needs its own
                // branch, or the else drops it.
                mTracker.trackEvent("liberar_nomina", "recibos_liberados_listo", "mi_nomina_2")
            }
            else -> {

            }
        }
    }
}
