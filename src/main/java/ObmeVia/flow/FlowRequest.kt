package ObmeVia.flow

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

class FlowRequest : BaseRequest<FlowRequest>() {

    //region model attributes
    @SerializationFlags
    @SerializedName("idFlujo")
    private var flowId: String? = null
    //endregion

    //region setters
    fun setFlowId(idFlujo: String): FlowRequest {
        // Returns this so calls can be chained on one request.
        flowId = idFlujo

        return this
    }
    //endregion
}
