/*
 * Response that adds a nipResult string to BaseResponse; the setter is private, so Gson fills the
 * field by reflection.
 */
package ObmeVia.nip2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import com.google.gson.GsonBuilder

class NipResult : BaseResponse() {
    @Expose
    @SerializedName("nipResult")
    var nipResult: String? = null
        private set

    override fun toString(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
