package mx.com.dradatro.bancadigital.socioplus.data.model.response

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Both fields are nullable with defaults, so a response missing either key still parses to null.
 */
data class AmountTOResponse(
    @SerializationFlags
    @SerializedName("montoCalculado")
    var calculatedAmount: String? = null,
    @SerializationFlags
    @SerializedName("unidades")
    var units: String? = null
) : BaseResponse()
