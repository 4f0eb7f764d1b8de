package ObmeVia.flow

import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

class OperationsResponse : BaseResponse() {

    /**
     * lateinit: reading it before deserialization fills it throws.
     */
    @SerializedName("operaciones")
    lateinit var operaciones: List<OperationResult>
}
