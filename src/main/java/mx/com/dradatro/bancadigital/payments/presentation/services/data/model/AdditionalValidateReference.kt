/*
 * Holds a Gson-mapped client-payments object and a reference string, compared by value in equals
 * and hashCode. clientPayments can be set from outside only through reflection such as Gson's, and
 * referenceNumber has no accessor at all.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdditionalValidateReference {
    @Expose
    @SerializedName("PagosCliente")
    var clientPayments: ClientPayments? = null
        private set
    @Expose
    @SerializedName("Referencia")
    private var referenceNumber: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdditionalValidateReference) return false

        if (clientPayments != other.clientPayments) return false
        if (referenceNumber != other.referenceNumber) return false

        return true
    }

    override fun hashCode(): Int {
        // A null clientPayments hashes to 0 through Kotlin's nullable hashCode, matching the
        // null-safe handling of referenceNumber on the next step.
        var result = clientPayments.hashCode()
        result = 31 * result + (referenceNumber?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AditionalValidateReference(" +
                "PagosCliente=$clientPayments, " +
                "ReferenciaU=$referenceNumber)"
    }

}
