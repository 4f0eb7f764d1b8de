/*
 * Holds the retention request body as four string fields, which Gson serializes under the same
 * names and which all default to empty strings.
 */
package ObmeVia.retention

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class RetentionRequest : BaseRequest<RetentionRequest>() {
    @Expose
    @SerializedName("icuCliente")
    var icuCliente: String = ""

    @Expose
    @SerializedName("numeroRetencion")
    var numeroRetencion: String = ""

    @Expose
    @SerializedName("montoRetencion")
    var montoRetencion: String = ""

    @Expose
    @SerializedName("cuentaOrigen")
    var cuentaOrigen: String = ""
}
