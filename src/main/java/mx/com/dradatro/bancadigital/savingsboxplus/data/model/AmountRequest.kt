/*
 * Request body holding one amount as text, sent under the JSON key "importe". setAmount and
 * withAmount both store it, and withAmount also returns this same instance for chaining.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class AmountRequest : BaseRequest<AmountRequest>() {

    @Expose
    @SerializedName("importe")
    private var amount: String? = null

    fun setAmount(amount: String) {
        this.amount = amount
    }

    fun withAmount(amount: String): AmountRequest {
        this.amount = amount
        return this
    }

}
