package ObmeVia.creditadvisor

import com.google.gson.annotations.SerializedName

/**
 * Every field is optional, so a missing JSON key leaves its value null.
 */
data class Categorias(
    @SerializedName("categorias")
    val categorias: List<String>? = null,

    @SerializedName("descripcionEstrellas")
    val descripcionEstrellas: String? = null,

    @SerializedName("estrellas")
    val estrellas: Long? = null
)
