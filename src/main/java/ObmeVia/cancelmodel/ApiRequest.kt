package ObmeVia.cancelmodel

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Request to deactivate the app: the encrypted authentication token and the client's account. */
class ApiRequest : BaseRequest<ApiRequest>() {
    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("cuenta")
    @Expose
    var account: String? = null
}
