/*
 * Holds the server's reply with transfer-tracking data: Gson fills the private fields from the
 * Spanish JSON keys, and a key missing from the reply leaves that field at its "" default. Only
 * the two tracking identifiers are exposed, through getters, and toString prints the whole object
 * as JSON.
 */
package ObmeVia.transfer2

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import com.google.gson.GsonBuilder

class TransferTrackingResponse : BaseResponse() {

    @Expose
    @SerializedName("rastreo")
    private var tracking: String = ""

    @Expose
    @SerializedName("codigoRetorno")
    private var returnCode: String = ""

    @Expose
    @SerializedName("cuentaCargo")
    private var debitAccount: String = ""

    @Expose
    @SerializedName("cuentaDestino")
    private var destinationAccount: String = ""

    @Expose
    @SerializedName("cuentaClabe")
    private var clabeAccount: String = ""

    @Expose
    @SerializedName("fechaEnvio")
    private var sendDate: String = ""

    @Expose
    @SerializedName("horaEnvio")
    private var sendTime: String = ""

    @Expose
    @SerializedName("numeroMovimiento")
    private var movementNumber: String = ""

    @Expose
    @SerializedName("totalCuenta")
    private var accountTotal: String = ""

    @Expose
    @SerializedName("numeroRastreo")
    private var trackingNumber: String = ""

    @Expose
    @SerializedName("estatusOperacion")
    private var operationStatus: String = ""

    @Expose
    @SerializedName("descripcionEstatus")
    private var statusDescription: String = ""

    @Expose
    @SerializedName("banderaLibre")
    private var freeFlag: String = ""

    @Expose
    @SerializedName("campoLibre")
    private var freeField: String = ""

    @Expose
    @SerializedName("montoLibre")
    private var freeAmount: String = ""

    @Expose
    @SerializedName("usuarioUltimaModificacion")
    private var lastModifiedUser: String = ""

    @Expose
    @SerializedName("timeStampUltimaModificacion")
    private var lastModifiedTimestamp: String = ""

    /**
     * "numeroRastreo" and "rastreo" are separate JSON keys, so the two getters can return
     * different values; a key sent as JSON null is stored as null by Gson despite the non-null
     * String type.
     */
    fun getTrackingNumber(): String = trackingNumber

    fun getTracking(): String = tracking

    override fun toString(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
