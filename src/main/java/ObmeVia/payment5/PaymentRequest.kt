/*
 * Models a payment request that Gson writes as JSON under the Spanish keys in the annotations.
 * Callers set values through the with… methods, which return the same instance so calls chain in
 * any order. toString then gives the JSON body. There are no getters, so the values leave the
 * object only through serialization.
 */
package ObmeVia.payment5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

class PaymentRequest : BaseRequest<PaymentRequest>() {

    /**
     * Fields never set are still written, as 0 or an empty string, because Gson leaves out only
     * null values.
     */
    @SerializedName("digitoVerificadorVendedor")
    @Expose
    private var sellerCheckDigit = 0

    @SerializedName("numeroCelularComprador")
    @Expose
    private var buyerPhoneNumber = ""

    @SerializedName("numeroCelularVendedor")
    @Expose
    private var sellerPhoneNumber = ""

    @SerializedName("hmac")
    @Expose
    private var hmac = ""

    @SerializedName("identificadorMensaje")
    @Expose
    private var messageId = ""

    @SerializedName("serialMensaje")
    @Expose
    private var messageSerial = ""

    @SerializedName("informacionCobro")
    @Expose
    private var chargeInfo = ""

    fun withSellerCheckDigit(sellerCheckDigit: Int): PaymentRequest {
        this.sellerCheckDigit = sellerCheckDigit
        return this
    }

    fun withHmac(hmac: String): PaymentRequest {
        this.hmac = hmac
        return this
    }

    fun withMessageId(messageId: String): PaymentRequest {
        this.messageId = messageId
        return this
    }

    fun withChargeInfo(chargeInfo: String): PaymentRequest {
        this.chargeInfo = chargeInfo
        return this
    }

    fun withBuyerPhoneNumber(buyerPhoneNumber: String): PaymentRequest {
        this.buyerPhoneNumber = buyerPhoneNumber
        return this
    }

    fun withMessageSerial(messageSerial: String): PaymentRequest {
        this.messageSerial = messageSerial
        return this
    }

    fun withSellerPhoneNumber(sellerPhoneNumber: String): PaymentRequest {
        this.sellerPhoneNumber = sellerPhoneNumber
        return this
    }

    override fun toString(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)

}
