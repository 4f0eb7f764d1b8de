/*
 * Declares how a payment payload string becomes a SataPaymentInfo; GsonPaymentParser implements it
 * with Gson.
 */
package ObmeVia.payment3

import ObmeVia.sata.SataPaymentInfo

interface PaymentInfoParser {
    fun parsePaymentInfo(payload: String): SataPaymentInfo
}
