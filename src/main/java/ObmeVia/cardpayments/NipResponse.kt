/*
 * Response model that adds the Gson-read nipResult string to BaseResponse and exposes it through a
 * read-only getter.
 */
package ObmeVia.cardpayments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class NipResponse : BaseResponse() {
    @Expose
    @SerializedName("nipResult")
    private var nipResult: String? = null

    fun getNipResult(): String? {
        return nipResult
    }

}
