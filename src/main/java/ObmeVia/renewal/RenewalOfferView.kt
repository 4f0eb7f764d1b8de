package ObmeVia.renewal

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.RenovationValidation
import net.grandcentrix.thirtyinch.TiView

/**
 * Best renewal offer screen (RenewalOfferFragment): the best amount with its timely, normal and
 * digital payments, the credit-run benefit, the insurance section and term of the offer, the
 * loading state, and the two ways on: the offer as it is (summary) or customized (quoting).
 */
interface RenewalOfferView : TiView {
    fun showSummary()
    fun showSelectedOption(amount: Int)
    fun hideSummary()
    fun showRange(timely: Int, normal: Int, maxCredit: Int)
    fun showSaveSuccess()
    fun showDateRange(timelyMaxAmount: String, normalMaxAmount: String)
    fun showNoOffers()
    fun showDetails(bonification: Int, timelyMaxAmount: Int, bonifyMaxAmount: Int, maxTimelyAmmount: Int)
    fun showRenewalDetails(
        renovationValidation: RenovationValidation, bestOffer: AmountMoney,
        digitsCard: String, mailSend: Boolean, rate: Double, amountInsurance: Offer
    )
    fun showEmptyState()
    fun showContentState()
    fun setSubmitEnabled(enabled: Boolean)
    fun showDescription(bestAmount: String)
    fun showFolio(puntualText: String)
    fun showTerms(termSelected: Int, terms: Int, payTimely: Int, payNormal: Int)
    fun showRenewalResult(
        renovationValidation: RenovationValidation, amountsResponse: AmountsResponse,
        digitsCard: String, amountInsurance: Offer
    )
}
