/*
 * Reply carrying a minimum amount and a list of CatalogItem instructions alongside the usual code,
 * description and folio, all nullable. Equality and hashing cover all six fields, including the
 * private token code. The code and items getters forward to the parsed fields.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MinimumAmountResponse {
    /**
     * Held as a String here, unlike the Int code of CatalogResponse, so comparisons against it
     * must use string values.
     */
    @SerializedName("codigoOperacion") @Expose
    val operationCode: String? = null
    @SerializedName("descripcion") @Expose
    val description: String? = null
    @SerializedName("folio") @Expose
    val folio: String? = null
    @SerializedName("tokenCode") @Expose
    private val tokenCode: String? = null
    @SerializedName("montoMinimo") @Expose
    val minimumAmount: String? = null
    /**
     * Stays null rather than empty when the key is absent, so callers of items must check for
     * null.
     */
    @SerializedName("instruccion") @Expose
    val instructions: List<CatalogItem>? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is MinimumAmountResponse) return false

        // Compares fields in a different order from hashCode. Both still use the same six fields,
        // so they stay consistent.
        if (this.operationCode != o.operationCode) return false
        if (this.description != o.description) return false
        if (this.folio != o.folio) return false
        if (this.minimumAmount != o.minimumAmount) return false
        return if (this.tokenCode != o.tokenCode) false else this.instructions == o.instructions

    }

    override fun hashCode(): Int {
        var result = operationCode?.hashCode()  ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (folio?.hashCode() ?: 0)
        result = 31 * result + (tokenCode?.hashCode() ?: 0)
        result = 31 * result + (minimumAmount?.hashCode() ?: 0)
        result = 31 * result + (instructions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MinimumAmountResponse(operationCode=$operationCode, description=$description, folio=$folio, tokenCode=$tokenCode, montoMinimo=$minimumAmount, catalogoReinversion=$instructions)"
    }

    /** The operation code ("0" is success), [operationCode], as the savings screen reads it. */
    val code: String? get() = operationCode

    /** The catalogue items the savings screen lists, [instructions]. */
    val items: List<CatalogItem>? get() = instructions
}
