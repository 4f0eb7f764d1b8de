/*
 * Gson response model in which every field is nullable and defaults to null, so any key absent
 * from the JSON stays null.
 */
package ObmeVia.cancel3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CancelRouletteResponse(
    @SerializedName("tokenCode") @Expose var tokenCode: String? = null,
    @SerializedName("folio") @Expose var folio: String? = null,
    @SerializedName("descripcion") @Expose var description: String? = null,
    @SerializedName("codigoOperacion") @Expose var operationCode: String? = null
)
