package ObmeVia.rates

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Holds the before and after values sent under "antes" and "despues"; both stay null when the key
 * is absent.
 */
class BeforeAfterValues {
    @SerializedName("antes") @SerializationFlags
    private val beforeValue: String? = null
    @SerializedName("despues") @SerializationFlags
    private val afterValue: String? = null
}
