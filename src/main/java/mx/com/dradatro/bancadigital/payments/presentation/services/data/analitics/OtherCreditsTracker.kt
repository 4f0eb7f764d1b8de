/*
 * Reports steps of a payment flow to analytics. trackOtherCreditEvent stamps categoria "cobranza"
 * and a pipe-separated "paso" for the given PaymentsOtherEvent into one HashMap that lives for the
 * whole tracker object. It then sends the map through the inherited mTracker under one of two
 * event names, one of which is used for the success-screen steps. Every call overwrites the same
 * two keys, so each event carries only the current step.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context

class OtherCreditsTracker(context: Context) : AnalyticsTracker(context) {

    /**
     * The map lives as long as the tracker and is shared by every call. Only "categoria" and
     * "paso" are ever written and nothing clears it, so each send shows the latest values of those
     * two keys.
     */
    private var trackingParams = HashMap<String, String>()
    /**
     * Used for most steps; successEventName is used instead only by ON_CREDIT_OTHER_TAG_16 and
     * ON_CREDIT_OTHER_TAG_18.
     */
    private val eventName = "creditos_de_otros_2"
    private val successEventName = "exito_creditos_de_otros_2"

    /**
     * Sets the category, then picks the paso for the event and sends it from inside the matching
     * branch. No value is returned. An event without a branch reaches the empty else and sends
     * nothing.
     */
    fun trackOtherCreditEvent(event: PaymentsOtherTracker.PaymentsOtherEvent) {

        // This is written before the event is matched, so it lands in the map even when the event
        // is not sent. The value is the same on every call.
        trackingParams["categoria"] = "cobranza"

        when (event) {
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_1 -> {
                trackingParams["paso"] = "pco|menu|bcotros"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_2 -> {
                trackingParams["paso"] = "pco|cuenta|p"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_3 -> {
                trackingParams["paso"] = "pco|credito|p"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_5 -> {
                trackingParams["paso"] = "pco|creditonuevo|p"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_6 -> {
                trackingParams["paso"] = "pco|creditonuevo|bcontinuar"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_7 -> {
                trackingParams["paso"] = "pco|escanear|p"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_8 -> {
                trackingParams["paso"] = "pco|todolisto|p"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_9 -> {
                trackingParams["paso"] = "pco|todolisto|sguardarc"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_10 -> {
                trackingParams["paso"] = "pco|todolisto|bcontinuar"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_11 -> {
                trackingParams["paso"] = "pco|monto|p"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_12 -> {
                trackingParams["paso"] = "pco|monto|bcontinuar"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_13 -> {
                trackingParams["paso"] = "pco|resumen|p"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_14 -> {
                trackingParams["paso"] = "pco|resumen|bpagar"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_15 -> {
                trackingParams["paso"] = "pco|claveseguridad|p"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_16 -> {
                // The "x" prefix on the paso goes with the success event name here.
                // ON_CREDIT_OTHER_TAG_18, whose paso has no prefix, also sends under
                // successEventName.
                trackingParams["paso"] = "xpco|pagorealizado|p"
                mTracker.trackEvent(successEventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_17 -> {
                trackingParams["paso"] = "pco|pagorealizado|bcompartir"
                mTracker.trackEvent(eventName, trackingParams)
            }
            PaymentsOtherTracker.PaymentsOtherEvent.ON_CREDIT_OTHER_TAG_18 -> {
                trackingParams["paso"] = "pco|pagorealizado|bsalir"
                mTracker.trackEvent(successEventName, trackingParams)
            }
            else -> {}
        }

    }

}
