package ObmeVia.awards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One prize of the roulette catalogue: value is its code (the one idAward names) and label the
 * text shown on the wheel.
 */
class AwardItem(
    @Expose @SerializedName("nombre") var name: String? = null,
    @Expose @SerializedName("descripcion") var label: String? = null,
    @Expose @SerializedName("llave") var value: String? = null
)
