package ObmeVia.register

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Absent keys leave the defaults: empty strings, and 0 for the numeric fields.
 */
data class ResponseRegisterInitial(
    @SerializationFlags @SerializedName("tokenGoogle") val tokenGoogle: String = "",
    @SerializationFlags @SerializedName("digitoVerificador") val checkDigit: Int = 0,
    @SerializationFlags @SerializedName("alias") val alias: String = "",
    @SerializationFlags @SerializedName("edoPet") val edoPetition: Int = 0
) : BaseResponse()
