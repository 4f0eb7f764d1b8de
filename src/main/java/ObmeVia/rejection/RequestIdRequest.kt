package ObmeVia.rejection

import ObmeVia.t6.c
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest

/**
 * Carries only idSolicitud plus whatever TokenRequest supplies.
 */
class RequestIdRequest : TokenRequest() {

    @c("idSolicitud")
    private var requestId: String = ""

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }
}
