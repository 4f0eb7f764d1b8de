package ObmeVia.device

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Although named a request, it extends BaseResponse and has only private setters, so its values
 * are filled by deserialization, not by callers.
 */
class PushRegistrationRequest : BaseResponse() {
    @SerializationFlags
    @SerializedName("digitoVerificador")
    var verifierDigit: Int = 0
        get
        private set

    @SerializationFlags
    @SerializedName("edoPet")
    var petStatus: Int = 0
        get
        private set

    @SerializationFlags
    @SerializedName("tokenGoogle")
    var googleToken: String = ""
        get
        private set

    @SerializationFlags
    @SerializedName("alias")
    var alias: String = ""
        get
        private set
}
