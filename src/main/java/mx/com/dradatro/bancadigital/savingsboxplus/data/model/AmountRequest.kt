package mx.com.dradatro.bancadigital.savingsboxplus.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request carrying a single amount, serialized as "importe". The amount is sent as a string.
 */
class AmountRequest : BaseRequest<AmountRequest>() {

    @SerializationFlags
    @SerializedName("importe")
    private var amount: String? = null

    fun setAmount(amount: String) {
        this.amount = amount
    }

}
