package ObmeVia.nip2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse
import com.google.gson.f

/**
 * Response holding one serialized nipResult string, null until deserialization fills it.
 */
class NipResult : BaseResponse() {
    @SerializationFlags
    @SerializedName("nipResult")
    var nipResult: String? = null
        private set

    /**
     * Builds a new Gson instance on every call to print this object.
     */
    override fun toString(): String = f().c().b().r(this)
}
