package ObmeVia.awards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Roulette prizes: the prize won (idAward) and the catalogue of every prize on the wheel.
 */
class AwardsResponse(
    @Expose @SerializedName("folio") var folio: String? = null,
    @Expose @SerializedName("descripcion") var description: String? = null,
    @Expose @SerializedName("codigoOperacion") var operationCode: String? = null,
    @Expose @SerializedName("idPremio") var idAward: String? = null,
    @Expose @SerializedName("listaCatalogo") var listAwards: List<AwardItem>? = null
)
