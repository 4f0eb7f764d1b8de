package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c

/**
 * Catalog reply. catalogDest starts as an empty list, so callers can iterate it even when no plans
 * were filled in.
 */
class OperationCatalog {

        @c("codigoOperacion")
        var operationCode: String? = null
        @c("descripcion")
        var description: String? = null
        @c("tokenCode")
        var token: String? = null
        @c("folio")
        var folio: String? = null
        @c("catalogoDest")
        var catalogDest: List<ProductPlan> = mutableListOf()
}
