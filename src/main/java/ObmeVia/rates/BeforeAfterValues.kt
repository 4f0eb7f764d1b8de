/*
 * Holds a pair of strings read from the "antes" and "despues" keys. Both stay null when a key is
 * absent.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BeforeAfterValues {
    @SerializedName("antes") @Expose
    private val beforeValue: String? = null
    @SerializedName("despues") @Expose
    private val afterValue: String? = null
}
