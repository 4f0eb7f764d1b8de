package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Result of an operation with two CAT figures. Strings default to empty, so an absent field reads
 * as "" rather than null.
 */
class OperationResult {

        @a_2
        @c("catNormal")
        var normalCat: Double = 0.0
        @a_2
        @c("catPuntual")
        var punctualCat: Double = 0.0
        @a_2
        @c("codigoOperacion")
        var operationCode: String = ""
        @a_2
        @c("descripcion")
        var description: String = ""
        @a_2
        @c("folio")
        var folio: String = ""
        @a_2
        @c("tokenCode")
        var token: String = ""
}
