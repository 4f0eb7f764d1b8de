package ObmeVia.personalcredit2

import java.util.ArrayList

import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOffersData
import net.grandcentrix.thirtyinch.TiView

/**
 * View for amount selection; showProgress and showAmounts pair their data with an enabled flag
 * that the caller decides.
 */
interface AmountsView : TiView {

    fun showEmptyState()

    fun showOffers(offers: ArrayList<CreditOffersData>)

    fun showAmounts(amounts: ArrayList<AmountMoney>, enabled: Boolean)

    fun showAmount(amount: Double)

    fun showLoading()

    /** The digital payment of the chosen term; the screen shows it in its flashbar. */
    fun showProgress(progress: Int, enabled: Boolean) = showDigitalPayFlashbar(progress, enabled)

    fun setButtonEnabled(enabled: Boolean)

    fun hideLoading()

    /** The amounts were preselected: the screen goes straight to the insurance section. */
    fun showFinished() = showInsuranceSection()

    fun showDigitalPayFlashbar(amount: Int, visibility: Boolean)

    fun showInsuranceSection()

    fun dismissLoading()

    /** A promotion changed the term: the previous and new terms with their payments. */
    fun showSpecialOffer(previousTerm: Int, newTerm: Int, previousTpc: Int, previousNpc: Int)

}
