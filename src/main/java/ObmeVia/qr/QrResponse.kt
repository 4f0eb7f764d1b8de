package ObmeVia.qr

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

class QrResponse : BaseResponse() {
    /**
     * Stays null until a response body supplies this key; a missing key leaves it null.
     */
    @SerializedName("qrValidacionResponse")
    @SerializationFlags
    private var qrValidacionResponse: QrValidation? = null

}
