/*
 * Request body with a token code, an application, a folio, a reinversion value and a plazo,
 * serialized under the annotated keys. It is compared by value over all five fields.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The three nullable fields are var. Gson leaves null ones out of the JSON unless the serializer
 * is built with serializeNulls.
 */
class ChangeInvestmentRequest(@field:SerializedName("tokenCode") @field:Expose private val tokenCode: String, @field:SerializedName("aplicacion") @field:Expose private val application: String, @field:SerializedName("folio") @field:Expose private var folio: String?, @field:SerializedName("reinversion") @field:Expose private  var reinversion: String?, @field:SerializedName("plazo") @field:Expose private  var plazo: Int?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeInvestmentRequest) return false
        if (tokenCode != other.tokenCode) return false
        if (application != other.application) return false
        if (folio != other.folio) return false
        if (reinversion != other.reinversion) return false
        if (plazo != other.plazo) return false

        return true
    }

    /**
     * Folds the five fields with the multiplier 31, counting null ones as 0. It matches equals
     * because both use the same fields, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = tokenCode.hashCode()
        result = 31 * result + application.hashCode()
        result = 31 * result + (folio?.hashCode() ?: 0)
        result = 31 * result + (reinversion?.hashCode() ?: 0)
        result = 31 * result + (plazo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChangeInstructionInvesmentIamRequest(tokenCode=" + tokenCode + ", application=" + application + ", folio=" + folio + ", reinversion=" + reinversion + ", plazo=" + plazo + ")"
    }
}
