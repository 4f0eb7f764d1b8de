/*
 * Response holding the promotions list under "promociones". It is null when the key is absent.
 */
package ObmeVia.payment7

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PromotionResponse : BaseResponse() {

    @Expose
    @SerializedName("promociones")
    var promotions: List<Promotion>? = null
}
