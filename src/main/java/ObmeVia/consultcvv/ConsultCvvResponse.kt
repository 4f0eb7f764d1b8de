package ObmeVia.consultcvv

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer to [ConsultCvvRequest]: the operation code, description and folio of [BaseResponse],
 * the card's current CVV and how long it stays valid (the "tiempoCVV" of the dynamic CVV answer,
 * ObmeVia.token.CardKeyResponse).
 */
class ConsultCvvResponse : BaseResponse() {

    @SerializedName("cvv")
    @Expose
    var cvv: String? = null
        private set

    @SerializedName("tiempoCVV")
    @Expose
    var cvvTime: String? = null
        private set
}
