/*
 * Sends gift card payment analytics through the inherited mTracker, using one parameter map that
 * lives as long as the tracker. Each method sets "paso" for the given GiftCardsEvent and then
 * sends the map; the payment method also sets "monto" and "comercio". Step and payment events go
 * out under "pago_servicios", and errors under "errores_pago_servicios".
 */
package mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics.GiftCardsTracker.GiftCardsEvent

class GiftCardPaymentTracker(context: Context?) : AnalyticsTracker(context) {

    private val eventName = "pago_servicios"
    private val errorEventName = "errores_pago_servicios"

    private val eventParams: HashMap<String, String> = HashMap()

    /**
     * categoria and evento are set only once, here. Later calls change only the step keys, and
     * trackGiftCardError restores evento after its own send.
     */
    init {
        eventParams["categoria"] = "transaccion"
        eventParams["evento"] = "pago_servicios"
    }

    fun trackGiftCardStep( event: GiftCardsEvent){
        // An event with no branch here, such as ON_GiftCards_TAG_6, skips the assignment. It is
        // still sent, carrying the paso left by the previous call.
        when(event) {

            GiftCardsEvent.ON_GiftCards_TAG -> {
                eventParams["paso"] = "ps|giftcard|b"
            }
            GiftCardsEvent.ON_GiftCards_TAG_1 -> {
                eventParams["paso"] = "ps|giftcard|p"
            }

            GiftCardsEvent.ON_GiftCards_TAG_2 -> {
                eventParams["paso"] = "ps|giftcardmonto|p"
            }
            GiftCardsEvent.ON_GiftCards_TAG_3 -> {
                eventParams["paso"] = "ps|giftcardmonto|bcontinuar"
            }
            GiftCardsEvent.ON_GiftCards_TAG_4 -> {
                eventParams["paso"] = "ps|giftcardresumen|p"
            }
            GiftCardsEvent.ON_GiftCards_TAG_5 -> {
                eventParams["paso"] = "ps|giftcardresumen|bpagar"
            }

            GiftCardsEvent.ON_GiftCards_TAG_9 -> {
                eventParams["paso"] = "ps|validandogiftcard|p"
            }

            GiftCardsEvent.ON_GiftCards_TAG_10 -> {
                eventParams["paso"] = "ps|validandogiftcard|baceptar"
            }
            else -> {}
        }
        mTracker.trackEvent(eventName, eventParams)
    }


    fun trackGiftCardError( event: GiftCardsEvent, idError: String){
        when(event) {

            GiftCardsEvent.ON_GiftCards_TAG_8 -> {
                // For example, idError "E05" gives "eps|giftcardpagado|p|E05".
                eventParams["paso"] = "eps|giftcardpagado|p|$idError"
            }
            else -> {}

        }
        // "evento" carries the error name for this call only, and is set back to the step name
        // afterwards.
        eventParams["evento"] = errorEventName
        mTracker.trackEvent(errorEventName, eventParams)
        eventParams["evento"] = eventName
    }

    /**
     * monto and comercio stay in the shared map after this call, so later step and error events
     * carry them as well.
     */
    fun trackGiftCardPayment( event: GiftCardsEvent, amount: String, giftCard: String){
        when(event){

            GiftCardsEvent.ON_GiftCards_TAG_6 -> {
                eventParams["paso"] = "xps|giftcardpagado|p"
                eventParams["monto"] = amount
                eventParams["comercio"] = giftCard
            }

            GiftCardsEvent.ON_GiftCards_TAG_7 -> {
                eventParams["paso"] = "ps|giftcardpagado|blisto"
                eventParams["monto"] = amount
                eventParams["comercio"] = giftCard

            }
            GiftCardsEvent.ON_GiftCards_TAG_11 -> {
                eventParams["paso"] = "xps|giftcardrealizado|p"
                eventParams["monto"] = amount
                eventParams["comercio"] = giftCard
            }
            else -> {}
        }
        mTracker.trackEvent(eventName, eventParams)
    }
}
