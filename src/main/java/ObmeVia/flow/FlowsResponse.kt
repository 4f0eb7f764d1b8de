/*
 * Response read from idFlujoPrincipal and flujos; only the flow list is readable outside, and it
 * is null when absent.
 */
package ObmeVia.flow

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class FlowsResponse : BaseResponse() {

    //region model attributes
    @Expose
    @SerializedName("idFlujoPrincipal")
    private var mainFlowId: String? = null
    @Expose
    @SerializedName("flujos")
    var flows: List<String>? = null
        private set
    //endregion
}
