/*
 * Holds one product list page read from the JSON keys categoria and productos, and only the
 * products are exposed, under two names.
 */
package mx.com.dradatro.bancadigital.elektra.plp.data.model.response

import com.google.gson.annotations.SerializedName

data class ProductListPageResultado(
    @SerializedName("categoria")
    private val categoria: String? = null,

    @SerializedName("productos")
    val productos: List<Producto> = emptyList()
) {
    /** The listed products ([productos]). */
    val products: List<Producto> get() = productos
}
