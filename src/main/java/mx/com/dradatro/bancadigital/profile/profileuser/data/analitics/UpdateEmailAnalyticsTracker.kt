/*
 * Maps each step of the email-update flow to one analytics event. The category is always "perfil"
 * and the action names the step. There are twelve enum values, each with its own branch. The two
 * security-key error steps use the label "errores_ac_2", and all the others use
 * "correo_electronico_2". Only the save step reads folioError, which it appends to its action.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

class UpdateEmailAnalyticsTracker(context: Context) : AnalyticsTracker(context), UpdateEmailTracker {



    override fun trackUpdateEmailEvent(event: UpdateEmailTracker.UpdateEmailEvent, folioError: String) {
        when (event) {
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG -> {
                // This is the only branch that repeats "perfil" as the action.
                mTracker.trackEvent("perfil", "perfil", "correo_electronico_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_1 -> {
                mTracker.trackEvent("perfil", "correo_electronico", "correo_electronico_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_2 -> {
                mTracker.trackEvent("perfil", "cambiar_mi_correo", "correo_electronico_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_3 -> {
                // folioError is appended with no separator. The default empty string gives
                // "cambiar_mi_correo_guardar", and "_E12" gives "cambiar_mi_correo_guardar_E12".
                mTracker.trackEvent("perfil", "cambiar_mi_correo_guardar${folioError}", "correo_electronico_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_4 -> {
                mTracker.trackEvent("perfil", "pantalla_clave_de_seguridad", "correo_electronico_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_5 -> {
                mTracker.trackEvent("perfil", "clave_de_seguridad_huella", "correo_electronico_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_6 -> {
                mTracker.trackEvent("perfil", "clave_de_seguridad_token", "correo_electronico_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_7 -> {
                mTracker.trackEvent("perfil", "clave_de_seguridad_recuperar", "correo_electronico_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_8 -> {
                // This branch and the next switch the label, so these two error events are grouped
                // apart from the rest of the flow.
                mTracker.trackEvent("perfil", "clave_de_seguridad_huella_error", "errores_ac_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_9 -> {
                mTracker.trackEvent("perfil", "clave_de_seguridad_token_error", "errores_ac_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_10 -> {
                mTracker.trackEvent("perfil", "validar_correo", "correo_electronico_2")
            }
            UpdateEmailTracker.UpdateEmailEvent.ON_UPDATEEMAIL_TAG_11 -> {
                mTracker.trackEvent("perfil", "validar_correo_continuar", "correo_electronico_2")
            }
        }
    }
}
