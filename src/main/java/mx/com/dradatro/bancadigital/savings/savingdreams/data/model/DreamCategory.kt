/*
 * Category that Gson reads from JSON, holding a code, a description and nested subcategories. The
 * setters are private, so the values come only from deserialization.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DreamCategory {
    @SerializedName("codeCategoria")
    @Expose
    var categoryCode: String? = null
        private set

    @SerializedName("descripcion")
    @Expose
    var description: String? = null
        private set

    @SerializedName("subCategoria")
    @Expose
    var subCategories: List<DreamSubcategory>? = null
        private set

}
