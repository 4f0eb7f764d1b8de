/*
 * Turns each PlusPartnerEvent into one call on the inherited mTracker, choosing an event name and
 * a "paso" step text for each constant. Every call writes into a single map owned by the instance.
 * It first resets "categoria" to "inversion", then overwrites "paso", so that key only ever holds
 * the latest step. Error steps go out under errorEvent and the choose-product step under its own
 * name. All other steps go out under socioPlusEvent.
 */
package mx.com.dradatro.bancadigital.socioplus.utils.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import java.util.HashMap

class SocioPlusTracker(context: Context) : AnalyticsTracker(context), PlusPartnerTracker {
    /**
     * This map lives as long as the tracker and is never cleared. Only the keys "categoria" and
     * "paso" are ever put, so after any call it holds exactly those two, with the current call's
     * values.
     */
    private var eventParams : HashMap<String, String> = HashMap()
    private val socioPlusEvent = "socio_plus"
    private val errorEvent = "errores_socio_plus"

    /**
     * The error text is read only by events 4 and 10, where it is appended after a bar. For
     * example, error "500" on ON_SP_ERROR_OPENING_ACCOUNT_10 gives paso "eisp|apertura|p|500",
     * while the default empty text leaves a trailing "|".
     */
    override fun trackPlusPartnerEvent(event: PlusPartnerTracker.PlusPartnerEvent, error: String) {
        eventParams.put("categoria", "inversion")
        when (event) {
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_CHOOSE_PRODUCT_STEP_0 -> {
                // This replaces the "inversion" value set above, so only this event goes out with
                // a different category.
                eventParams.put("categoria", "notificaciones")
                eventParams.put("paso", "not|accionproducto|b|ISP")
                mTracker.trackEvent("notificaciones_2", eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_SHEET_DETAIL_1 -> {
                eventParams.put("paso", "isp|ficha|p")
                mTracker.trackEvent(socioPlusEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_SHEET_DETAIL_BTN_CONTINUE_2 -> {
                eventParams.put("paso", "isp|ficha|babrir")
                mTracker.trackEvent(socioPlusEvent, eventParams)
            }
            // Events 3, 4, 5 and 10 go to errorEvent and not to socioPlusEvent.
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_ERROR_UNAVAILABLE_AMOUNT_3 -> {
                eventParams.put("paso", "eisp|saldo|pu")
                mTracker.trackEvent(errorEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_ERROR_SHEET_DETAIL_4 -> {
                eventParams.put("paso", "eisp|ficha|p|$error")
                mTracker.trackEvent(errorEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_ERROR_UNAVAILABLE_AMOUNT_BTN_ACCEPT_5 -> {
                eventParams.put("paso", "eisp|ficha|baceptar")
                mTracker.trackEvent(errorEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_AMOUNT_6 -> {
                eventParams.put("paso", "isp|monto|p")
                mTracker.trackEvent(socioPlusEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_AMOUNT_BTN_CONTINUE_7 -> {
                eventParams.put("paso", "isp|monto|bcontinuar")
                mTracker.trackEvent(socioPlusEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_RESUME_8 -> {
                eventParams.put("paso", "isp|resumen|p")
                mTracker.trackEvent(socioPlusEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_RESUME_BTN_CONTINUE_9 -> {
                eventParams.put("paso", "isp|resumen|bautorizar")
                mTracker.trackEvent(socioPlusEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_ERROR_OPENING_ACCOUNT_10 -> {
                eventParams.put("paso", "eisp|apertura|p|$error")
                mTracker.trackEvent(errorEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_SUCCESS_OPENING_11 -> {
                eventParams.put("paso", "xisp|apertura|p")
                mTracker.trackEvent(socioPlusEvent, eventParams)
            }
            PlusPartnerTracker.PlusPartnerEvent.ON_SP_SCREEN_SUCCESS_OPENING_BTN_ACCEPT_12 -> {
                eventParams.put("paso", "isp|apertura|blisto")
                mTracker.trackEvent(socioPlusEvent, eventParams)
            }
        }
    }
}
