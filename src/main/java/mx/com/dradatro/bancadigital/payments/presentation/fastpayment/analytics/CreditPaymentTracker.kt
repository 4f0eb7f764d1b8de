/*
 * Sends analytics events for credit payments. Each trackCreditEvent call maps a FastPaymentEvent
 * to a fixed "paso" step string, refills one shared parameter map with the same seven keys, and
 * hands that map to the inherited mTracker. Most events go out under the regular event name. The
 * success-screen event uses the success name, and the two error-screen events use the error name.
 * The "paso" prefix follows the same split: "pcr" for ordinary steps, "xpcr" for success and
 * "epcr" for errors. Between calls, only the map and the two client fields carry over.
 */
package mx.com.dradatro.bancadigital.payments.presentation.fastpayment.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.payments.presentation.fastpayment.analytics.FastPaymentTracker.FastPaymentEvent

/**
 * The Context is only passed on to AnalyticsTracker, and all reporting goes through the inherited
 * mTracker.
 */
class CreditPaymentTracker(context: Context) : AnalyticsTracker(context) {

    private val categoryName = "credito"
    /**
     * These three names serve both as the trackEvent name and as the "evento" value in the map,
     * and each branch keeps the two equal.
     */
    private val eventName = "pago_creditos"
    private val successEventName = "exito_pago_creditos"
    private val errorEventName = "errores_pago_creditos"

    /**
     * A single map is reused by every call. Every branch writes all seven keys, so no value from
     * an earlier event carries into the next one.
     */
    private val eventParams: HashMap<String, String> = HashMap()

    /**
     * Copied into "clienteunico" and "tipo_cliente" on every event; nothing in this class assigns
     * either field after construction.
     */
    private var clientUniqueId: String = ""
    private var clientType: String = ""

    /**
     * entrada and origen are copied unchanged into every event. error is read only for
     * ON_PAYMENTF_TAG_11 and is ignored by every other event.
     */
    fun trackCreditEvent(
        event: FastPaymentEvent,
        entrada: String,
        origen: String,
        error: String
    )
    {

        // Each of the fifteen FastPaymentEvent constants has its own branch, and every branch
        // calls trackEvent exactly once, so each call sends exactly one event.
        when(event) {
            // ON_PAYMENTF_TAG_0, ON_PAYMENTF_TAG_10 and ON_PAYMENTF_TAG_14 all send
            // "pcr|producto|b" under the regular name, so only entrada and origen can tell them
            // apart.
            FastPaymentEvent.ON_PAYMENTF_TAG_0 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|producto|b"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }
            FastPaymentEvent.ON_PAYMENTF_TAG_1 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|producto|p"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }
            FastPaymentEvent.ON_PAYMENTF_TAG_2 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|producto|bminimo"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_3 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|producto|bpuntual"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_4 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|producto|bnormal"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_5 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|producto|bliquidar"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_13 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|producto|brequerido"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_14 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|producto|b"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_6 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                // The middle segment of each step names the screen (producto, desdequecuenta,
                // resumen, pagorealizado). The last segment is "p" when a screen opens, or a "b…"
                // code for a button press on it.
                eventParams["paso"] = "pcr|desdequecuenta|p"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_7 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|resumen|p"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_8 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|resumen|bpagar"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            // This success-screen event is the only one sent under successEventName, and its step
            // carries an "x" prefix.
            FastPaymentEvent.ON_PAYMENTF_TAG_9 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = successEventName
                eventParams["paso"] = "xpcr|pagorealizado|p"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(successEventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_10 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = eventName
                eventParams["paso"] = "pcr|producto|b"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(eventName, eventParams)
            }

            FastPaymentEvent.ON_PAYMENTF_TAG_11 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = errorEventName
                // The error text is appended as a fourth segment; for example, error "500" gives
                // "epcr|pagorealizado|p|500". A pipe inside error would add further segments.
                eventParams["paso"] = "epcr|pagorealizado|p|$error"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(errorEventName, eventParams)
            }

            // Like ON_PAYMENTF_TAG_11, this event goes out under errorEventName, but its step has
            // no error segment and the error argument is not used.
            FastPaymentEvent.ON_PAYMENTF_TAG_12 -> {
                eventParams["categoria"] = categoryName
                eventParams["evento"] = errorEventName
                eventParams["paso"] = "epcr|pagorealizado|blisto"
                eventParams["tipo_cliente"] = clientType
                eventParams["clienteunico"] = clientUniqueId
                eventParams["entrada"] = entrada
                eventParams["origen"] = origen
                mTracker.trackEvent(errorEventName, eventParams)
            }
        }

    }

}
