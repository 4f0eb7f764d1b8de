/*
 * Gson-mapped rating record with category names, a star description and a star count; every field
 * is nullable and defaults to null when its key is absent.
 */
package ObmeVia.creditadvisor

import com.google.gson.annotations.SerializedName

data class Categorias(
    @SerializedName("categorias")
    val categorias: List<String>? = null,

    @SerializedName("descripcionEstrellas")
    val descripcionEstrellas: String? = null,

    @SerializedName("estrellas")
    val estrellas: Long? = null
) {
    /** The same values under the names the rating screen reads. */
    val stars: Long? get() = estrellas
    val starsDescription: String? get() = descripcionEstrellas
    /**
     * Returns the same list instance as categorias, not a copy.
     */
    val categories: List<String>? get() = categorias
}
