package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import ObmeVia.t6.c

/**
 * Term option for a loan, carrying its periodicity and two nested PaymentAmounts blocks, each null
 * when absent.
 */
class LoanTerm {

        @c("plazo")
        var term: Int = 0
        @c("idPlazo")
        var termId: String = ""
        @c("idPeriodicidad")
        var periodicityId: Int = 0
        @c("periodicidad")
        var periodicity: String = ""
        @c("segmentacion")
        var segmentation: PaymentAmounts? = null
        @c("tasBase")
        var baseRate: PaymentAmounts? = null
}
