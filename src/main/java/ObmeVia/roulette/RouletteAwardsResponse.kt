package ObmeVia.roulette

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Every field is nullable; listAwards may be absent, so callers should treat null as no awards.
 */
data class RouletteAwardsResponse(
        @SerializationFlags @SerializedName("tokenCode") var tokenCode: String?,
        @SerializationFlags @SerializedName("folio") var folio: String?,
        @SerializationFlags @SerializedName("descripcion") var description: String?,
        @SerializationFlags @SerializedName("codigoOperacion") var operationCode: String?,
        @SerializationFlags @SerializedName("idPremio") var ideAward: String?,
        @SerializationFlags @SerializedName("listaCatalogo") var listAwards: List<ItemAwardRouletteResponse>?
)
