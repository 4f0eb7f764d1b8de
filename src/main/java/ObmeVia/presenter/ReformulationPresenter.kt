package ObmeVia.presenter

import ObmeVia.login.LogInRealmDataSource
import android.content.Context
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.Util
import mx.com.dradatro.bancadigital.lendpledge.presentation.view.LendPledgeView
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * Presenter of the pledge loan reformulation screens (ReformulationDetailFragment, the offer of
 * the whole remaining amount, and ReformulationFragment, where the client types the amount). It
 * works out the new credit locally from the pledge's data: the new credit is the current balance
 * plus the amount taken, its interest for the term is the pledge's rate (a percentage) of it, and
 * the total to pay is the new credit with its interest. The view receives them through
 * showMapPosition(interest, total, new credit, whether the amount is the whole remaining one).
 */
class ReformulationPresenter(
    private val context: Context,
    private var reformulationView: LendPledgeView
) : TiPresenter<LendPledgeView>() {

    /** Attaches [view] as the one the results go to. */
    fun bindView(view: LendPledgeView) {
        reformulationView = view
        attachView(view)
    }

    /** The client's first name, capitalised, from the stored login; empty when there is none. */
    fun getUserName(): String {
        val realm = RealmProvider.getRealm()
        return try {
            val login = LogInRealmDataSource(realm).findById(0).toBlocking().first()
            Util.formatFirstLetterCap(login?.nombre)
        } catch (e: Exception) {
            ""
        } finally {
            realm.close()
        }
    }

    /**
     * The offer of the detail screen: the amounts for [amount] (there the whole remaining amount).
     */
    fun calculateAmounts(totalBalance: Double, amount: Double, rate: Double, remainingAmount: Double) {
        showAmounts(totalBalance, amount, rate, remainingAmount)
    }

    /**
     * The amounts for the [amount] the client typed; an amount outside 0 to [remainingAmount]
     * hides them instead.
     */
    fun calculateReformulation(totalBalance: Double, amount: Double, rate: Double, remainingAmount: Double) {
        if (amount <= 0.0 || amount > remainingAmount) {
            reformulationView.hideLoading()
        } else {
            showAmounts(totalBalance, amount, rate, remainingAmount)
        }
    }

    private fun showAmounts(totalBalance: Double, amount: Double, rate: Double, remainingAmount: Double) {
        val newCredit = round(totalBalance + amount)
        val interest = round(newCredit * rate / 100.0)
        reformulationView.showMapPosition(interest, round(newCredit + interest), newCredit, amount == remainingAmount)
    }

    private fun round(value: Double): Double = Math.round(value * 100.0) / 100.0
}
