/*
 * Records the QR payment flow ("pago_qr") through the inherited tracker. Each QRPayment value
 * either sets a "paso" step and sends the event with one shared map, or sends a fixed login
 * action. The map lives in the instance and is never cleared, so it holds only "categoria" and the
 * last step sent.
 */
package mx.com.dradatro.bancadigital.accounts.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

class QrPaymentAnalytics(context: Context) : AnalyticsTracker(context) {

    private val eventName = "pago_qr"
    /**
     * Reused by every call: "categoria" is rewritten to the same value each time and "paso" is
     * overwritten per event.
     */
    private val params = HashMap<String, String>()

    /**
     * A value without a branch sends nothing, although "categoria" has already been written by
     * then.
     */
    fun trackPaymentEvent(
        event: QRPaymentTracker.QRPayment,
    ) {
        params["categoria"] = "transaccion"
        when (event) {
            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_1 -> {
                params["paso"] = "pqr|menu|bconqr"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_2 -> {
                params["paso"] = "pqr|escaneaqr|p"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_3 -> {
                params["paso"] = "pqr|monto|p"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_4 -> {
                params["paso"] = "pqr|monto|bcontinuar"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_5 -> {
                params["paso"] = "pqr|cuenta|p"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_6 -> {
                params["paso"] = "pqr|resumen|p"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_7 -> {
                params["paso"] = "pqr|resumen|bpagar"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_8 -> {
                params["paso"] = "pqr|claveseguridad|p"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_9 -> {
                params["paso"] = "xpqr|pagorealizado|p"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_10 -> {
                params["paso"] = "pqr|pagorealizado|blisto"
                mTracker.trackEvent(eventName, params)
            }

            // These two login branches call trackAction with fixed strings and neither read nor
            // change the map.
            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_16 ->
                mTracker.trackAction("login", "pago_con_qr_boton", "pagar_y_cobrar_login_2")

            QRPaymentTracker.QRPayment.QR_PAYMENT_TAG_17 ->
                mTracker.trackAction("login", "pantalla_clave_de_seguridad", "pagoqr_login_2")

            else -> {}
        }
    }
}
