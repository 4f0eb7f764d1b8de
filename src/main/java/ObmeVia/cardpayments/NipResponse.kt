package ObmeVia.cardpayments

import ObmeVia.annotations.Expose
import ObmeVia.annotations.SerializedName
import ObmeVia.base.BaseResponse

class NipResponse : BaseResponse() {
    @Expose
    @SerializedName("nipResult")
    private var nipResult: String? = null

    /**
     * Stays null unless the response body supplies nipResult.
     */
    fun getNipResult(): String? {
        return nipResult
    }

}
