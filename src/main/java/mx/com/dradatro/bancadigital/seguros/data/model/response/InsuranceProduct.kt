package mx.com.dradatro.bancadigital.seguros.data.model.response

import ObmeVia.t6.c

/**
 * Product identifiers arrive as optional strings; any of them may be null when the catalog omits
 * it.
 */
class InsuranceProduct {
    @c("idProduct")
    val productId: String? = null

    @c("nameProduct")
    val productName: String? = null

    @c("descriptionCompany")
    val companyDescription: String? = null

    @c("codProductAzteca")
    val productCode: String? = null

    @c("descRamoCNSF")
    val branchDescription: String? = null
}
