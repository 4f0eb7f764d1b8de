package ObmeVia.transfer3

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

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
    @SerializationFlags
    @SerializedName("idParentesco")
    val id: String? = null

    /**
     * Nombre de la relación dentro del cátalogo.
     */
    @SerializationFlags
    @SerializedName("txtParentesco")
    val text: String? = null
}
