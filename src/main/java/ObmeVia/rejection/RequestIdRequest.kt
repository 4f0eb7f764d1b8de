/*
 * TokenRequest subclass that adds only a request id, which is an empty string until setRequestId
 * is called.
 */
package ObmeVia.rejection

import com.google.gson.annotations.SerializedName
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.TokenRequest

class RequestIdRequest : TokenRequest() {

    @SerializedName("idSolicitud")
    private var requestId: String = ""

    fun setRequestId(requestId: String) {
        this.requestId = requestId
    }
}
