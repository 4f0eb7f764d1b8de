/*
 * Gson-mapped plan with a rate from "catNormal" and a term from "id", compared by value. equals
 * uses Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
 */
package ObmeVia.productdetail

import com.google.gson.annotations.SerializedName

class InstallmentPlan {

    @SerializedName("catNormal")
    var catRate: Double = 0.toDouble()
    @SerializedName("id")
    var term: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InstallmentPlan) return false
        val that = other as InstallmentPlan?
        return if (java.lang.Double.compare(that!!.catRate, catRate) != 0) false else term == that.term
    }

    override fun hashCode(): Int {
        var result: Int
        var temp: Long
        temp = java.lang.Double.doubleToLongBits(catRate)
        // Folds the rate's 64 bits into an int by XOR-ing the high and low halves, matching
        // Double.compare semantics in equals.
        result = (temp xor (temp.ushr(32))).toInt()
        result = 31 * result + term
        return result
    }

    override fun toString(): String {
        return ("PDPPlazo("
                + "cat=" + catRate + ", "
                + "plazo=" + term
                + ")")
    }
}
