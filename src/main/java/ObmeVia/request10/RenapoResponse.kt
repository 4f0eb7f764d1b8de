package ObmeVia.request10

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response holding one optional flag, null when the server omits it.
 */
class RenapoResponse : BaseResponse() {
    @SerializedName("renapo")
    @SerializationFlags
    private var renapo: Boolean? = null

    /**
     * Returns null, not false, when the flag is absent, so callers must handle three states.
     */
    fun getRenapo(): Boolean? {
        return renapo
    }
}
