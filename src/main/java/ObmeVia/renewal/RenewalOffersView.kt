/*
 * Declares the calls a ThirtyInch presenter can make while the user picks a renewal offer: loading
 * and error feedback, the offer list and its selection dialogs, amount and term ranges, step
 * changes, the renewal summary and the move to history. Several calls pass a list together with a
 * selected index or position, and every method returns Unit.
 */
package ObmeVia.renewal

import java.util.ArrayList

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.RenovationValidation

import net.grandcentrix.thirtyinch.TiView

interface RenewalOffersView: TiView {

    fun hideLoading()
    fun showLoading()

    /**
     * The list parameter is nullable, so an implementation must handle a missing list as well as
     * an empty one.
     */
    fun showOfferList(offerList: ArrayList<Offer>?)
    fun showDataRenewal(position: Int)
    fun showRetryAlert()
    /**
     * Takes an Int code rather than text, unlike showMessage.
     */
    fun showErrorMessage(_error : Int)
    fun showMessage(message: String)

    fun updateOffers(offers: ArrayList<Offer>, position: Int, period: Int, periodicity: Int)
    fun showOfferSelection(offers: ArrayList<Offer>, title: String, description: String, selectedIndex: Int)

    fun clearOffers()
    fun updateButtonState(_buttonName: Int)

    fun showStep(step: Int)
    fun showAmountDetails(amounts: ArrayList<AmountMoney>, title: String, description: String, selectedIndex: Int)
    fun showDateSelection(amounts: ArrayList<AmountMoney>, title: String, description: String, selectedIndex: Int)
    fun showMessageDialog(messageId: Int)

    fun showRenewalSummary(amount: AmountMoney, validation: RenovationValidation, isBoosted: Boolean, rate: Double)

    fun showConfirmationDialog()
    fun navigateToHistory()
    fun updateAmounts(list: ArrayList<AmountMoney>)
    fun showAmounts(amounts: ArrayList<AmountMoney>)
    fun showPaymentAmounts(amounts: ArrayList<AmountMoney>)

    fun updateSeekbarRanges(min: Int, max: Int, value: Int)
    fun updateAmountRange(min: Int, max: Int, value: Int)
    fun updateTermSelection(position: Int, periodicity: Int)
    fun showTermRange(min: Int, max: Int, value: Int, periodicity: Int)

    fun setContinueEnabled(isEnabled: Boolean)
    fun setAmountSelectorEnabled(isEnabled: Boolean)

    fun hideOffers()
    fun showNoOffers()

}
