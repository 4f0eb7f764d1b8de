/*
 * ThirtyInch view contract that a presenter calls to render the credit summary, its schedule and
 * its payment table.
 */
package ObmeVia.personalcredit2

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse
import net.grandcentrix.thirtyinch.TiView

interface CreditSummaryView : TiView {

    fun showSummary(validationResponse: InitialValidationResponse, amounts: AmountsResponse, isNeimor: Boolean, journeyValidationRequest: Boolean)

    /**
     * Dates arrive as Int values, so the implementation chooses how to format them.
     */
    fun showSchedule(numMonths: Int, dispersionDate: Int, maturityDate: Int, enabled: Boolean)

    fun showPaymentTable(numMonths: Int, monthlyPayment: Int, creditAmount: Int, latePayments: Int, ordinaryInterest: Int, enabled: Boolean)

}
