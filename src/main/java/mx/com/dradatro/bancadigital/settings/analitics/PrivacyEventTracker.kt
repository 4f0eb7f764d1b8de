/*
 * Turns privacy-screen events into analytics calls on the tracker inherited from AnalyticsTracker.
 * A PrivacyTracker event is converted to the local enum by constant name, so both enums must share
 * names or valueOf throws IllegalArgumentException. Nine tags log three fixed strings through
 * logEvent, and the tenth builds a parameter map and logs a custom event.
 */
package mx.com.dradatro.bancadigital.settings.analitics

import android.content.Context

import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker

class PrivacyEventTracker(
    context: Context
):AnalyticsTracker(context) {

    /** The same step named through PrivacyTracker's copy of the event list. */
    fun trackEvent(tag: PrivacyTracker.NewPrivacyEvent) = trackEvent(NewPrivacyEvent.valueOf(tag.name))

    fun trackEvent(tag: NewPrivacyEvent){
        // Each constant has exactly one branch, so one call logs one event.
        when(tag){
            NewPrivacyEvent.NEW_PRIVACY_TAG_1 -> mTracker.logEvent("ajustes", "privacidad_boton", "privacidad_2")
            NewPrivacyEvent.NEW_PRIVACY_TAG_2 -> mTracker.logEvent("privacidad", "pantalla_clave_de_seguridad", "privacidad_2")
            NewPrivacyEvent.NEW_PRIVACY_TAG_3 -> mTracker.logEvent("privacidad", "clave_de_seguridad_recuperar", "privacidad_2")
            NewPrivacyEvent.NEW_PRIVACY_TAG_4 ->mTracker.logEvent("privacidad", "clave_de_seguridad_token", "privacidad_2")
            NewPrivacyEvent.NEW_PRIVACY_TAG_5 -> mTracker.logEvent("privacidad", "clave_de_seguridad_huella", "privacidad_2")
            // TAG_6 and TAG_7 pass errores_privacidad_2 as the third argument, where the other
            // logEvent branches pass privacidad_2.
            NewPrivacyEvent.NEW_PRIVACY_TAG_6 -> mTracker.logEvent("privacidad", "clave_de_seguridad_token_error", "errores_privacidad_2")
            NewPrivacyEvent.NEW_PRIVACY_TAG_7 -> mTracker.logEvent("privacidad", "clave_de_seguridad_huella_error", "errores_privacidad_2")
            NewPrivacyEvent.NEW_PRIVACY_TAG_8 -> mTracker.logEvent("privacidad", "privacidad_pantalla", "privacidad_2")
            NewPrivacyEvent.NEW_PRIVACY_TAG_9 -> mTracker.logEvent("privacidad", "guardar_cambios", "privacidad_2")
            NewPrivacyEvent.NEW_PRIVACY_TAG_10 -> {
                // A new map is built on each call, so no values carry over between calls.
                val params: HashMap<String, String> = HashMap()
                params["categoria"] = "app2"
                params["evento"] = "ajustes"
                params["paso"] = "aju|vincularpaypal|b"
                mTracker.logCustomEvent("ajustes", params)
            }
        }
    }

}
