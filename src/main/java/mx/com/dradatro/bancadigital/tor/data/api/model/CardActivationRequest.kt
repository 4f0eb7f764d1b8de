package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Data class with all fields nullable and defaulting to null, so any subset can be built.
 */
data class CardActivationRequest(
    @field:SerializedName("trjFis")
    @field:SerializationFlags
    var trjFis: String? = null,
    @field:SerializedName("cnt")
    @field:SerializationFlags
    var cnt: String? = null,
    @field:SerializedName("cvv")
    @field:SerializationFlags
    var cvv: String? = null,
    @field:SerializedName("token")
    @field:SerializationFlags
    var token: String? = null
) {
    /**
     * The custom string names the class "ConsultaNipActivate" rather than CardActivationRequest.
     */
    override fun toString(): String {
        return "ConsultaNipActivate(trjFis=$trjFis, cnt=$cnt, cvv=$cvv, token=$token)"
    }
}
