/*
 * Carries a description and a folio; ServiceCallback.onFail receives one as its data.
 */
package mx.com.dradatro.bancadigital.utils

data class ErrorResponse(
    val description: String,
    val folio: String
)
