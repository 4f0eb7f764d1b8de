/*
 * Carries the operation id returned by the service; Gson sets it, and callers can only read it.
 */
package mx.com.dradatro.bancadigital.lendpledge.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class OperationIdResponse : BaseResponse() {

    @SerializedName(value = "idOperacion")
    @Expose
    var operationId: String? = null
        private set
}
