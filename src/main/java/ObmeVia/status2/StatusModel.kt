package ObmeVia.status2

import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

class StatusModel : BaseRequest<BaseRequest<*>>() {

    /**
     * Sent as JSON key estado; an empty string by default, never null.
     */
    @SerializedName("estado")
    var status: String = ""

}
