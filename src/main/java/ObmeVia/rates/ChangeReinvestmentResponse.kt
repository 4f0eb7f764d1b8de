/*
 * Reply envelope for a reinvestment change, with a public code, description and folio, plus a
 * private ChangeReinvestmentData payload read from "data".
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChangeReinvestmentResponse {
    @SerializedName("codigoOperacion") @Expose
    val operationCode: Int = 0
    @SerializedName("descripcion") @Expose
    val description: String? = null
    @SerializedName("folio") @Expose
    val folio: String? = null
    @SerializedName("data") @Expose
    private val changeData: ChangeReinvestmentData? = null
}
