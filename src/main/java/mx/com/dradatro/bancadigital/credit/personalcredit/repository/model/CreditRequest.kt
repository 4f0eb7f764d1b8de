/*
 * Builds a request body for Gson. Every field is private, so values are set only through the
 * with-methods; each assigns one field and returns this so calls chain, e.g.
 * CreditRequest().withAmount(5000).withOrigin(1).
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class CreditRequest {
    @SerializedName("aplicacion")
    private var application: String = ""
    @SerializedName("idProducto")
    private var productId: String = ""
    @SerializedName("monto")
    private var amount: Int = 0
    @SerializedName("origen")
    private var origin: Int = 0
    @SerializedName("mensajeOrigen")
    private var originMessage: Int = 0
    /**
     * Sent as true unless withInsurance(false) is called. All seven fields are non-null, so Gson
     * writes every key, keeping "" or 0 for any field not set.
     */
    @SerializedName("seguros")
    private var insurance: Boolean = true
    @SerializedName("tokenCode")
    private var tokenCode: String = ""

    fun withApplication(application: String): CreditRequest {
        this.application = application
        return this
    }

    fun withProductId(productId: String): CreditRequest {
        this.productId = productId
        return this
    }

    fun withOriginMessage(originMessage: Int) :CreditRequest{
        this.originMessage =originMessage
        return this
    }

    fun withAmount(amount: Int): CreditRequest {
        this.amount = amount
        return this
    }

    fun withOrigin(origin: Int): CreditRequest {
        this.origin = origin
        return this
    }


    fun withInsurance(insurance: Boolean): CreditRequest{
        this.insurance = insurance
        return this
    }

    fun withTokenCode(tokenCode: String): CreditRequest {
        this.tokenCode = tokenCode
        return this
    }
}
