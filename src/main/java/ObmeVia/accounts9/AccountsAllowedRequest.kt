/*
 * Holds the three values sent as the JSON body of the allowed-accounts request, each written by
 * Gson under its mapped name, and compares, hashes and prints them by value.
 */
package ObmeVia.accounts9

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

//Clase que implementa la peticion del servicio a donde se consumira para obtener las cuentas
class AccountsAllowedRequest(
    @field:Expose
    @field:SerializedName("tokenCode") private val tokenCode: String,
    @field:Expose
    @field:SerializedName("aplicacion") private val application: String,
    @field:Expose
    @field:SerializedName("tipoInversion") private val typeInvestment: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AccountsAllowedRequest) return false

        if (tokenCode != other.tokenCode) return false
        if (application != other.application) return false
        // Two requests are equal only when all three strings match.
        return typeInvestment == other.typeInvestment
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order equals checks them, multiplying by 31 each step, so
        // equal requests always get the same hash.
        var result = tokenCode.hashCode()
        result = 31 * result + application.hashCode()
        result = 31 * result + typeInvestment.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccountsAllowedRequest(tokenCode=$tokenCode, application=$application, typeInvestment=$typeInvestment)"
    }


}
