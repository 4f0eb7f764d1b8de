package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Simulation body. It carries both the operation amount and the send amount as separate strings.
 */
class TransferSimulationRequest : BaseRequest<BaseRequest<*>>() {

    @SerializationFlags
    @SerializedName("montoOperacion")
    var operationAmount: String? = null

    @SerializationFlags
    @SerializedName("montoEnvioMG")
    var sendAmount: String? = null

    @SerializationFlags
    @SerializedName("apPaternoBen")
    var paternalBeneficiaryName: String? = null

    @SerializationFlags
    @SerializedName("nombreBen")
    var beneficiaryName: String? = null

    @SerializationFlags
    @SerializedName("apMaternoBen")
    var maternalBeneficiaryName: String? = null
}
