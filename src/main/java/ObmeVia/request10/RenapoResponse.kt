/*
 * Gson response model that adds an optional renapo flag to BaseResponse; getRenapo returns null
 * when the response omits it.
 */
package ObmeVia.request10

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class RenapoResponse : BaseResponse() {
    @SerializedName("renapo")
    @Expose
    private var renapo: Boolean? = null

    fun getRenapo(): Boolean? {
        return renapo
    }
}
