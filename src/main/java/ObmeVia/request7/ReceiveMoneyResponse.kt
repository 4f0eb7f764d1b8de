package ObmeVia.request7

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer to the subsequent CoDi registration (ActivationRequest): the check digit the bank holds
 * for the device, the one registered by default, and the petition state (0 when accepted).
 */
class ReceiveMoneyResponse : BaseResponse() {

    @SerializedName("digitoVerificador")
    @Expose
    var registeredValue: Int = 0

    @SerializedName("digitoVerificadorOmision")
    @Expose
    var expectedValue: Int = 0

    @SerializedName("edoPet")
    @Expose
    var resultCode: Int = 0

    // Callers also read the petition state under this name.
    val statusCode: Int get() = resultCode
}
