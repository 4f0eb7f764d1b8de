package ObmeVia.postalcode

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

class PostalCodeResponse:BaseResponse() {

    @field:SerializationFlags
    @SerializedName("codigoPostalPermitido")
    var allowedPostalCode: String?=null
        /**
         * Only deserialization fills this; it stays null when the server omits it.
         */
        private set

}
