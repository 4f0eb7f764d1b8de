/*
 * Request body of a token code and an application. It has the same shape as ListInvestmentRequest
 * but is a distinct type, so the two never compare equal.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MinimumAmountRequest(@field:SerializedName("tokenCode") @field:Expose private val tokenCode: String, @field:SerializedName("aplicacion") @field:Expose private val application: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MinimumAmountRequest) return false

        // Checks the token code first and compares the application only when the tokens match.
        return if (tokenCode != other.tokenCode) false else application == other.application

    }

    override fun hashCode(): Int {
        var result = tokenCode.hashCode()
        result = 31 * result + application.hashCode()
        return result
    }

    override fun toString(): String {
        return "MinimumAmountRequest(tokenCode=" + tokenCode + ", application=" + application + ")"
    }
}
