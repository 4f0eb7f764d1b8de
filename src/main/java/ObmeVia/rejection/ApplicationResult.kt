package ObmeVia.rejection

import ObmeVia.t6.c
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffer

/**
 * genSolicitud stays null unless the response includes it; folio may also be null.
 */
class ApplicationResult {

    @c("genSolicitud")
    private var genSolicitud: CreditOffer? = null

    @c("codigoOperacion")
    var operationCode: String = ""
        private set

    @c("descripcion")
    var description: String = ""
        private set

    @c("leyenda")
    var message: String = ""
        private set

    @c("folio")
    var folio: String? = null
        private set

    @c("agendaCita")
    private var appointmentScheduled: Boolean = false
}
