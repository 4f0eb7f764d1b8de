/*
 * A response model with a calculated amount and units, both nullable strings that stay null when
 * their key is missing.
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class AmountTOResponse(
    @Expose
    @SerializedName("montoCalculado")
    var calculatedAmount: String? = null,
    @Expose
    @SerializedName("unidades")
    var units: String? = null
) : BaseResponse()
