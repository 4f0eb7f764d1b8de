/*
 * Sends analytics events for the credit-card payment flow through the mTracker inherited from
 * AnalyticsTracker. A caller picks a CreditCardPaymentEvent, and trackEvent maps it to a fixed
 * "paso" string and to one of four event names, so the enum value alone decides both what is
 * logged and under which name. Step strings beginning with "pa" go to the main payment name, "epa"
 * to the two error names and "xpa" to the success name. A single properties map is shared by every
 * call, and the idError argument is used by only one event.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.creditcardpayments.data.analytics.CreditCardPaymentTracker.CreditCardPaymentEvent.*

class CreditCardPaymentTracker(context: Context) : AnalyticsTracker(context) {
    // Shared across calls and never cleared: only "categoria" and "paso" are ever written, and
    // each call overwrites both before logging, so no value from an earlier event survives into
    // the next.
    private val properties = HashMap<String?, String>()
    // Event name for ordinary screen views and button taps, used by every branch whose step starts
    // with "pa|".
    private val paymentTag = "pago_tarjeta_2"
    // Event name for the security-key errors raised by the token and fingerprint branches.
    private val paymentErrorsTag = "errores_pago_2"
    // Event name for a failed payment; it is the only name whose step carries the caller's
    // idError.
    private val cardPaymentErrorsTag = "errores_pago_tarjeta_2"
    // Event name for the payment-completed screen.
    private val paymentSuccessTag = "exito_pago_tarjeta_2"

    // Callers must always pass idError, even though only ON_CREDITCARDPAYMENTS_TAG_18 reads it;
    // every other event ignores the value, so an empty string is enough there.
    fun trackEvent(creditCardPaymentEvent: CreditCardPaymentEvent, idError: String) {
        // Set on every call before the branch, so each logged event carries the same category.
        properties["categoria"] = "transacciones"
        // The branches are matched by enum value rather than by declaration order, which is why
        // ON_CREDITCARDPAYMENTS_TAG_21 sits among the security-key steps after TAG_13.
        when (creditCardPaymentEvent) {
            ON_CREDITCARDPAYMENTS_TAG -> {
                properties["paso"] = "pa|menu|btdc"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_1 -> {
                properties["paso"] = "pa|cuenta|p"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_2 -> {
                properties["paso"] = "pa|cuenta|b"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_3 -> {
                properties["paso"] = "pa|tarjeta|p"
                mTracker.logEvent(paymentTag, properties)
            }

            // This screen step is logged under paymentTag.
            ON_CREDITCARDPAYMENTS_TAG_4 -> {
                properties["paso"] = "pa|tarjeta|bnuevatarjeta"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_5 -> {
                properties["paso"] = "pa|tarjeta|b"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_6 -> {
                properties["paso"] = "pa|nuevatarjeta|p"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_7 -> {
                properties["paso"] = "pa|nuevatarjeta|bcontinuar"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_8 -> {
                properties["paso"] = "pa|monto|p"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_9 -> {
                properties["paso"] = "pa|monto|bcontinuar"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_10 -> {
                properties["paso"] = "pa|resumen|p"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_11 -> {
                properties["paso"] = "pa|resumen|bpagar"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_12 -> {
                properties["paso"] = "pa|claveseguridad|p"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_13 -> {
                properties["paso"] = "pa|claveseguridad|brecuperar"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_21 -> {
                properties["paso"] = "pa|claveseguridad|bcancelar"
                mTracker.logEvent(paymentTag, properties)
            }

            // The token and fingerprint choices are logged here under paymentTag; their failures
            // are logged by TAG_16 and TAG_17 under paymentErrorsTag with the same step text
            // prefixed by "e".
            ON_CREDITCARDPAYMENTS_TAG_14 -> {
                properties["paso"] = "pa|claveseguridad|ctoken"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_15 -> {
                properties["paso"] = "pa|claveseguridad|chuella"
                mTracker.logEvent(paymentTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_16 -> {
                properties["paso"] = "epa|claveseguridad|ctoken"
                mTracker.logEvent(paymentErrorsTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_17 -> {
                properties["paso"] = "epa|claveseguridad|chuella"
                mTracker.logEvent(paymentErrorsTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_18 -> {
                // The error id is appended as a fourth segment: with idError "E01" the step
                // becomes "epa|pagorelizado|p|E01", logged under cardPaymentErrorsTag.
                properties["paso"] = "epa|pagorelizado|p|$idError"
                mTracker.logEvent(cardPaymentErrorsTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_19 -> {
                // Success is reported under its own event name, while the later tap on the "listo"
                // button (TAG_20) goes back to paymentTag.
                properties["paso"] = "xpa|pagorealizado|p"
                mTracker.logEvent(paymentSuccessTag, properties)
            }

            ON_CREDITCARDPAYMENTS_TAG_20 -> {
                properties["paso"] = "pa|pagorealizado|blisto"
                mTracker.logEvent(paymentTag, properties)
            }

            else -> {}
        }
    }

    // Twenty-two values, each with its own branch in trackEvent; a new value needs a branch added
    // there, or it falls into the empty else and nothing is logged.
    enum class CreditCardPaymentEvent {
        ON_CREDITCARDPAYMENTS_TAG, ON_CREDITCARDPAYMENTS_TAG_1, ON_CREDITCARDPAYMENTS_TAG_2, ON_CREDITCARDPAYMENTS_TAG_3,
        ON_CREDITCARDPAYMENTS_TAG_4, ON_CREDITCARDPAYMENTS_TAG_5, ON_CREDITCARDPAYMENTS_TAG_6, ON_CREDITCARDPAYMENTS_TAG_7,
        ON_CREDITCARDPAYMENTS_TAG_8, ON_CREDITCARDPAYMENTS_TAG_9, ON_CREDITCARDPAYMENTS_TAG_10, ON_CREDITCARDPAYMENTS_TAG_11,
        ON_CREDITCARDPAYMENTS_TAG_12, ON_CREDITCARDPAYMENTS_TAG_13, ON_CREDITCARDPAYMENTS_TAG_14, ON_CREDITCARDPAYMENTS_TAG_15,
        ON_CREDITCARDPAYMENTS_TAG_16, ON_CREDITCARDPAYMENTS_TAG_17, ON_CREDITCARDPAYMENTS_TAG_18, ON_CREDITCARDPAYMENTS_TAG_19,
        ON_CREDITCARDPAYMENTS_TAG_20, ON_CREDITCARDPAYMENTS_TAG_21
    }
}
