/*
 * One rate and term pair, both strings, with a private id. Equality and hashing use id, term and
 * rate.
 */
package ObmeVia.rates

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RatesAndTerms {
    @SerializedName("id") @Expose
    private val identifier: String? = null
    @SerializedName("plazo") @Expose
    val term: String? = null
    @SerializedName("tasa") @Expose
    val rate: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is RatesAndTerms) return false

        // Two entries with the same term and rate but different ids compare unequal.
        if (this.identifier != o.identifier) return false
        if (this.term != o.term) return false
        return this.rate == o.rate
    }

    /**
     * All-null fields give 0. With only id set to "a", the result is 31*31*97 = 93217.
     */
    override fun hashCode(): Int {
        var result = identifier?.hashCode() ?: 0
        result = 31 * result + (term?.hashCode() ?: 0)
        result = 31 * result + (rate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
                "RatesAndTerms(id=$identifier, plazo=$term, tasa=$rate)"

}
