package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.account4.PensionSavings
import ObmeVia.accessbuttons.ButtonGroupAdapter
import ObmeVia.callback.ScreenGuard
import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.entries.EntryRepository
import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.BalanceView
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_AFORE
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_CAPTACION
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_CREDITO
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_INVESTMENTS
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNTS_TCORP
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNT_BUY_CASH_DOLLAR
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount.ACCOUNT_SELL_CASH_DOLLAR
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsAnalytics
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker
import mx.com.dradatro.bancadigital.movements.adapter.MovementsAdapter2
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker.DashboardCuentasEvent
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.movementDetail.MovementDetailCashDollarActivity
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment

/**
 * accountType stays -1 and accountSummary stays null until they are assigned; updateAmountView and
 * showMovements depend on both being set.
 */
class MovementsFragmentV2 : TiFragment<MovementsPresenter3, BalanceView>(), BalanceView,
    ButtonGroupAdapter.GroupActionListener, ScreenGuard {
    private var accountSummary: AccountSummary? = null
    private var movements: ArrayList<Movement> = ArrayList<Movement>()
    private var allMovements: ArrayList<Movement> = ArrayList()
    private var successShown: Boolean = false
    private var refreshPending: Boolean = false
    private var filter: String = ""
    private var accountType: Int = -1
    private var amount: Double = 0.0
    private var accountNumber: String = ""
    private var movementsAdapter: MovementsAdapter2? = null
    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var productId = -1L
    private var aforeService: PensionSavings? = null

    companion object {
        val tag: String
            get() = TAG

        fun newInstance(accountSummary: AccountSummary): MovementsFragmentV2 {
            val f = MovementsFragmentV2()
            val bundle = Bundle()
            bundle.putSerializable("accountSummary", accountSummary)
            f.arguments = bundle
            return f
        }
    }

    fun updateAmountView() {
        if (accountType != ACCOUNTS_CREDITO.value) {
            // Type 3 and the sell-cash-dollar type show USD. Type 2 is left out of both branches,
            // so its currency symbol is never set here.
            if (accountType == 3 || accountType == ACCOUNT_SELL_CASH_DOLLAR.value) {
                (getViewById(ViewIds.txt_amount) as TextViewDecimalFormat).setMoneda("USD")
                (getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat).setMoneda("USD")
            } else if (accountType != 3 && accountType != 2 && accountType != ACCOUNT_SELL_CASH_DOLLAR.value) {
                (getViewById(ViewIds.txt_amount) as TextViewDecimalFormat).setMoneda("$")
                (getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat).setMoneda("$")
            }
            // The length is that of Double.toString, not of the formatted text. For example,
            // 1234567.891234 gives "1234567.891234", which is 14 characters and keeps the large
            // 30f size.
            if (amount.toString().length >= 15) {
                (getViewById(ViewIds.tv_amount_account) as TextView).setTextSize(22f)
            } else {
                (getViewById(ViewIds.tv_amount_account) as TextView).setTextSize(30f)
            }
            if (accountType == ACCOUNT_BUY_CASH_DOLLAR.value || accountType == ACCOUNT_SELL_CASH_DOLLAR.value) {

                TextViewCompat.setTextAppearance(
                    getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat, R.style.sds_Display1
                )
                (getViewById(ViewIds.tv_num_account) as TextView).visibility = View.GONE
            }

            (getViewById(ViewIds.tv_amount_account) as TextView).text =
                AesBase64Cipher.decryptTrimmed(StringFormatter.formatCurrencyWithCode(amount, accountType))
        } else if (accountType == ACCOUNTS_CREDITO.value && !(productId.equals("17"))) {
            // Credit amounts shrink at a shorter threshold (10 characters) and to a smaller size
            // (20f) than other accounts.
            if (amount.toString().length >= 10) {
                (getViewById(ViewIds.tv_amount_account) as TextView).setTextSize(20f)
            } else {
                (getViewById(ViewIds.tv_amount_account) as TextView).setTextSize(30f)
            }
            (getViewById(ViewIds.tv_amount_account) as TextView).setText(
                AesBase64Cipher.decryptTrimmed(
                    StringFormatter.formatCurrencyWithCode(
                        amount,
                        accountType
                    )
                )
            )
        }

        // The entry key is idProducto and subproducto joined with "_". accountSummary must already
        // be set, or the !! operator throws here.
        val pendingEntry = EntryRepository().findEntry(
            "" + accountSummary!!.idProducto + "_" + (accountSummary as AccountSummary).subproducto,
            false,
            false,
        )

        // The tag on the amount view records whether the entry is selected ("1") or not ("0"). In
        // the selected case the txt_amount view is also blurred.
        if (pendingEntry != null && pendingEntry.selected) {

            (getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat).tag = "1"


            Utils.animateBlur(
                0f, 3,
                getViewById(ViewIds.txt_amount) as TextViewDecimalFormat
            )
        } else {
            (getViewById(ViewIds.tv_amount_account) as TextViewDecimalFormat).tag = "0"
        }
    }

    override fun showSuccess() {
        successShown = true
    }

    fun reload() {
        showEmpty()
    }

    override fun showMovements(lstMovements: MutableList<out Movement>, groupByDate: Boolean) {

        if (accountType == ACCOUNTS_CAPTACION.value) {
            FundraisingMovementsAnalytics(requireContext())
                .trackEvent(
                    FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_2,
                    accountType.toString()
                )
        } else DashboardCuentasAnalytics(requireContext())
            .trackDashboardCuentas(DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_4)


        // An empty result leaves allMovements, movements and the adapter as they were, so the
        // earlier list stays on screen.
        if (lstMovements.isNotEmpty()) {
            allMovements.clear()
            allMovements.addAll(lstMovements)
            //If is required grouping is done here
            if (groupByDate) {
                val sortedMovements = lstMovements.sortedWith(MovementDateComparator())
                this.movements.clear()
                var previousDate = ""
                for (mov in sortedMovements) {
                    val movDate = mov.account
                    if (movDate == previousDate) {
                        this.movements.add(mov)
                    } else {
                        // A header row is inserted each time the grouping key changes, so the list
                        // alternates one header and then its run of movements. Because the key is
                        // mov.account rather than the date, rows are grouped only when equal keys
                        // sit next to each other after the date sort.
                        this.movements.add(Movement(0, movDate, true, Date(), 0.0))
                        this.movements.add(mov)
                    }
                    previousDate = movDate
                }

            }

            // The adapter is rebuilt for each non-empty result, which drops any state held by the
            // previous adapter.
            movementsAdapter = MovementsAdapter2(context, movements, null, null, false, null)
            (getViewById(ViewIds.rv_movement_search) as RecyclerView).adapter = movementsAdapter
            movementsAdapter!!.setMovements(movements)

            Utils.showRateDialogIfNeeded(requireActivity())
        }

        when (this.accountType) {
            // The type 2 pager page is a MovementsListTAZFragment and the other types use
            // MovementsListV2Fragment; a pager whose page 0 has a different type makes this cast
            // throw.
            2 -> (pagerAdapter!!.getItem(0) as MovementsListTAZFragment).apply {
                this.setType(accountType)
                this.showMovements(this@MovementsFragmentV2.movements, successShown)
            }
            ACCOUNTS_AFORE.value -> {
                // nothing to show for Afore accounts
            }
            else -> (pagerAdapter!!.getItem(0) as MovementsListV2Fragment).apply {
                this.setType(accountType)
                this.showMovements(this@MovementsFragmentV2.movements, successShown)
            }
        }

        val productId = "${accountSummary!!.idProducto}/${accountSummary!!.subproducto}"
        // Investment accounts reload only for the product ids 14/0035 or 16/0035; every other
        // account type reloads whenever grouping was requested.
        if (groupByDate && ((accountType == ACCOUNTS_INVESTMENTS.value &&
                    "14/0035|16/0035".toRegex().e(productId)) ||
            accountType != ACCOUNTS_INVESTMENTS.value)
        ) {
            if (!accountNumber.isNullOrEmpty() && accountType != ACCOUNTS_TCORP.value) {
                // The early return skips the reset below, so the results are not cleared and the
                // no-orders and progress views are not shown when a reload starts.
                loadMovements()
                return
            }
        }
        BalanceView.DEFAULTS.setResults(ArrayList())

        showNoOrders()
        showProgress()
    }

    fun openMovementDetail(movement: Movement, flag: Boolean) {
        val intent = Intent(activity, MovementDetailCashDollarActivity::class.java)
        intent.putExtra("MOVEMENT_SELECTED_CASHDOLLAR", movement)
        intent.putExtra("ISBUY", flag)
        // Request code 555 identifies this detail screen's result in the host activity's
        // onActivityResult.
        requireActivity().startActivityForResult(intent, 555)
    }

    fun setCallback(callback: PensionSavings) {
        aforeService = callback
    }

    fun setFilter(filter: String) {
        this.filter = filter
    }

    internal class MovementDateComparator : Comparator<Movement> {
        override fun compare(m1: Movement, m2: Movement): Int {
            // Newest first: m2 is compared to m1, so later dates sort ahead. When m2 has no date
            // the result is 1, placing m1 after m2; a null m1.date throws through the !! operator.
            return m2.date?.compareTo(m1.date!!) ?: 1
        }
    }
}
