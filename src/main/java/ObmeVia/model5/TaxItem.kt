package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * One tax line. The amount is kept as a string, so callers parse it themselves.
 */
class TaxItem {

    @SerializationFlags
    @SerializedName("monto")
    val amount: String? = null
}
