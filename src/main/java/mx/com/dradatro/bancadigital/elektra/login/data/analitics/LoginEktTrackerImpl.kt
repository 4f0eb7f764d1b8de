/*
 * Maps each login event to a fixed parameter map and hands it to the inherited mTracker under an
 * event type name. trackerEvent clears the shared map, fills it according to the event, and sends
 * at most once per call. Events TAG_8 through TAG_16 fall to the empty branch, so they clear the
 * map and send nothing.
 */
package mx.com.dradatro.bancadigital.elektra.login.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.elektra.login.data.analitics.LoginEktTracker.LoginEktEvent

/**
 * Takes a Context only to pass it to AnalyticsTracker, from which mTracker is inherited.
 */
class LoginEktTrackerImpl(
    context: Context,
) : AnalyticsTracker(context), LoginEktTracker {

    /**
     * Shared across calls and cleared at the start of each one, so keys from an earlier event do
     * not carry over into later ones.
     */
    private val eventParams = HashMap<String, String>()

    override fun trackerEvent(event: LoginEktEvent, error: String) {
        // Clearing first matters because the map is reused; without it, element or Id_error from
        // an earlier call would be sent along with a later pageview.
        eventParams.clear()
        when (event) {
            LoginEktEvent.ON_LOGIN_EKT_TAG_1 -> {
                // Every sent event carries section, flow and screen_name. The click, impression
                // and error events also add type plus either an element or an error field.
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "login"

                // pageview is the only event type here that is sent without a type key.
                mTracker.sendEvent("pageview",eventParams)
            }

            LoginEktEvent.ON_LOGIN_EKT_TAG_2 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "login"
                eventParams["type"] = "click"
                eventParams["element"] = "entrar"

                mTracker.sendEvent("ui_interaction",eventParams)
            }

            LoginEktEvent.ON_LOGIN_EKT_TAG_3 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "login"
                eventParams["type"] = "click"
                eventParams["element"] = "entrar_con_huella"

                mTracker.sendEvent("ui_interaction",eventParams)
            }

            LoginEktEvent.ON_LOGIN_EKT_TAG_4 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "login"
                eventParams["type"] = "click"
                eventParams["element"] = "entrar_con_contrasena"

                mTracker.sendEvent("ui_interaction",eventParams)
            }

            LoginEktEvent.ON_LOGIN_EKT_TAG_5 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "login"
                eventParams["type"] = "impression"
                eventParams["element"] = "contrasena_vacia"

                mTracker.sendEvent("message",eventParams)
            }

            LoginEktEvent.ON_LOGIN_EKT_TAG_6 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "login"
                eventParams["type"] = "impression"
                eventParams["element"] = "acceso_incorrecto"

                mTracker.sendEvent("message",eventParams)
            }

            LoginEktEvent.ON_LOGIN_EKT_TAG_7 -> {
                eventParams["section"] = "app_elektra"
                eventParams["flow"] = "consumo_app_ekt"
                eventParams["screen_name"] = "login"
                eventParams["type"] = "system_error"
                // The caller's error text is sent as Id_error unchanged; no other branch reads the
                // error argument.
                eventParams["Id_error"] = error

                mTracker.sendEvent("error_ekt",eventParams)
            }

            else -> {}

        }

        for ((key, value) in eventParams) {
            val message = "Los datos son: Key:  $key, Value: $value"
        }
    }

}
