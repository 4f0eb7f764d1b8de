/*
 * Response to an executed transfer, extending BaseResponse with the movement number, the MTCN code
 * and its verifier digit. Only the last two are readable outside the class.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class TransferConfirmation() : BaseResponse() {

    @Expose
    @SerializedName("numeroMovimiento")
    private val operationNumber: String? = null

    @Expose
    @SerializedName("codigoMTCN")
    val mtcnCode: String? = null

    @Expose
    @SerializedName("digitoVerificador")
    val verifierDigit: String? = null
}
