package ObmeVia.retention

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Request body whose four fields are all strings, including the amount, and each defaults to an
 * empty string until set.
 */
class RetentionRequest : BaseRequest<RetentionRequest>() {
    @SerializationFlags
    @SerializedName("icuCliente")
    var icuCliente: String = ""

    @SerializationFlags
    @SerializedName("numeroRetencion")
    var numeroRetencion: String = ""

    @SerializationFlags
    @SerializedName("montoRetencion")
    var montoRetencion: String = ""

    @SerializationFlags
    @SerializedName("cuentaOrigen")
    var cuentaOrigen: String = ""
}
