package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Wraps a single quote under the "cotizacion" key. Null when the key is absent.
 */
class QuoteResponse() : BaseResponse() {

    @SerializationFlags
    @SerializedName("cotizacion")
    val quote: Quote? = null
}
