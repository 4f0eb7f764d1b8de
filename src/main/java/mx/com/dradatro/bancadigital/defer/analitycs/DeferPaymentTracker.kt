/*
 * Reports steps of the purchase-deferral flow to analytics. trackEvent builds a fresh map with
 * category "credito", a pipe-separated "paso" for the event and a "termino" code picked from terms
 * by termIndex, then sends it through the inherited mTracker. Regular screens and buttons use
 * cardFlowTag, the two ticket events use cardTicketFlowTag and the two error events use
 * cardErrorFlowTag.
 */
package mx.com.dradatro.bancadigital.defer.analitycs

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class DeferPaymentTracker(context: Context) : AnalyticsTracker(context) {

    private val cardFlowTag: String = "tarjeta_ejemplo"
    /**
     * This holds the same string as cardFlowTag, so ticket events land under the same flow name as
     * the regular steps.
     */
    private val cardTicketFlowTag: String = "tarjeta_ejemplo"
    private val cardErrorFlowTag: String = "errores_tarjeta_ejemplo"

    // Term codes, selected by the caller's term index
    private var terms: Array<String> = arrayOf("DC","SSI")



    enum class DeferEvents {
        ON_BUTTON_DEFER_ORIGIN, ON_DISPLAY_DEFER_PURCHASES, ON_BUTTON_DEFER_PURCHASES, ON_DISPLAY_SELECT_TERM, ON_BUTTON_SELECT_TERM, ON_DISPLAY_RESUME, ON_BUTTON_RESUME, ON_DISPLAY_TICKET_FINISH, ON_BUTTON_TICKET_FINISH, ON_DISPLAY_ERROR_FINISH,ON_BUTTON_ERROR_FINISH
    }


    /**
     * termIndex must be 0 or 1 because terms holds two codes; any other value throws
     * ArrayIndexOutOfBoundsException before anything is sent. plazo is sent only for
     * ON_DISPLAY_TICKET_FINISH, and error appears only for ON_DISPLAY_ERROR_FINISH.
     */
    fun trackEvent(event: DeferEvents, error : String, plazo: String, termIndex: Int) {

        // The map is created on each call, so keys from one event never carry into the next; for
        // example, plazo is absent on ON_BUTTON_TICKET_FINISH.
        val map = HashMap<String, String?>()
        map["categoria"] = "credito"

        when(event) {
            DeferEvents.ON_BUTTON_DEFER_ORIGIN -> {
                map["paso"] = "taz|diferir|b"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardFlowTag, map)
            }
            DeferEvents.ON_DISPLAY_DEFER_PURCHASES -> {
                map["paso"] = "taz|diferircompras|p"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardFlowTag, map)
            }
            DeferEvents.ON_BUTTON_DEFER_PURCHASES -> {
                map["paso"] = "taz|diferircompras|bcontinuar"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardFlowTag, map)
            }
            DeferEvents.ON_DISPLAY_SELECT_TERM -> {
                map["paso"] = "taz|plazoadiferir|p"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardFlowTag, map)
            }
            DeferEvents.ON_BUTTON_SELECT_TERM -> {
                map["paso"] = "taz|plazoadiferir|bcontinuar"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardFlowTag, map)
            }
            DeferEvents.ON_DISPLAY_RESUME -> {
                map["paso"] = "taz|resumen|p"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardFlowTag, map)
            }
            DeferEvents.ON_BUTTON_RESUME -> {
                map["paso"] = "taz|resumen|bdiferir"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardFlowTag, map)
            }
            DeferEvents.ON_DISPLAY_TICKET_FINISH -> {
                map["paso"] = "xtaz|compradiferida|p"
                map["termino"] = terms[termIndex]
                map["plazo"] = plazo
                mTracker.sendEvent(cardTicketFlowTag, map)
            }
            DeferEvents.ON_BUTTON_TICKET_FINISH -> {
                map["paso"] = "taz|compradiferida|bcontinuar"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardTicketFlowTag, map)
            }
            DeferEvents.ON_DISPLAY_ERROR_FINISH -> {
                // The error text becomes the last pipe segment, so error "500" gives
                // "etaz|compradiferida|p|500", and an empty error leaves a trailing pipe.
                map["paso"] = "etaz|compradiferida|p|$error"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardErrorFlowTag, map)
            }
            DeferEvents.ON_BUTTON_ERROR_FINISH -> {
                map["paso"] = "etaz|compradiferida|baceptar"
                map["termino"] = terms[termIndex]
                mTracker.sendEvent(cardErrorFlowTag, map)
            }
        }

    }

}
