/*
 * Reply envelope carrying an operation code, a description, a folio and a CatalogData payload.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CatalogResponse {
    /**
     * A missing "codigoOperacion" key leaves 0, so an absent code cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("codigoOperacion") @Expose
    val operationCode: Int = 0
    @SerializedName("descripcion") @Expose
    val description: String? = null
    @SerializedName("folio") @Expose
    val folio: String? = null
    @SerializedName("data") @Expose
    val data: CatalogData? = null
}
