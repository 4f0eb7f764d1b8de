package ObmeVia.rejection

import ObmeVia.t6.c
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest

/**
 * Sends the rejection reason under key "motivoRechazo" alongside the inherited token fields.
 */
class RejectionRequest : TokenRequest() {

    @c("idSolicitud")
    private var requestId: String = ""

    @c("motivoRechazo")
    private var motivoRechazo: String = ""

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    fun setRejectionReason(motivoRechazo: String) {
        this.motivoRechazo = motivoRechazo
    }
}
