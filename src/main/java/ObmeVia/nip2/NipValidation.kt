package ObmeVia.nip2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse
import com.google.gson.GsonBuilder

/**
 * Response that adds a validConsultNIP flag to BaseResponse; the flag stays false when the JSON
 * leaves out the key.
 */
class NipValidation : BaseResponse() {
    @Expose
    @SerializedName("validConsultNIP")
    var validConsultNIP: Boolean = false
        private set

    override fun toString(): String = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this)
}
