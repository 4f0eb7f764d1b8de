/*
 * Models the reply to a subsequent registration, which Gson reads from three keys that default to
 * 0 when missing. Only edoPetition and its read-only alias errorCode are reachable from outside.
 * Both check digits are private and have no accessor here.
 */
package ObmeVia.registration2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseResponse

class RegisterSubsequentResponse(
    @SerializedName("digitoVerificador") @Expose private var checkDigit: Int = 0,
    @SerializedName("digitoVerificadorOmision") @Expose private var defaultCheckDigit: Int = 0,
    @SerializedName("edoPet") @Expose var edoPetition: Int = 0
) : BaseResponse() {
    /** The petition state, under the name the codimvvm registrations read (0 when accepted). */
    val errorCode: Int get() = edoPetition

    /**
     * Equality covers all three values, the private check digits included, and hashCode folds the
     * same three in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterSubsequentResponse) return false
        if (checkDigit != other.checkDigit) return false
        if (defaultCheckDigit != other.defaultCheckDigit) return false
        if (edoPetition != other.edoPetition) return false
        return true
    }

    override fun hashCode(): Int {
        var result = checkDigit.hashCode()
        result = 31 * result + defaultCheckDigit.hashCode()
        result = 31 * result + edoPetition.hashCode()
        return result
    }

    /**
     * Prints the three values under the label ResponseRegisterSubsequent.
     */
    override fun toString(): String = "ResponseRegisterSubsequent(" +
            "checkDigit=$checkDigit, " +
            "defaultCheckDigit=$defaultCheckDigit, " +
            "edoPetition=$edoPetition" +
            ")"

}
