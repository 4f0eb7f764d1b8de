package ObmeVia.creditadvisor

import ObmeVia.t6.c

/**
 * All fields default to null, so callers must check each one before using it.
 */
data class CreditAdvisorEvaluationResponse(
    @c("codigoOperacion")
    val operationCode: String? = null,

    @c("descripcion")
    val description: String? = null,

    @c("folio")
    val folio: String? = null,

    @c("tokenCode")
    val tokenCode: String? = null
)
