/*
 * TokenRequest subclass that adds a request id and a rejection reason. Both are empty strings
 * until their setters are called.
 */
package ObmeVia.rejection

import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest

class RejectionRequest : TokenRequest() {

    @SerializedName("idSolicitud")
    private var requestId: String = ""

    @SerializedName("motivoRechazo")
    private var motivoRechazo: String = ""

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }

    /**
     * Writes motivoRechazo, despite the setter's different name.
     */
    fun setRejectionReason(motivoRechazo: String) {
        this.motivoRechazo = motivoRechazo
    }
}
