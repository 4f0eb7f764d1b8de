/*
 * Gson request body carrying an application, a token code and a folio, each property mapped to its
 * serialized JSON key.
 */
package ObmeVia.cancel3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelInvestmentRequest(
    @SerializedName("aplicacion") @Expose val application: String,
    @SerializedName("tokenCode") @Expose val tokenCode: String,
    @SerializedName("folio") @Expose val ideCancel: String
)
