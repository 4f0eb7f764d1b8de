/*
 * Records the second version of the QR payment flow: each QRPaymentV2 value writes a "paso" step
 * into one shared map and sends it, mostly under "pago_qr". Every call first resets "categoria" to
 * "transaccion" and "origen" to the caller's origin, and the branch may then add, remove or
 * override keys. Because the map is never cleared, keys a branch leaves behind, such as extraData
 * entries or "evento", go out with every later event of the same instance. The companion exposes
 * the origin codes that callers pass in.
 */
package mx.com.dradatro.bancadigital.accounts.data.analytics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.accounts.data.analytics.QRPaymentTrackerV2.QRPaymentV2

class QrPaymentAnalyticsV2(context: Context) : AnalyticsTracker(context), QRPaymentTrackerV2 {

    /**
     * Shared by all calls. Only "categoria", "origen" and "paso" are rewritten on each call; every
     * other key stays.
     */
    private val params = HashMap<String, String>()
    private val eventName = "pago_qr"
    /**
     * Fills in the step of tag 2, which gives "pqr|escanearcodigo|b|QR".
     */
    private val channel = "QR"

    override fun trackPaymentV2(
        event: QRPaymentV2,
        origen: String,
        extraData: HashMap<String, String>,
        operationCode: String?
    ) {
        params["categoria"] = "transaccion"
        params["origen"] = origen
        when (event) {
            QRPaymentV2.QR_PAYMENT_TAG_1 -> {
                params["paso"] = "pqr|escanearcodigo|p"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentV2.QR_PAYMENT_TAG_2 -> {
                // Removing "origen" affects only this event, since the next call writes it again.
                params.remove("origen")
                params["paso"] = "pqr|escanearcodigo|b|$channel"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentV2.QR_PAYMENT_TAG_3 -> {
                params.remove("origen")
                params["paso"] = "pqr|escanearcodigo|b|barras"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentV2.QR_PAYMENT_TAG_4 -> {
                params["paso"] = "pqr|escanearcodigo|bvernip"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_5 -> {
                params["paso"] = "pqr|desdequecuenta|p"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_6 -> {
                params["paso"] = "pqr|montopago|p"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_7 -> {
                params["paso"] = "pqr|montopago|bcontinuar"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_8 -> {
                params["paso"] = "pqr|montopago|brechazar"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_9 -> {
                params["paso"] = "pqr|resumenpago|p"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_10 -> {
                params["paso"] = "pqr|resumenpago|beditardest"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_11 -> {
                params["paso"] = "pqr|resumenpago|beditarpago"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_12 -> {
                params["paso"] = "pqr|resumenpago|beditarcuenta"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_13 -> {
                params["paso"] = "pqr|resumenpago|bpagar"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentV2.QR_PAYMENT_TAG_14 -> {
                // extraData is merged before "paso" is set, so a "paso" key in it is overwritten.
                // Its other entries stay in the map and are sent with every later event, except
                // "categoria" and "origen", which the next call resets.
                params.putAll(extraData)
                params["paso"] = "xpqr|pagorealizadoqr|p"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_15 -> {
                params["paso"] = "pqr|pagorealizadoqr|bcompartir"
                mTracker.trackEvent(eventName, params)
            }
            QRPaymentV2.QR_PAYMENT_TAG_16 -> {
                params["paso"] = "pqr|pagorealizadoqr|blisto"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentV2.QR_PAYMENT_TAG_17 -> {
                params["paso"] = "p"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentV2.QR_PAYMENT_TAG_18 -> {
                params.remove("evento")
                // "evento" is put back only by tag 20 or by extraData. A null operationCode is
                // written as the text "null" by the string template.
                params["paso"] = "epqr|operacionm|p|$operationCode"
                mTracker.trackEvent(eventName, params)
            }

            QRPaymentV2.QR_PAYMENT_TAG_19 -> {
                params.remove("origen")
                params.remove("evento")
                // The "app2" category lasts only for this event, because the next call resets
                // "categoria". This is also the only branch sent under the "login" event name.
                params.remove("categoria")
                params["categoria"] = "app2"
                params["paso"] = "log|pagar|b"
                mTracker.trackEvent("login", params)
            }

            QRPaymentV2.QR_PAYMENT_TAG_20 -> {
                params.remove("evento")
                // The "evento" set here stays in the map for later events until tag 18 or tag 19
                // removes it.
                params["evento"] = "pago_qr"
                params.remove("categoria")
                params["categoria"] = "transaccion"
                params["paso"] = "pqr|menu|bqrbarras"
                mTracker.trackEvent(eventName, params)
            }

            else -> {}
        }
    }

    /**
     * Origin codes "1" to "4". Their setters are private and nothing shown assigns them, so each
     * group of aliases returns the same string; for example, codiCode() and getCoDiStep() both
     * give "2".
     */
    companion object {
        private const val paymentCode = "14"
        var step1Code = "1"
            private set
        var step2Code = "2"
            private set
        var step3Code = "3"
            private set
        var step4Code = "4"
            private set

        // The "origen" of the QR payment events, by kind of code paid, under the names the
        // screens use: Dapp (easy QR) codes, CoDi codes, supermarket codes and any other code.
        fun easyQrCode() = step1Code
        fun easyQrDappCode() = step1Code
        fun getEasyQrStep() = step1Code
        fun getEasyQrDappOriginCode() = step1Code
        fun codiCode() = step2Code
        fun getCoDiStep() = step2Code
        fun superCode() = step3Code
        fun superMarketCode() = step3Code
        fun getSuperStep() = step3Code
        fun defaultCode() = step4Code
        fun getDefaultStep() = step4Code
        fun getOtherOriginCode() = step4Code
    }
}
