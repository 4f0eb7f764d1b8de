/*
 * Gson model of the payload that carries a nullable list of product categories.
 */
package ObmeVia.categories2

import com.google.gson.annotations.SerializedName

data class CategoriesResult(
        @SerializedName("categoriasProductos")
        val categories: ArrayList<Category>?
){
    override fun toString(): String {
        return "CategoriasResultado(categoriasProductos=$categories)"
    }
}
