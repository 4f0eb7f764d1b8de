package ObmeVia.issuers

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * The "emisores" array of the response. It starts as an empty list, so getIssuers is empty rather
 * than null when the key is absent.
 */
class IssuerList : BaseResponse() {
    @SerializedName("emisores")
    @SerializationFlags
    private val issuers: MutableList<Issuer> = ArrayList()

    fun getIssuers(): List<Issuer> {
        return issuers
    }
}
