package ObmeVia.transfer2

import ObmeVia.model6.BaseResponse
import ObmeVia.t6.a_2
import ObmeVia.t6.c

import com.google.gson.GsonBuilder

/**
 * Holds the result of a transfer tracking query. Every field defaults to "", so a key that is
 * absent stays empty rather than null.
 */
class TransferTrackingResponse : BaseResponse() {

    @a_2
    @c("rastreo")
    private var tracking: String = ""

    @a_2
    @c("codigoRetorno")
    private var returnCode: String = ""

    @a_2
    @c("cuentaCargo")
    private var debitAccount: String = ""

    @a_2
    @c("cuentaDestino")
    private var destinationAccount: String = ""

    @a_2
    @c("cuentaClabe")
    private var clabeAccount: String = ""

    @a_2
    @c("fechaEnvio")
    private var sendDate: String = ""

    @a_2
    @c("horaEnvio")
    private var sendTime: String = ""

    @a_2
    @c("numeroMovimiento")
    private var movementNumber: String = ""

    @a_2
    @c("totalCuenta")
    private var accountTotal: String = ""

    @a_2
    @c("numeroRastreo")
    private var trackingNumber: String = ""

    @a_2
    @c("estatusOperacion")
    private var operationStatus: String = ""

    @a_2
    @c("descripcionEstatus")
    private var statusDescription: String = ""

    @a_2
    @c("banderaLibre")
    private var freeFlag: String = ""

    @a_2
    @c("campoLibre")
    private var freeField: String = ""

    @a_2
    @c("montoLibre")
    private var freeAmount: String = ""

    @a_2
    @c("usuarioUltimaModificacion")
    private var lastModifiedUser: String = ""

    @a_2
    @c("timeStampUltimaModificacion")
    private var lastModifiedTimestamp: String = ""

    /**
     * Only these two fields have getters. The others are visible only through toString.
     */
    fun getTrackingNumber(): String = trackingNumber

    fun getTracking(): String = tracking

    /**
     * Uses the same Gson settings as TransferRequest, so the output is unescaped JSON of every
     * field, including inherited ones.
     */
    override fun toString(): String = GsonBuilder().disableHtmlEscaping().create().toJson(this)
}
