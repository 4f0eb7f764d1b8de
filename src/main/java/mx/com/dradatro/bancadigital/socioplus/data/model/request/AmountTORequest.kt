/*
 * A request model holding a single amount, which Gson writes as a string under the JSON key
 * "importe".
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

data class AmountTORequest(
    @Expose
    @SerializedName("importe")
    private val amount: String
) : BaseRequest<AmountTORequest>()
