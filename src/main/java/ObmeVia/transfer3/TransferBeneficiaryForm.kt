package ObmeVia.transfer3

import ObmeVia.model6.BaseRequest
import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

/**
 * Beneficiary and amount data sent to the service. Unset fields stay null, and how they are
 * serialized depends on the JSON layer.
 */
class TransferBeneficiaryForm : BaseRequest<BaseRequest<*>>() {
    /**
     * The amount goes as a string, so its format is decided by the caller.
     */
    @SerializationFlags
    @SerializedName("monto")
    var amount: String? = null

    @SerializationFlags
    @SerializedName("apPaternoBeneficiario")
    var beneficiaryPaternalLastName: String? = null

    @SerializationFlags
    @SerializedName("nombreBeneficiario")
    var beneficiaryFirstName: String? = null

    @SerializationFlags
    @SerializedName("apMaternoBeneficiario")
    var beneficiaryMaternalLastName: String? = null

    /**
     * Expected to match a business from the businesses catalog.
     */
    @SerializationFlags
    @SerializedName("negocio")
    var business: String? = null

    /**
     * Country and currency are expected to match an entry from the countries catalog.
     */
    @SerializationFlags
    @SerializedName("paisDestino")
    var destinationCountry: String? = null

    @SerializationFlags
    @SerializedName("monedaDestino")
    var destinationCurrency: String? = null
}
