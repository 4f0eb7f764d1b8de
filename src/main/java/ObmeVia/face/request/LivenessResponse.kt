/*
 * Response built on BaseResponse that adds one private livenessStatus string, which stays empty if
 * the JSON omits it.
 */
package ObmeVia.face.request

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LivenessResponse : BaseResponse() {
    @Expose
    @SerializedName("livenessStatus")
    private var livenessStatus: String = ""
}
