/*
 * Reply to an investment opening, holding a code, description, folio, a private token code, an
 * opening flag, a "caratula" string and a scheduled flag. Equality and hashing span all seven
 * fields, and isScheduled forwards the parsed flag.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OpenInvestmentResponse {
    @SerializedName("codigoOperacion") @Expose
    val operationCode: String? = null
    @SerializedName("descripcion") @Expose
    val description: String? = null
    @SerializedName("folio") @Expose
    val folio: String? = null
    @SerializedName("tokenCode") @Expose
    private val tokenCode: String? = null
    /**
     * Kept as a nullable String rather than a Boolean, so callers compare its text.
     */
    @SerializedName("banderaApertura") @Expose
    val openingFlag: String? = null
    @SerializedName("caratula") @Expose
    val cover: String? = null
    /**
     * A missing "programada" key leaves false, so an absent flag and an explicit false look the
     * same to isScheduled.
     */
    @SerializedName("programada") @Expose
    val scheduled: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenInvestmentResponse) return false

        return if (operationCode != other.operationCode) false else if (description != other.description) false else if (folio != other.folio) false else if (tokenCode != other.tokenCode) false else if (openingFlag != other.openingFlag) false else if (cover != other.cover) false else scheduled == other.scheduled

    }

    override fun hashCode(): Int {
        var result = operationCode?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (folio?.hashCode() ?: 0)
        result = 31 * result + (tokenCode?.hashCode() ?: 0)
        result = 31 * result + (openingFlag?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        // Adds 1 for scheduled and 0 otherwise as the last term, so two replies differing only in
        // that flag hash exactly 1 apart.
        result = 31 * result + if (scheduled) 1 else 0
        return result
    }

    override fun toString(): String {
        return "OpenInvestmentiamResponse(operationCode=" + operationCode + ", description=" + description + ", folio=" + folio + ", tokenCode=" + tokenCode + ", banderaApertura=" + openingFlag + ", caratula=" + cover + ", programada=" + scheduled + ")"
    }

    /** Whether the opening was scheduled ([scheduled]), as the savings screen reads it. */
    val isScheduled: Boolean get() = scheduled
}
