/*
 * Request body naming a main flow and a list of flows, serialized as idFlujoPrincipal and flujos;
 * both stay null until set.
 */
package ObmeVia.flow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class FlowsRequest : BaseRequest<FlowsRequest>() {

    //region model attributes
    @Expose
    @SerializedName("idFlujoPrincipal")
    private var mainFlowId: String? = null
    @Expose
    @SerializedName("flujos")
    private var flows: List<String>? = null
    //endregion

    //region setters
    fun setMainFlowId(idFlujoPrincipal: String): FlowsRequest {
        mainFlowId = idFlujoPrincipal

        return this
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it reach the request; returns
     * this for chaining.
     */
    fun setFlows(flujos: List<String>): FlowsRequest {
        flows = flujos

        return this
    }

    //endregion
}
