/*
 * Response model holding two nullable Double values.
 */
package ObmeVia.loan

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.SerializedName

class CatRates : BaseResponse() {

    @SerializedName("catNormal")
    var catNormal: Double? = 0.0
        private set

    @SerializedName("catPuntual")
    private var catPuntual: Double? = catNormal
}
