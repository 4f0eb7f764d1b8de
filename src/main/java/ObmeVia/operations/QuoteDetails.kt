/*
 * Maps a quote response on top of BaseResponse, with every field defaulting to an empty string.
 * getQuoteId and getQuoteAmount return Cipher2-decrypted text, while getProductId and getValidity
 * return the stored values.
 */
package ObmeVia.operations

import ObmeVia.crypto.Cipher2
import com.google.gson.annotations.Expose
import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

class QuoteDetails : BaseResponse() {
    @field:Expose
    @SerializedName("idProducto")
    @JvmField var productId: String = ""

    @field:Expose
    @SerializedName("operacion")
    private var operation: String = ""

    @field:Expose
    @SerializedName("vigencia")
    @JvmField var validity: String = ""

    @field:Expose
    @SerializedName("montoCotizacion")
    @JvmField var quoteAmount: String = ""

    @field:Expose
    @SerializedName("id_cotizacion")
    @JvmField var quoteId: String = ""

    @field:Expose
    @SerializedName("claveRastreo")
    private var trackingKey: String = ""

    /**
     * Reading the public quoteId field directly gives the stored, undecrypted text; only this
     * getter decrypts it.
     */
    fun getQuoteId(): String {
        return Cipher2.decryptValue(quoteId)
    }

    fun getProductId(): String? {
        return productId
    }

    fun getQuoteAmount(): String? {
        return Cipher2.decryptValue(quoteAmount)
    }

    fun getValidity(): String? {
        return validity
    }
}
