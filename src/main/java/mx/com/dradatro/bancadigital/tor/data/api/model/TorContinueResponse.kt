package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * If the field is missing, puedeContinuar stays false, so the flow stops rather than proceeding.
 */
class TorContinueResponse : BaseResponse() {
    @SerializedName("puedeContinuar")
    @SerializationFlags
    val puedeContinuar = false
}
