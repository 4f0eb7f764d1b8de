/*
 * Gson model for one loan term, with the numeric term and periodicity id beside their text forms,
 * and two nested PaymentAmounts objects for segmentation and base rate that are null when absent.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import com.google.gson.annotations.SerializedName

class LoanTerm {

        @SerializedName("plazo")
        var term: Int = 0
        @SerializedName("idPlazo")
        var termId: String = ""
        @SerializedName("idPeriodicidad")
        var periodicityId: Int = 0
        @SerializedName("periodicidad")
        var periodicity: String = ""
        @SerializedName("segmentacion")
        var segmentation: PaymentAmounts? = null
        @SerializedName("tasBase")
        var baseRate: PaymentAmounts? = null
}
