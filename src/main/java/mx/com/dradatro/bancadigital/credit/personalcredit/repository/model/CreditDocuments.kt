/*
 * Holds an amount and two LoanTerm lists that Gson reads from the monto, cpComprobable and
 * cpNoComprobable keys; absent keys leave 0 and empty lists.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class CreditDocuments {
    @SerializedName("monto")
    var amount = 0
        private set

    @SerializedName("cpComprobable")
    var verifiableProofs: ArrayList<LoanTerm> = ArrayList()
        private set

    @SerializedName("cpNoComprobable")
    var nonVerifiableProofs: ArrayList<LoanTerm> = ArrayList()
        private set
}
