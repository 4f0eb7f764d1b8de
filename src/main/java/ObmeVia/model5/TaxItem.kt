/*
 * One tax entry within a Quote, holding only its amount as a string.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TaxItem {

    @Expose
    @SerializedName("monto")
    val amount: String? = null
}
