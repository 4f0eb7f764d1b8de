/*
 * Gson-mapped response that holds only the operation status fields, each of which is null when its
 * key is absent.
 */
package ObmeVia.model2

import com.google.gson.annotations.SerializedName

data class EvaluateAdvisorResponse(
    @SerializedName("codigoOperacion")
    val operationCode: String? = null,
    @SerializedName("descripcion")
    val description: String? = null,
    @SerializedName("folio")
    val folio: String? = null,
    @SerializedName("tokenCode")
    val tokenCode: String? = null
)
