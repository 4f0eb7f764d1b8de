package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseResponse

/**
 * Result of an executed transfer. The MTCN code and verifier digit can be read from outside, while
 * the operation number is only deserialized.
 */
class TransferConfirmation() : BaseResponse() {

    @SerializationFlags
    @SerializedName("numeroMovimiento")
    private val operationNumber: String? = null

    @SerializationFlags
    @SerializedName("codigoMTCN")
    val mtcnCode: String? = null

    @SerializationFlags
    @SerializedName("digitoVerificador")
    val verifierDigit: String? = null
}
