/*
 * Reply to an initial registration that Gson fills from keys such as digitoVerificador into
 * checkDigit; a key absent from the JSON leaves its field at the default.
 */
package ObmeVia.register

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class ResponseRegisterInitial(
    @Expose @SerializedName("tokenGoogle") val tokenGoogle: String = "",
    @Expose @SerializedName("digitoVerificador") val checkDigit: Int = 0,
    @Expose @SerializedName("alias") val alias: String = "",
    @Expose @SerializedName("edoPet") val edoPetition: Int = 0
) : BaseResponse()
