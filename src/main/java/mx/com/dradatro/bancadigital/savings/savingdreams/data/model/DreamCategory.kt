package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Catalog entry filled by deserialization; public setters are private so callers only read it.
 */
class DreamCategory {
    @SerializedName("codeCategoria")
    @SerializationFlags
    var categoryCode: String? = null
        private set

    @SerializedName("descripcion")
    @SerializationFlags
    var description: String? = null
        private set

    /**
     * Nested subcategory list; null when the key is absent, not an empty list.
     */
    @SerializedName("subCategoria")
    @SerializationFlags
    var subCategories: List<DreamSubcategory>? = null
        private set

}
