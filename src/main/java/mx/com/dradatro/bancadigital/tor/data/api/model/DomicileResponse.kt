package mx.com.dradatro.bancadigital.tor.data.api.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * The address is null if the reply has no "domicilio" object, so callers must handle that case.
 */
class DomicileResponse : BaseResponse() {
    @SerializedName(value = "domicilio")
    @SerializationFlags
    val domicilio: CustomerDomicile? = null
}
