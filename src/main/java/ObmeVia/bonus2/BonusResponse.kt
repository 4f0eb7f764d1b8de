/*
 * Bonus query response that adds the benefit types list, which stays null when the reply lacks it.
 */
package ObmeVia.bonus2

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class BonusResponse : BaseResponse() {
    @SerializedName("tipoBonificacion")
    var benefitTypes: List<BenefitItem2>? = null
        private set
}
