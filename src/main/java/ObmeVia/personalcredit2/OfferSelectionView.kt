/*
 * ThirtyInch view contract for choosing a credit offer. A presenter calls it to show offer
 * details, ranges, payment periods and simulations, to toggle the next and confirm buttons, and to
 * move to the next screen or show cancel, empty or success states.
 */
package ObmeVia.personalcredit2

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import net.grandcentrix.thirtyinch.TiView

interface OfferSelectionView : TiView{

    fun showUrl(url: String?)

    /**
     * numberPayments is nullable, so the implementation must handle a missing payment count.
     */
    fun showOfferDetails(selectedAmount: AmountMoney, offer: Offer, numberPayments: Int?, isPayment: Boolean, isLowerFee: Boolean, lowerPayment: Double)

    fun showRecord(title: String, details: String, visible: Int)

    fun showDetail(title: String, details: String, visible: Int)

    fun showRange(rangeMin: Int, rangeMax: Int)

    fun showName(name: String?)

    fun showPeriods(firstOption: Int, secondOption: Int, thirdOption: Int, loanTerm:Int)

    /**
     * Sets the loading state from a flag, alongside the separate showLoading and hideLoading
     * calls.
     */
    fun setLoading(loading: Boolean)

    fun showLoading()

    fun hideLoading()

    fun setNextEnabled(enabled: Boolean)

    fun setConfirmEnabled(enabled: Boolean)

    fun goToNextScreen()

    fun showCancel()

    fun showEmptyState()

    fun showSuccess()

    /**
     * amount is nullable, so a simulation can be shown with no selected amount.
     */
    fun showSimulation(response: AmountsResponse, isPayment: Boolean, amount: AmountMoney?)

}
