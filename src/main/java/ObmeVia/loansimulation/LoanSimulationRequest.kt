/*
 * Carries the numeric inputs of a loan simulation as nullable fields that Gson names in Spanish,
 * on top of what BaseRequest supplies; unset fields stay null.
 */
package ObmeVia.loansimulation

import com.google.gson.annotations.SerializedName
import ObmeVia.advisor2.BaseRequest

class LoanSimulationRequest : BaseRequest<BaseRequest<*>>() {
    @SerializedName("idPaquete")
    var packageId: Int? = null

    @SerializedName("semanalidades")
    var weeks: Int? = null

    @SerializedName("pagoSemanal")
    var weeklyPayment: Double? = null

    @SerializedName("montoCredito")
    var creditAmount: Double? = null
}
