package ObmeVia.membership

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Membership contracting result: the base response fields plus folio, operation time and end date,
 * each defaulting to an empty string.
 */
class MembershipContractResponse : BaseResponse() {

    @a_2
    @c("folioMembresia")
    var membershipFolio = ""

    @a_2
    @c("fechaHoraOperacion")
    var operationDateTime = ""

    @a_2
    @c("fechaTerminoContratacion")
    var contractEndDate = ""
}
