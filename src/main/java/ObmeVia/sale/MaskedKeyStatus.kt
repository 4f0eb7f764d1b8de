/*
 * Response model that Gson fills with edoPet and claveEnmascCr on top of the BaseResponse fields.
 */
package ObmeVia.sale

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class MaskedKeyStatus : BaseResponse() {
    @SerializedName("edoPet")
    @Expose
    val edoPet: Int = 0
    @SerializedName("claveEnmascCr")
    @Expose
    val claveEnmascCr = ""
}
