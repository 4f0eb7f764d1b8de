/*
 * Gson model of one pledge movement: description, amount paid, operation id and date, all kept as
 * strings with private setters. The description, date and amount properties repeat three of them
 * under shorter names. equals, hashCode and toString use all four fields, so two movements match
 * only when every field matches.
 */
package mx.com.dradatro.bancadigital.movements.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MovementsLendPledge: Serializable {
    @SerializedName("descripcionMovimiento")
    @Expose
    var movementsDescription:String ?= null
        private set

    @SerializedName("pagoOperacion")
    @Expose
    var operationPay:String ?= null
        private set

    @SerializedName("idOperacion")
    @Expose
    var operationId:String ?= null
        private set

    @SerializedName("fechaOperacion")
    @Expose
    var operationDate:String ?= null
        private set

    /** Description, date and amount of the pledge movement, under the names the ticket detail reads. */
    val description: String? get() = movementsDescription
    val date: String? get() = operationDate
    val amount: String? get() = operationPay

    /**
     * operationId takes part in equality even though none of the short-name properties exposes it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MovementsLendPledge) return false

        if (movementsDescription != other.movementsDescription) return false
        if (operationPay != other.operationPay) return false
        if (operationId != other.operationId) return false
        if (operationDate != other.operationDate) return false

        return true
    }

    /**
     * With only movementsDescription set to hash h, the three later steps give 31^3 * h = 29791 *
     * h. With only operationDate set to hash d, the result is just d.
     */
    override fun hashCode(): Int {
        var result = movementsDescription?.hashCode() ?: 0
        result = 31 * result + (operationPay?.hashCode() ?: 0)
        result = 31 * result + (operationId?.hashCode() ?: 0)
        result = 31 * result + (operationDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MovementsLendPledge(" +
                "movementsDescription=$movementsDescription, " +
                "operationPay=$operationPay, " +
                "operationId=$operationId, " +
                "operationDate=$operationDate" +
                ")"
    }
}
