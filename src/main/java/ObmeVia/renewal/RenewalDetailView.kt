/*
 * Declares the calls a ThirtyInch presenter can make on a renewal detail screen: loading state,
 * which action button is shown, folio and request date range, amount and term ranges, and the
 * summary or validation page built from the offer models. Every method returns Unit, so data flows
 * only from presenter to view.
 */
package ObmeVia.renewal

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.RenovationValidation

import net.grandcentrix.thirtyinch.TiView

interface RenewalDetailView: TiView {

    fun showLoading()
    fun hideLoading()

    fun setOfferButtonEnabled(isEnabled: Boolean)

    fun showErrorMessage(resourceId: Int)

    fun showContinueButton()
    fun showAcceptButton()
    fun showValidateButton()

    fun showFolio(folio: String?)
    fun showMessage(message: String)

    fun showRequestDateRange(startDate: String, endDate: String)
    fun showNotOffers()

    fun updateSeekbarRanges(min : Int, max : Int, value : Int)
    /**
     * Unlike updateSeekbarRanges, this also passes the step between selectable amounts.
     */
    fun updateAmountSeekbar(min: Int, max: Int, value: Int, step: Int)
    fun showTermRange(min: Int, max: Int, value: Int, periodicity: Int)

    fun showCreditSummary(validation: RenovationValidation, amount: AmountMoney, folio: String, isBoosted: Boolean, rate: Double, offer : Offer)

    fun showValidationPage(validation: RenovationValidation, amounts: AmountsResponse, folio: String, offer: Offer)

}
