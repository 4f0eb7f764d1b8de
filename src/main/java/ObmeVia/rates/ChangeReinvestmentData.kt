package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Wraps the before and after pair sent under "cambiarReinversion".
 */
class ChangeReinvestmentData {
    @SerializedName("cambiarReinversion") @SerializationFlags
    private val changeReinvestment: BeforeAfterValues? = null
}
