package ObmeVia.operation2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response after executing a Fiar operation.
 */
data class OperationFiarTOResponse(
    // amount: String? – Monto.
    @SerializedName("monto") @Expose var amount: String? = null
) : BaseResponse()
