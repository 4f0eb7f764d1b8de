/*
 * Gson response for the roulette awards call, carrying a folio, an operation code and a catalog of
 * ItemAwardRouletteResponse entries.
 */
package ObmeVia.roulette

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing JSON key leaves null. Callers must check listAwards
 * before iterating it.
 */
data class RouletteAwardsResponse(
        @Expose @SerializedName("tokenCode") var tokenCode: String?,
        @Expose @SerializedName("folio") var folio: String?,
        @Expose @SerializedName("descripcion") var description: String?,
        @Expose @SerializedName("codigoOperacion") var operationCode: String?,
        @Expose @SerializedName("idPremio") var ideAward: String?,
        @Expose @SerializedName("listaCatalogo") var listAwards: List<ItemAwardRouletteResponse>?
)
