/*
 * Request body for a remittance, extending BaseRequest with the beneficiary's name parts,
 * destination city, state and country, the amount as text and the contract-acceptance flag.
 */
package ObmeVia.model5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class RemittanceRequest : BaseRequest<BaseRequest<*>>() {

    @Expose
    @SerializedName("apePatBenef")
    var paternalLastName: String? = null

    @Expose
    @SerializedName("nombreBeneficiario")
    var beneficiaryName: String? = null

    @Expose
    @SerializedName("apeMatBenef")
    var maternalLastName: String? = null

    @Expose
    @SerializedName("ciudadDestino")
    var destinationCity: String? = null

    @Expose
    @SerializedName("paisDestino")
    var destinationCountry: String? = null

    @Expose
    @SerializedName("estadoDestino")
    var destinationState: String? = null

    @Expose
    @SerializedName("importe")
    var amount: String? = null

    /**
     * This is a nullable Boolean, so an unset value is left out under Gson's default settings
     * rather than being sent as false.
     */
    @Expose
    @SerializedName("aceptoContratoCliente")
    var acceptsContract: Boolean? = null
}
