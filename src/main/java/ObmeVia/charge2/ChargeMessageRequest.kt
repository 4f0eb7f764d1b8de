/*
 * Gson request body for a paged query of charge messages between a seller and a buyer, each given
 * by phone number and check digit, with an HMAC and a timestamp. Each field is written under the
 * Spanish key in its @SerializedName, and the constructor takes those keys as parameter names. The
 * fields stay private and change only through the setters or their with aliases. Equality and
 * hashing cover all nine fields.
 */
package ObmeVia.charge2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest
import com.google.gson.GsonBuilder

/**
 * Every parameter defaults to an empty string or 0, so ChargeMessageRequest() builds a blank
 * request to fill in with setters.
 */
class ChargeMessageRequest(identificadorMensaje:String = "",maximoRegistros:Int = 0,paginaConsultar:Int = 0,hmac:String = "", numeroCelularVendedor:String = "",digitoVerificadorVendedor:String = "",numeroCelularComprador:String = "",digitoVerificadorComprador:String = "",timestamp:String = ""): BaseRequest<ChargeMessageRequest>() {
    @SerializedName("identificadorMensaje")
    @Expose private var messageId:String = identificadorMensaje
    @SerializedName("maximoRegistros")
    @Expose private var maxRecords:Int = maximoRegistros
    @SerializedName("paginaConsultar")
    @Expose private var pageToQuery:Int = paginaConsultar
    @SerializedName("hmac")
    @Expose private var hmac:String = hmac
    @SerializedName("numeroCelularVendedor")
    @Expose private var sellerPhone:String = numeroCelularVendedor
    @SerializedName("digitoVerificadorVendedor")
    @Expose private var sellerCheckDigit:String = digitoVerificadorVendedor
    @SerializedName("numeroCelularComprador")
    @Expose private var buyerPhone:String = numeroCelularComprador
    @SerializedName("digitoVerificadorComprador")
    @Expose private var buyerCheckDigit:String = digitoVerificadorComprador
    /**
     * The key is timeStamp with a capital S, unlike the constructor parameter timestamp.
     */
    @SerializedName("timeStamp")
    @Expose private var timestamp:String = timestamp

    /**
     * Plain setters returning Unit; each overwrites one field and checks neither format nor
     * length.
     */
    fun setBuyerCheckDigit(buyerCheckDigit:String) { this.buyerCheckDigit = buyerCheckDigit }
    fun setSellerCheckDigit(sellerCheckDigit:String) { this.sellerCheckDigit = sellerCheckDigit}
    fun setHmac(hmac:String) { this.hmac = hmac }
    fun setMessageId(messageId:String) { this.messageId = messageId }
    fun setMaxRecords(maxRecords:Int) { this.maxRecords = maxRecords }
    fun setSellerPhone(sellerPhone:String) { this.sellerPhone = sellerPhone }
    fun setBuyerPhone(buyerPhone:String) { this.buyerPhone = buyerPhone }
    fun setPageToQuery(pageToQuery:Int) { this.pageToQuery = pageToQuery }
    fun setTimestamp(timestamp:String) { this.timestamp = timestamp }

    // The same fields under the names the codimvvm charge-messages fetcher gives them, in the
    // codiclean fetcher's sense: the message's id, the page size and page, the HMAC, the seller's
    // phone and check digit, the buyer's phone and check digit, and when it was sent.
    fun withNumReferencia(messageId: String) = setMessageId(messageId)
    /**
     * Each alias returns the Unit of its setter, so calls cannot be chained; for example,
     * withTipoTransaccion(20) sets maxRecords, which is written as maximoRegistros: 20.
     */
    fun withTipoTransaccion(maxRecords: Int) = setMaxRecords(maxRecords)
    fun withTipoMensaje(pageToQuery: Int) = setPageToQuery(pageToQuery)
    fun withCadenaDigital(hmac: String) = setHmac(hmac)
    fun withFrecuencia(sellerPhone: String) = setSellerPhone(sellerPhone)
    fun withReferencia(sellerCheckDigit: String) = setSellerCheckDigit(sellerCheckDigit)
    fun withIntegrantesReferencia(buyerPhone: String) = setBuyerPhone(buyerPhone)
    fun withImporteMaximo(buyerCheckDigit: String) = setBuyerCheckDigit(buyerCheckDigit)
    fun withEnvio(timestamp: String) = setTimestamp(timestamp)

    override fun toString(): String {
        return(GsonBuilder().disableHtmlEscaping().create().toJson(this))
    }

    /**
     * Compares all nine fields by value, so two requests built separately from the same data are
     * equal; no BaseRequest state is compared here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargeMessageRequest) return false

        if (messageId != other.messageId) return false
        if (maxRecords != other.maxRecords) return false
        if (pageToQuery != other.pageToQuery) return false
        if (hmac != other.hmac) return false
        if (sellerPhone != other.sellerPhone) return false
        if (sellerCheckDigit != other.sellerCheckDigit) return false
        if (buyerPhone != other.buyerPhone) return false
        if (buyerCheckDigit != other.buyerCheckDigit) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Combines the same nine fields in the same order as equals with the multiplier 31, so equal
     * requests hash alike; integer overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + maxRecords.hashCode()
        result = 31 * result + pageToQuery.hashCode()
        result = 31 * result + hmac.hashCode()
        result = 31 * result + sellerPhone.hashCode()
        result = 31 * result + sellerCheckDigit.hashCode()
        result = 31 * result + buyerPhone.hashCode()
        result = 31 * result + buyerCheckDigit.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

}
