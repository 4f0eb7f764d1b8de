package ObmeVia.operation2

import ObmeVia.json.Expose
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response after executing a Fiar operation.
 */
data class OperationFiarTOResponse(
    // amount: String? – Monto.
    @SerializedName("monto") @Expose var amount: String? = null
) : BaseResponse()
