/*
 * Gson model for one award catalog entry; each nullable property maps to a Spanish JSON key.
 */
package ObmeVia.roulette

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ItemAwardRouletteResponse(
        @Expose @SerializedName("nombre") var name: String?,
        @Expose @SerializedName("descripcion") var description: String?,
        @Expose @SerializedName("llave") var key: String?
)
