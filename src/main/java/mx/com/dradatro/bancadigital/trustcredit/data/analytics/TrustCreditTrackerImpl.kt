/*
 * Turns each step of a registration flow into an analytics event sent through mTracker. track
 * writes shared keys into one map that lives as long as the object. It then picks a "paso" value
 * for the event in a single when and hands that same map to mTracker.trackEvent under one of two
 * event names. The map is reused rather than rebuilt, so every call also sends whatever keys
 * earlier calls left behind. Calls need no set order, but their order decides which "origen" value
 * later events carry.
 */
package mx.com.dradatro.bancadigital.trustcredit.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.trustcredit.data.analytics.TrustCreditTracker.TrustCreditEvent

class TrustCreditTrackerImpl(context: Context) :
    AnalyticsTracker(context),
    TrustCreditTracker {

    /**
     * Event name for every step in track except the success screen; error screens are sent under
     * it too, marked only by the "ecap" prefix in "paso".
     */
    private val eventName = "cred_palabra"
    private val errorEventName = "errores_cred_palabra"
    /**
     * Used only for ON_TC_TAG_EXITO_PANT.
     */
    private val successEventName = "exito_cred_palabra"

    /**
     * One mutable map shared by all calls: track overwrites "categoria" and "paso" each time, so
     * only "origen" can carry over from an earlier call, and no code here removes a key.
     */
    private var eventParams = hashMapOf<String, String>()

    /**
     * folioError is read only by the three error-screen events, whose "paso" ends with it; every
     * other event ignores it. A non-null flow becomes "origen" for this event and all later ones
     * until another non-null flow replaces it.
     */
    override fun track(event: TrustCreditEvent, folioError: String, flow: String?) {
        // These writes happen before the when, so an event that falls to the else branch and sends
        // nothing still changes the map for later calls.
        eventParams["categoria"] = "registro"
        // A null flow leaves any earlier "origen" in the map rather than clearing it.
        if (flow != null) {
            eventParams["origen"] = flow
        }

        // Each "paso" joins three or four parts with "|": a prefix ("cap" for steps, "ecap" for
        // error screens, "xcap" for the success screen view), the screen, then "p" for ...PANT
        // events, a b-prefixed button such as "bcontinuar" for button events, or "son"/"soff" for
        // the switch. Events not matched here reach the else branch and are not sent.
        when (event) {
            TrustCreditEvent.ON_TC_TAG_BOTON_CAP -> {
                eventParams["paso"] = "cap|programacap|b"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_ACERCA_DE_TI_PANT -> {
                eventParams["paso"] = "cap|acercadeti|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_ACERCA_DE_TI_BTN -> {
                eventParams["paso"] = "cap|acercadeti|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_ACTIV_PANT -> {
                eventParams["paso"] = "cap|activacion|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_ACTIV_BTN -> {
                eventParams["paso"] = "cap|activacion|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_COD_BARR -> {
                eventParams["paso"] = "cap|codigodebarras|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_DATOS_PER_CURP_PANT -> {
                eventParams["paso"] = "cap|curp|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_DATOS_PER_CURP_BTN -> {
                eventParams["paso"] = "cap|curp|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_ERROR_CURP_PANT -> {
                // Example: folioError "4501" gives "ecap|curp|p|4501"; the folio is inserted
                // unchanged, so a "|" inside it adds a part.
                eventParams["paso"] = "ecap|curp|p|$folioError"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_ERROR_CURP_BTN -> {
                eventParams["paso"] = "ecap|curp|baceptar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_DATOS_PER_CORR_PANT -> {
                eventParams["paso"] = "cap|datospersonales|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_DATOS_PER_CORR_BTN -> {
                eventParams["paso"] = "cap|datospersonales|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_INE_PANT -> {
                eventParams["paso"] = "cap|ine|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_INE_BTN -> {
                eventParams["paso"] = "cap|ine|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_INE_REINT -> {
                eventParams["paso"] = "cap|ine|breintentar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_INE_ERROR_PANT -> {
                eventParams["paso"] = "ecap|ine|p|$folioError"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_INE_ERROR_REINT -> {
                eventParams["paso"] = "ecap|ine|breintentar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_INE_ERROR_SALIR -> {
                eventParams["paso"] = "ecap|ine|bsalir"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_LIVENESS_PANT -> {
                eventParams["paso"] = "cap|foto|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_LIVENESS_BTN -> {
                eventParams["paso"] = "cap|foto|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_LIVENESS_ERROR_PANT -> {
                // The liveness error events name the screen "selfie", while the liveness step
                // events above use "foto", so a report grouped by screen lists them under
                // different names.
                eventParams["paso"] = "ecap|selfie|p|$folioError"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_LIVENESS_ERROR_BTN -> {
                eventParams["paso"] = "ecap|selfie|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_NUM_CEL_PANT -> {
                eventParams["paso"] = "cap|celular|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_NUM_CEL_BTN -> {
                eventParams["paso"] = "cap|celular|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_COD_VERF_PANT -> {
                eventParams["paso"] = "cap|codigoverificacion|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_INICIA_SES_PANT -> {
                eventParams["paso"] = "cap|iniciosesion|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_INICIA_SES_BTN -> {
                eventParams["paso"] = "cap|iniciosesion|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_USR_CONT_PANT -> {
                eventParams["paso"] = "cap|usuario|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_USR_CONT_BTN -> {
                eventParams["paso"] = "cap|usuario|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_CLAVE_SEG_PANT -> {
                eventParams["paso"] = "cap|claveseguridad|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_CONF_CLAVE_SEG_PANT -> {
                eventParams["paso"] = "cap|confirmaclaveseguridad|p"
                mTracker.trackEvent(eventName, eventParams)
            }
            // The only branch that sends under successEventName; the button on the same screen,
            // just below, still goes under eventName with a "cap" prefix.
            TrustCreditEvent.ON_TC_TAG_EXITO_PANT -> {
                eventParams["paso"] = "xcap|felicidades|p"
                mTracker.trackEvent(successEventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_EXITO_BTN -> {
                eventParams["paso"] = "cap|felicidades|bcontinuar"
                mTracker.trackEvent(eventName, eventParams)
            }
            // Turning the switch on and off are separate events sending "son" and "soff"; the
            // caller picks which one fires.
            TrustCreditEvent.ON_TC_TAG_EXITO_SWITCH -> {
                eventParams["paso"] = "cap|asesor|son"
                mTracker.trackEvent(eventName, eventParams)
            }
            TrustCreditEvent.ON_TC_TAG_EXITO_SWITCH_OFF -> {
                eventParams["paso"] = "cap|asesor|soff"
                mTracker.trackEvent(eventName, eventParams)
            }
            else -> {
                // No tag
            }
        }
    }
}
