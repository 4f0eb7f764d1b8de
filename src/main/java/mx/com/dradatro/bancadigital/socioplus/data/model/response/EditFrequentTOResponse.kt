/*
 * A response model carrying the Relationship entries read from the "parentescos" JSON key, or null
 * when that key is absent.
 */
package mx.com.dradatro.bancadigital.socioplus.data.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class EditFrequentTOResponse(
    @Expose
    @SerializedName("parentescos")
    var listRelationship: List<Relationship>? = null
) : BaseResponse()
