/*
 * Request body of a token code and an application string, with value equality over both fields.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListInvestmentRequest(@field:SerializedName("tokenCode") @field:Expose private val tokenCode: String, @field:SerializedName("aplicacion") @field:Expose private val application: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListInvestmentRequest) return false
        if (tokenCode != other.tokenCode) return false
        if (application != other.application) return false

        return true
    }

    /**
     * The hash is 31 times the token code's hash plus the application's. "a" and "b" give 31*97+98
     * = 3105, while swapping them gives 31*98+97 = 3135.
     */
    override fun hashCode(): Int {
        var result = tokenCode.hashCode()
        result = 31 * result + application.hashCode()
        return result
    }

    override fun toString(): String {
        return "ListInstructionInvesmentRequest(tokenCode=" + tokenCode + ", application=" + application + ")"
    }
}
