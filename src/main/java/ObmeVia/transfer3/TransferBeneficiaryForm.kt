/*
 * Mutable request body that callers fill before Gson writes it, carrying the amount, the
 * beneficiary's three name parts, the business and the destination country and currency. Any field
 * left null is handled by Gson's null policy.
 */
package ObmeVia.transfer3

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TransferBeneficiaryForm : BaseRequest<BaseRequest<*>>() {
    /**
     * Sent as a string, so any formatting of the amount is up to the caller.
     */
    @Expose
    @SerializedName("monto")
    var amount: String? = null

    @Expose
    @SerializedName("apPaternoBeneficiario")
    var beneficiaryPaternalLastName: String? = null

    @Expose
    @SerializedName("nombreBeneficiario")
    var beneficiaryFirstName: String? = null

    @Expose
    @SerializedName("apMaternoBeneficiario")
    var beneficiaryMaternalLastName: String? = null

    @Expose
    @SerializedName("negocio")
    var business: String? = null

    @Expose
    @SerializedName("paisDestino")
    var destinationCountry: String? = null

    @Expose
    @SerializedName("monedaDestino")
    var destinationCurrency: String? = null
}
