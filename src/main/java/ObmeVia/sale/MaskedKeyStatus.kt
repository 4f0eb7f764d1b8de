package ObmeVia.sale

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response carrying a request status and a masked key; both read as 0 and empty when the fields
 * are missing.
 */
class MaskedKeyStatus : BaseResponse() {
    @SerializedName("edoPet")
    @SerializationFlags
    val edoPet: Int = 0
    @SerializedName("claveEnmascCr")
    @SerializationFlags
    val claveEnmascCr = ""
}
