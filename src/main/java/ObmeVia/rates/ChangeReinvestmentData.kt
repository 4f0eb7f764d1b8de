/*
 * Payload holding before and after values under "cambiarReinversion".
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangeReinvestmentData {
    @SerializedName("cambiarReinversion") @Expose
    private val changeReinvestment: BeforeAfterValues? = null
}
