package mx.com.dradatro.bancadigital.lendpledge.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Carries only idOperacion; the setter is private, so only deserialization fills it.
 */
class OperationIdResponse : BaseResponse() {

    @SerializedName(value = "idOperacion")
    @SerializationFlags
    var operationId: String? = null
        private set
}
