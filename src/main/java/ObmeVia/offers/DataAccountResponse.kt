package ObmeVia.offers

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of the insurance issuance ([DataAccountRequest]): besides the operation code, folio and
 * token code of every response, the policy number and the confirmation message, whose second part
 * comes encrypted with the response's token code.
 */
class DataAccountResponse : BaseResponse() {
    @Expose
    @SerializedName("numeroPoliza")
    var policyNumber: String? = null

    @Expose
    @SerializedName("mensaje")
    var message: String? = null

    @Expose
    @SerializedName("mensajeCifrado")
    var encryptedMessage: String? = null
}
