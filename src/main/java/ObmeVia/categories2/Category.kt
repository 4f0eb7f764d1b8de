/*
 * Gson model of one product category, read from Spanish JSON keys: a numeric id plus a nullable
 * description, image URL and name.
 */
package ObmeVia.categories2

import com.google.gson.annotations.SerializedName

data class Category(
        @SerializedName("idCategoria")
        val categoryId : Int,
        @SerializedName("descripcion")
        val description : String?,
        @SerializedName("urlImagenes")
        val imagesUrl: String?,
        @SerializedName("nombre")
        val name: String?
) {
    override fun toString(): String {
        return "Categorias ( $categoryId $description $imagesUrl $name )"
    }

}
