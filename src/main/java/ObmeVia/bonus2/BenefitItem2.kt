package ObmeVia.bonus2

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Benefit entry from the bonus response; both fields stay null when missing from the JSON.
 */
class BenefitItem2(
        @SerializationFlags @SerializedName("idBeneficio") val benefitId: String? = null,
        @SerializationFlags @SerializedName("Descripcion") private val description: String? = null
)
