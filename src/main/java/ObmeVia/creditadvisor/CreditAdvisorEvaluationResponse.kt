/*
 * Gson-mapped evaluation reply of four nullable strings, each left null when the JSON omits its
 * key.
 */
package ObmeVia.creditadvisor

import com.google.gson.annotations.SerializedName

data class CreditAdvisorEvaluationResponse(
    @SerializedName("codigoOperacion")
    val operationCode: String? = null,

    @SerializedName("descripcion")
    val description: String? = null,

    @SerializedName("folio")
    val folio: String? = null,

    @SerializedName("tokenCode")
    val tokenCode: String? = null
)
