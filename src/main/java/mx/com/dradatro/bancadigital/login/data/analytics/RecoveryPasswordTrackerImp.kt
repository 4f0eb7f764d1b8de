/*
 * Sends analytics events for the password-recovery flow. Each RecoveryPasswordEvent maps to a
 * fixed "paso" step string, which is reported through the inherited mTracker under the
 * "recuperacion" category. trackRecoveryPassword fills one shared parameter map with the category,
 * the origin and the step, and then sends it. trackEvent is a shortcut that leaves the origin at
 * its default. The same map instance is reused, so each call overwrites the keys written by the
 * previous call instead of building a new map.
 */
package mx.com.dradatro.bancadigital.login.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker.RecoveryPasswordEvent
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker.RecoveryPasswordEvent.*

class RecoveryPasswordTrackerImp(context: Context) : AnalyticsTracker(context), RecoveryPasswordTracker {

    // The map is reused by every call instead of being rebuilt. The keys categoria, origen and
    // paso are rewritten before each send, so none of their values from an earlier event reaches
    // the next one.
    private val eventParams: HashMap<String, String> = HashMap()
    // This value goes into the "categoria" parameter inside the map. The event itself is sent
    // under recoveryCategory, so every event carries both "registro" and "recuperacion".
    private val registerCategory = "registro"
    // This is the first argument of every mTracker.trackEvent call in this class.
    private val recoveryCategory = "recuperacion"

    /** An event with no origin: "origen" is sent empty, the interface's default. */
    fun trackEvent(event: RecoveryPasswordEvent) = trackRecoveryPassword(event = event)

    // The category and origin are written first, then the step string for the given event is
    // chosen and the map is sent. For example, RP_TAG_12 sends "recuperacion" with categoria
    // "registro", the given origen and paso "rco|ingresacorreo|bcontinuar".
    override fun trackRecoveryPassword(origin: String, event: RecoveryPasswordEvent) {
        eventParams["categoria"] = registerCategory
        eventParams["origen"] = origin

        // Each branch sets only "paso" and then sends. Step strings follow a three-part
        // pipe-separated pattern that starts with "rco".
        when(event){
            RP_TAG_0 -> {
                eventParams["paso"]= "rco|olvidedatos|b"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_1 -> {
                eventParams["paso"]= "rco|datos|p"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_2 -> {
                eventParams["paso"]= "rco|datos|bcontinuar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_3 -> {
                eventParams["paso"]= " rco|registro|pu"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_4 -> {
                eventParams["paso"]= "rco|registro|bcancelar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_5 -> {
                eventParams["paso"]= "rco|registro|baceptar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_6 -> {
                eventParams["paso"]= "rco|salirdatos|pu"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_7 -> {
                eventParams["paso"]= "rco|salirdatos|pucancelar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_8 -> {
                eventParams["paso"]= "rco|salirdatos|puaceptar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_9 -> {
                eventParams["paso"]= "rco|identificarte|p"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_10 -> {
                eventParams["paso"]= "rco|correo|b"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_11 -> {
                eventParams["paso"]= "rco|ingresacorreo|p"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_12 -> {
                eventParams["paso"]= "rco|ingresacorreo|bcontinuar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_13 -> {
                eventParams["paso"]= "rco|comprobacion|pu"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_14 -> {
                eventParams["paso"]= "rco|comprobacion|pucancelar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_15 -> {
                eventParams["paso"]= "rco|comprobacion|puaceptar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_16 -> {
                eventParams["paso"]= "rco|bloqueo|p"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_17 -> {
                eventParams["paso"]= "rco|bloqueo|baceptar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_18 -> {
                eventParams["paso"]= "rco|identidadcomprobada|p"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_19 -> {
                eventParams["paso"]= "rco|identidadcomprobada|baceptar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_20 -> {
                eventParams["paso"]= "rco|tomaselfie|b"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_21 -> {
                eventParams["paso"]= "rco|selfie|p"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_22 -> {
                eventParams["paso"]= "rco|creacontrasena|p"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_23 -> {
                eventParams["paso"]= "rco|creacontrasena|bcontinuar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_24 -> {
                eventParams["paso"]= "rco|felicidades|p"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_25 -> {
                eventParams["paso"]= "rco|felicidades|bcontinuar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_26 -> {
                eventParams["paso"]= "rco|tarjeta|b"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_27 -> {
                eventParams["paso"]= "rco|ingresadatos|p"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            RP_TAG_28 -> {
                eventParams["paso"]= "rco|ingresadatos|bverificar"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
            // This sends the same step string as RP_TAG_20, so the two events cannot be told apart
            // in the collected data.
            RP_TAG_SELECT_FACE -> {
                eventParams["paso"]= "rco|tomaselfie|b"
                mTracker.trackEvent(recoveryCategory, eventParams)
            }
        }
    }

}
