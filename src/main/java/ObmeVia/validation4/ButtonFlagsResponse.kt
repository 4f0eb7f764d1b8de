/*
 * Response flags read by Gson through the serialized names, covering operations, OTP, update
 * folio, live face and number change.
 */
package ObmeVia.validation4

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class ButtonFlagsResponse : BaseResponse() {

    @SerializedName("permiteOperaciones")
    private var permitsOperations: Boolean = false

    @SerializedName("otpValido")
    private var otpValid: Boolean = false

    @SerializedName("folioUpdateDisp")
    var folioUpdate: String? = null
        private set

    @SerializedName("hasRostroVivo")
    var hasLiveFace: Boolean? = false
        private set

    @SerializedName("cambioNumero")
    var numberChange: Boolean? = hasLiveFace
        private set
}
