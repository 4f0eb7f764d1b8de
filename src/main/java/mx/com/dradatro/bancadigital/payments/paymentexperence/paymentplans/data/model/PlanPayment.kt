/*
 * Holds a payment-plan offer that Gson parses from JSON. Each @SerializedName maps a Spanish key
 * onto a constructor property, and the list of individual plans comes from "planes". Every field
 * has a default, so a response with missing keys still builds an object: the two type numbers fall
 * back to 0, the strings to null and the list to an empty list. Read-only aliases expose some of
 * the same values under other names. Equality, hashing and text output are written out by hand
 * over all eight constructor fields.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so the equals, hashCode and toString below are its only
 * value semantics. A field added to the constructor has to be added to all three.
 */
class PlanPayment(
        @SerializedName("tipoPlan")
        @Expose
        val planType: Int? = 0,
        @SerializedName("especial")
        @Expose
        val special: Int? = 0,
        @SerializedName("descripcionPlan")
        @Expose
        private val description: String? = null,
        @SerializedName("periodicidad")
        @Expose
        val periodicity: String? = null,
        @SerializedName("fechaProximoPago")
        @Expose
        val nextPaymentDate: String? = null,
        @SerializedName("saldoAtrasado")
        @Expose
        val overdueBalance: String? = null,
        @SerializedName("pagoNormal")
        @Expose
        val normalPayment: String? = null,
        @SerializedName("planes")
        @Expose
        val planes: ArrayList<ItemPlanPayment> = arrayListOf()
) {

    // The fields above under the names the plans screens read; planType2 is the "especial" type.
    val plans: ArrayList<ItemPlanPayment> get() = planes
    val planType2: Int? get() = special
    val fechaProximoPago: String? get() = nextPaymentDate
    val pagoNormal: String? get() = normalPayment
    val saldoAtrasado: String? get() = overdueBalance

    /**
     * Compares field by field, including the private description. The plan lists compare as
     * ArrayLists, item by item and in order, so the same items in a different order make two
     * objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanPayment) return false

        if (planType != other.planType) return false
        if (special != other.special) return false
        if (description != other.description) return false
        if (periodicity != other.periodicity) return false
        if (nextPaymentDate != other.nextPaymentDate) return false
        if (overdueBalance != other.overdueBalance) return false
        if (normalPayment != other.normalPayment) return false
        if (planes != other.planes) return false

        return true
    }

    /**
     * A null field adds 0, and each step multiplies by 31 with Int overflow wrapping around. For
     * example, planType 2 with all else null starts at 2, becomes 62 after special, then 1922
     * after description, and so on.
     */
    override fun hashCode(): Int {
        var result = planType?.hashCode() ?: 0
        result = 31 * result + (special?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (periodicity?.hashCode() ?: 0)
        result = 31 * result + (nextPaymentDate?.hashCode() ?: 0)
        result = 31 * result + (overdueBalance?.hashCode() ?: 0)
        result = 31 * result + (normalPayment?.hashCode() ?: 0)
        result = 31 * result + planes.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanPayment(tipoPlan=$planType, especial=$special, descripcionPlan=$description, periodicidad=$periodicity, fechaProximoPago=$nextPaymentDate, saldoAtrasado=$overdueBalance, pagoNormal=$normalPayment, planes=$planes)"
    }
}
