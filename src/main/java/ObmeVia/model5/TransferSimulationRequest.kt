/*
 * Request body for simulating a transfer, extending BaseRequest with two amount strings and the
 * beneficiary's name parts.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class TransferSimulationRequest : BaseRequest<BaseRequest<*>>() {

    /**
     * Both amounts travel as strings under separate keys. The caller sets each one, since neither
     * is derived from the other here.
     */
    @Expose
    @SerializedName("montoOperacion")
    var operationAmount: String? = null

    @Expose
    @SerializedName("montoEnvioMG")
    var sendAmount: String? = null

    @Expose
    @SerializedName("apPaternoBen")
    var paternalBeneficiaryName: String? = null

    @Expose
    @SerializedName("nombreBen")
    var beneficiaryName: String? = null

    @Expose
    @SerializedName("apMaternoBen")
    var maternalBeneficiaryName: String? = null
}
