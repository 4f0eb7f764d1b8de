package mx.com.dradatro.bancadigital.seguros.data.model.response

import ObmeVia.t6.c

/**
 * Catalog plan fields are all optional text; the three lists default to empty so callers can
 * iterate without null checks.
 */
class InsurancePlan {
    @c("nombreOferta")
    val offerName: String? = null

    @c("descripcionOferta")
    val offerDescription: String? = null

    @c("precioOferta")
    val offerPrice: String? = null

    @c("montoCobertura")
    val coverageAmount: String? = null

    @c("descripcionCobertura")
    val coverageDescription: String? = null

    @c("beneficios")
    val benefits: List<String> = emptyList()

    @c("requisitos")
    val requirements: List<String> = emptyList()

    @c("restricciones")
    val restrictions: List<String> = emptyList()
}
