package ObmeVia.transfer3

import ObmeVia.model6.BaseResponse
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Response to a completed transfer. Only mtcn and verifierDigit are readable.
 */
class TransferReceipt : BaseResponse() {
    /**
     * The folio and movement number are private and have no getters.
     */
    @SerializationFlags
    @SerializedName("folioTransaccion")
    private val transactionFolio: String? = null

    @SerializationFlags
    @SerializedName("numeroMov")
    private val movementNumber: String? = null

    /**
     * Es el número de rastro de una transferencia.
     */
    @SerializationFlags
    @SerializedName("codigoMTCN")
    val mtcn: String? = null

    /**
     * Dígito verificador.
     */
    @SerializationFlags
    @SerializedName("digitoVerificador")
    val verifierDigit: String? = null
}
