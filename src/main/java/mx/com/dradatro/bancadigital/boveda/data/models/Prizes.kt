/*
 * Gson target holding a winner folio and a list of EktDiscount entries, with value-based equals
 * and hashCode over both.
 */
package mx.com.dradatro.bancadigital.boveda.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Prizes {
    @SerializedName("folioGanador") @Expose private var winnerFolio: String? = null

    @SerializedName("descuentosEKT") @Expose
    private var ektDiscounts: ArrayList<EktDiscount>? = null

    fun getEktDiscounts() = ektDiscounts

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Prizes) return false
        if (winnerFolio != other.winnerFolio) return false
        // ArrayList equality checks the size and then each element in order using
        // EktDiscount.equals, so the same discounts in a different order are unequal.
        if (ektDiscounts != other.ektDiscounts) return false
        return true
    }

    override fun hashCode(): Int {
        var result = winnerFolio?.hashCode() ?: 0
        result = 31 * result + (ektDiscounts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Premios(folioGanador=$winnerFolio, descuentosEKT=$ektDiscounts)"
    }
}
