package ObmeVia.issuers

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Response carrying the Arcus transaction fields. Only the authorization code is exposed.
 */
class ArcusResponse : BaseResponse() {
    @SerializedName("compania")
    @SerializationFlags
    private var company: String? = null
    @SerializedName("descripcionMensaje")
    @SerializationFlags
    private var messageDescription: String? = null
    @SerializedName("idTransaccionArcus")
    @SerializationFlags
    private var transactionId: String? = null
    @SerializedName("codigoAutorizacionArcus")
    @SerializationFlags
    private var authorizationCode: String? = null

    fun getAuthorizationCode(): String? {
        return authorizationCode
    }
}
