/*
 * Request body carrying one flow id, serialized under the key idFlujo; it stays null until set.
 */
package ObmeVia.flow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class FlowRequest : BaseRequest<FlowRequest>() {

    //region model attributes
    @Expose
    @SerializedName("idFlujo")
    private var flowId: String? = null
    //endregion

    //region setters
    fun setFlowId(idFlujo: String): FlowRequest {
        flowId = idFlujo

        // Returning this lets the call chain with other builder calls.
        return this
    }
    //endregion
}
