/*
 * Holds the verifier digit, request status, Google token and alias mapped from JSON. Each property
 * has a public getter and a private setter, so outside code can read the values but not assign
 * them.
 */
package ObmeVia.device

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class PushRegistrationRequest : BaseResponse() {
    @Expose
    @SerializedName("digitoVerificador")
    var verifierDigit: Int = 0
        get
        private set

    @Expose
    @SerializedName("edoPet")
    var petStatus: Int = 0
        get
        private set

    @Expose
    @SerializedName("tokenGoogle")
    var googleToken: String = ""
        get
        private set

    @Expose
    @SerializedName("alias")
    var alias: String = ""
        get
        private set
}
