package ObmeVia.activation2

import ObmeVia.json.SerializationFlag
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * valid is false unless the response carries "valido" as true.
 */
class ValidationResponse : BaseResponse() {

    @SerializedName("valido")
    @SerializationFlag
    var valid = false
        private set
}
