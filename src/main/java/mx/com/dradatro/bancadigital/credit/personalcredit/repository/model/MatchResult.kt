package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c
import ObmeVia.model6.BaseRequest

/**
 * Match check reply. hasMatches defaults to false, so a missing flag reads as no matches.
 */
class MatchResult : BaseRequest<MatchResult>() {

        @c("tieneCoincidencias")
        var hasMatches: Boolean = false
        @c("codigoOperacion")
        var operationCode: String = ""
        @c("descripcion")
        var description: String = ""
        @c("folio")
        var folio: String = ""
        @c("leyenda")
        var legend: String = ""
}
