package ObmeVia.model5

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName
import ObmeVia.model6.BaseRequest

/**
 * Body for a remittance call. Every field is nullable, so unset fields stay null rather than
 * taking defaults.
 */
class RemittanceRequest : BaseRequest<BaseRequest<*>>() {

    @SerializationFlags
    @SerializedName("apePatBenef")
    var paternalLastName: String? = null

    @SerializationFlags
    @SerializedName("nombreBeneficiario")
    var beneficiaryName: String? = null

    @SerializationFlags
    @SerializedName("apeMatBenef")
    var maternalLastName: String? = null

    @SerializationFlags
    @SerializedName("ciudadDestino")
    var destinationCity: String? = null

    @SerializationFlags
    @SerializedName("paisDestino")
    var destinationCountry: String? = null

    @SerializationFlags
    @SerializedName("estadoDestino")
    var destinationState: String? = null

    /**
     * The amount is a string, so its formatting is whatever the caller writes.
     */
    @SerializationFlags
    @SerializedName("importe")
    var amount: String? = null

    @SerializationFlags
    @SerializedName("aceptoContratoCliente")
    var acceptsContract: Boolean? = null
}
