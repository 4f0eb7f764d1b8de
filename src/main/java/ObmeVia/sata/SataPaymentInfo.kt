/*
 * Holds one payment plan as strings bound to JSON keys, with defaults for every property except
 * the plan id and amount. getAmountValue and getTotalValue parse those strings to doubles on each
 * call and fall back to a stored value instead of throwing. Equality, hash and string form are
 * written by hand over the eleven constructor properties, so the cached numeric fields and the
 * monto alias never affect them.
 */
package ObmeVia.sata

import com.google.gson.annotations.SerializedName

class SataPaymentInfo(
        @SerializedName("idPlan")
        private val planId: String,
        @SerializedName("monto")
        val amount: String,
        @SerializedName("total")
        val total: String = "0.0",
        @SerializedName("fechaInicio")
        private val startDate: String = "",
        @SerializedName("fechaFinal")
        private val endDate: String = "",
        @SerializedName("correoElectronico")
        val email: String = "",
        @SerializedName("noBeneficiarios")
        private val beneficiaryCount: String = "0",
        @SerializedName("plazo")
        val term: String = "",
        @SerializedName("emisor")
        val issuer: String = "",
        @SerializedName("folioMembresia")
        val membershipFolio: String = "",
        @SerializedName("fechaVencimiento")
        val expirationDate: String = ""
) {
        /** [amount] under the name the payment requests read it by. */
        val monto: String get() = amount

        /**
         * Starts at 0.0 and changes only when a parse succeeds, so it is the fallback returned on
         * bad input.
         */
        private var montoValue = 0.0

        private var totalValue = 0.0

        /**
         * Example: an amount of "150.50" gives 150.5, while an amount of "" throws
         * NumberFormatException inside, prints its stack trace and returns the fallback.
         */
        fun getAmountValue(): Double {
                try {
                        montoValue = amount.toDouble()
                } catch (nfe: NumberFormatException) {
                        nfe.printStackTrace()
                } finally {
                        // Because the return is in finally, this value is returned whether or not
                        // the parse threw.
                        return montoValue
                }
        }

        /**
         * Uses the same scheme as getAmountValue; the default total of "0.0" parses to 0.0.
         */
        fun getTotalValue(): Double {
                try {
                        totalValue = total.toDouble()
                } catch (nfe: NumberFormatException) {
                        nfe.printStackTrace()
                } finally {
                        return totalValue
                }
        }

        override fun equals(obj: Any?): Boolean {
                if (this === obj) return true
                if (obj !is SataPaymentInfo) return false
                return planId == obj.planId &&
                        amount == obj.amount &&
                        total == obj.total &&
                        startDate == obj.startDate &&
                        endDate == obj.endDate &&
                        email == obj.email &&
                        beneficiaryCount == obj.beneficiaryCount &&
                        term == obj.term &&
                        issuer == obj.issuer &&
                        membershipFolio == obj.membershipFolio &&
                        expirationDate == obj.expirationDate
        }

        /**
         * Combines the same eleven fields as equals with the 31-multiplier scheme, so equal
         * instances get equal hashes.
         */
        override fun hashCode(): Int {
                var result = planId.hashCode()
                result = 31 * result + amount.hashCode()
                result = 31 * result + total.hashCode()
                result = 31 * result + startDate.hashCode()
                result = 31 * result + endDate.hashCode()
                result = 31 * result + email.hashCode()
                result = 31 * result + beneficiaryCount.hashCode()
                result = 31 * result + term.hashCode()
                result = 31 * result + issuer.hashCode()
                result = 31 * result + membershipFolio.hashCode()
                result = 31 * result + expirationDate.hashCode()
                return result
        }

        /**
         * The labels use the JSON key names rather than the property names.
         */
        override fun toString(): String {
                return "SATAPaymentInfo(idPlan=$planId, monto=$amount, total=$total, fechaInicio=$startDate, fechaFinal=$endDate, correoElectronico=$email, noBeneficiarios=$beneficiaryCount, plazo=$term, emisor=$issuer, folioMembresia=$membershipFolio, fechaVencimiento=$expirationDate)"
        }
}
