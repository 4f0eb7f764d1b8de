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

    fun showProgress(progress: Int, enabled: Boolean)

    fun setButtonEnabled(enabled: Boolean)

    fun hideLoading()

    fun showFinished()

}
