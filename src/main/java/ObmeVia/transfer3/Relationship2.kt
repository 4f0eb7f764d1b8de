package ObmeVia.transfer3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Parte del catálogo de parentescos.
 * Este catálago es provisto por la clase [CatalogsResponse]
 *
 * @see CatalogsResponse
 */
class Relationship2 {
    /**
     * The code sent as parentesco. text is the display label.
     */
    @Expose
    @SerializedName("idParentesco")
    val id: String? = null

    /**
     * Nombre de la relación dentro del cátalogo.
     */
    @Expose
    @SerializedName("txtParentesco")
    val text: String? = null
}
