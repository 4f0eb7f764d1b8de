/*
 * Gson response carrying regular-expression strings; listRegex is nullable, so readers must handle
 * null as well as empty.
 */
package mx.com.dradatro.bancadigital.remesascobro.data.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

data class RemesasRegexResponse(
    @Expose
    @SerializedName("listRegex")
    var listRegex: List<String>? = emptyList()
) : BaseResponse()
