/*
 * Holds one bonus benefit entry as parsed by Gson, with an id and a description.
 */
package ObmeVia.bonus2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BenefitItem2(
        @Expose @SerializedName("idBeneficio") val benefitId: String? = null,
        @Expose @SerializedName("Descripcion") private val description: String? = null
)
