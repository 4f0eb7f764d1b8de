package ObmeVia.roulette

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Every field is nullable, so consumers must handle a missing name, description or key.
 */
data class ItemAwardRouletteResponse(
        @SerializationFlags @SerializedName("nombre") var name: String?,
        @SerializationFlags @SerializedName("descripcion") var description: String?,
        @SerializationFlags @SerializedName("llave") var key: String?
)
