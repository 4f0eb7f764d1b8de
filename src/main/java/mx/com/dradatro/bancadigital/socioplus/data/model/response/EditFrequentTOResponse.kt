package mx.com.dradatro.bancadigital.socioplus.data.model.response

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Reads the "parentescos" array into Relationship objects; null when the key is missing.
 */
data class EditFrequentTOResponse(
    @SerializationFlags
    @SerializedName("parentescos")
    var listRelationship: List<Relationship>? = null
) : BaseResponse()
