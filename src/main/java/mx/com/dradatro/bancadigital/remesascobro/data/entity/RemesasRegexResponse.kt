package mx.com.dradatro.bancadigital.remesascobro.data.entity

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * listRegex is nullable, so the payload can set it to null despite the empty default; callers must
 * handle both.
 */
data class RemesasRegexResponse(
    @SerializationFlags
    @SerializedName("listRegex")
    var listRegex: List<String>? = emptyList()
) : BaseResponse()
