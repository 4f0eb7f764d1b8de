package mx.com.dradatro.bancadigital.socioplus.data.model.response

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Values stay strings and null when absent, so callers must handle both before parsing numbers.
 */
data class OperationStatusResponse(
    @SerializationFlags
    @SerializedName("aportacionInicial")
    var initOpeningAmount: String? = null,
    @SerializationFlags
    @SerializedName("valorUnidad")
    var unitValue: String? = null,
) : BaseResponse()
