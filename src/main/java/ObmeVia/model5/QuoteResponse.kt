/*
 * Response extending BaseResponse that wraps a single Quote under the "cotizacion" key.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class QuoteResponse() : BaseResponse() {

    @Expose
    @SerializedName("cotizacion")
    val quote: Quote? = null
}
