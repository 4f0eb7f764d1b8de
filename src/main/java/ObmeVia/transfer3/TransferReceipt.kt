/*
 * Response after a transfer, read by Gson. Only the tracking code and the verifier digit are
 * public.
 */
package ObmeVia.transfer3

import ObmeVia.model6.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransferReceipt : BaseResponse() {
    /**
     * Private with no getter, so the folio and the movement number can't be read from outside this
     * class.
     */
    @Expose
    @SerializedName("folioTransaccion")
    private val transactionFolio: String? = null

    @Expose
    @SerializedName("numeroMov")
    private val movementNumber: String? = null

    /**
     * Es el número de rastro de una transferencia.
     */
    @Expose
    @SerializedName("codigoMTCN")
    val mtcn: String? = null

    /**
     * Dígito verificador.
     */
    @Expose
    @SerializedName("digitoVerificador")
    val verifierDigit: String? = null
}
