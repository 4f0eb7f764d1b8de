/*
 * Request body whose status is serialized under the key estado.
 */
package ObmeVia.status2

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class StatusModel : BaseRequest<BaseRequest<*>>() {

    @SerializedName("estado")
    var status: String = ""

}
