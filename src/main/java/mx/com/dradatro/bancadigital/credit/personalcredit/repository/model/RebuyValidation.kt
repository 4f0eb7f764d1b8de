/*
 * Gson-parsed, Serializable set of term and amount bounds plus a payment capacity and period; min
 * and max pairs are not checked against each other.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RebuyValidation: Serializable {
    @SerializedName("capacidadDePagoDisponible")
    var availablePaymentCapacity: Int = 0

    @SerializedName("plazoMin")
    var minimumTerm: Int = 0

    @SerializedName("plazoMax")
    var maximunTerm: Int = 0

    @SerializedName("montoMin")
    var minimumAmount: Int = 0

    @SerializedName("montoMax")
    var maximunAmount: Int = 0

    @SerializedName("periodo")
    var period: Int = 0
}
