/*
 * Request body of account, token code and application strings, sent under "numCtaEje", "tokenCode"
 * and "aplicacion". It uses value equality across all three.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContractRequest(@field:SerializedName("numCtaEje") @field:Expose private val ideProduct: String, @field:SerializedName("tokenCode") @field:Expose private val tokenCode: String, @field:SerializedName("aplicacion") @field:Expose private val applications: String) {

    /**
     * Uses the same three fields as hashCode, so equal requests always get equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContractRequest) return false
        if (ideProduct != other.ideProduct) return false
        if (tokenCode != other.tokenCode) return false
        if (applications != other.applications) return false

        return true
    }

    /**
     * All fields are non-null, so no null checks are needed. For example, "a", "b" and "c" give
     * (31*97+98)*31+99 = 96354.
     */
    override fun hashCode(): Int {
        var result = ideProduct.hashCode()
        result = 31 * result + tokenCode.hashCode()
        result = 31 * result + applications.hashCode()
        return result
    }

    override fun toString(): String {
        return "GenerateContractRequest(ideProduct=" + ideProduct + ", tokenCode=" + tokenCode + ", applications=" + applications + ")"
    }
}
