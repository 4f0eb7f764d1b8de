package ObmeVia.creditrequest

import ObmeVia.t6.c
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffer

/**
 * All fields are set through deserialization; the private setters keep callers from changing a
 * parsed result.
 */
class CreditApplicationResult {

    @c("descripcion")
    var description: String = ""
        private set

    @c("folio")
    var folio: String = ""
        private set

    @c("codigoOperacion")
    var operationCode: String = ""
        private set

    @c("ganador")
    private var winner: Boolean = false

    @c("montoCredito")
    var creditAmount: String = ""
        private set

    @c("genSolicitud")
    private var generatedRequest: CreditOffer? = null
}
