/*
 * Reacts to a tab being picked on the movements screen. It restyles the tab labels, moves the view
 * pager to the matching page, sends analytics events and tells that page's fragment to load or
 * refresh. AfterInfoTabListener reads the account type, product codes, labels and pager adapter
 * from the MovementsFragmentV2 it is given, and it writes only to views and page fragments. Page
 * fragments are fetched by tab position and cast to a fixed type, so each tab index must hold the
 * expected page for the account type. The bottom floating button's visibility is set several times
 * in one pass, and the last matching rule wins.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker as StatusAccountAforeAnalyticsTracker
import mx.com.dradatro.bancadigital.afore.data.analytics.estadocuenta.StatusAccountAforeTracker
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics.ClarificationHistoricalAnalyticsTracker
import mx.com.dradatro.bancadigital.clarificationshistorical.data.analytics.ClarificationHistoricalTracker
import mx.com.dradatro.bancadigital.clarificationshistorical.presentation.fragment.ClarificationListFragment
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker as AccountInformationAnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker as FundraisingMovementsAnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.FundraisingMovementsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker as StatusAccountAnalyticsTracker
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker
import mx.com.dradatro.bancadigital.configuration.presentation.InfoAccountV2Fragment
import mx.com.dradatro.bancadigital.configuration.presentation.StatusAccountV2Fragment
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarAnalyticsTracker
import mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics.CashDollarTracker
import mx.com.dradatro.bazdigitalmovil.R
import ObmeVia.cashdollartracking.RateTrackingFragment
import ObmeVia.legacy.BalanceView
import ObmeVia.adapters.MoneyFormatter
import ObmeVia.format2.StringFormatter

/**
 * Holds the fragment for the listener's lifetime and reads its state fresh on each selection.
 * trackOnSelect gates the whole tab-2 block, so when it is false neither the tab-2 analytics nor
 * updateV2Selection on the statement page run.
 */
class AfterInfoTabListener(
    private val fragment: MovementsFragmentV2,
    private val trackOnSelect: Boolean
) : TabLayout.OnTabSelectedListener {
    @SuppressLint("RestrictedApi")
    override fun onTabSelected(tab: TabLayout.Tab) {
        // All work runs inside Utils.runDelayed, so the view lookups happen after the call
        // returns. The callback does nothing if the fragment has lost its view or context by
        // then.
        Utils.runDelayed(fragment.requireContext()) {
            if (!fragment.isAdded || fragment.view == null) return@runDelayed
            val tabLayout: TabLayout = fragment.requireView().findViewById(ViewIds.tab_layout_movements)
            // Assumes the TabLayout's first child is the strip holding one view per tab; the cast
            // throws ClassCastException if that view hierarchy differs.
            val tabStrip = tabLayout.getChildAt(0) as ViewGroup
            // Highlight the label of the selected tab and reset the others
            for (i in 0 until tabStrip.childCount) {
                val tabLayout1: TabLayout = fragment.requireView().findViewById(ViewIds.tab_layout_movements)
                val tabStrip1 = tabLayout1.getChildAt(0) as ViewGroup
                val tabView = tabStrip1.getChildAt(i)
                // Each tab view must be a LinearLayout whose child at index 1 is the label
                // TextView; any other structure makes these casts throw.
                val tabTextView = ((tabView as LinearLayout).getChildAt(1) as TextView)
                if (i == tab.position) {
                    // Passing the current typeface keeps its family and only adds bold. A
                    // themeMode of 0 picks charcoal_grey, and any other value picks
                    // sds_color_background3.
                    tabTextView.setTypeface(tabTextView.typeface, Typeface.BOLD)
                    tabTextView.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            if (BadApplication.themeMode == 0) R.color.charcoal_grey else R.color.sds_color_background3
                        )
                    )
                } else {
                    // Null resets the label to the default typeface, which drops the bold applied
                    // while it was selected.
                    tabTextView.typeface = null
                    val color =
                        if (BadApplication.themeMode == 0) R.color.sds_color_text2 else R.color.baby_seal
                    tabTextView.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            color
                        )
                    )
                }
            }
            val pager = fragment.requireView().findViewById<CustomViewPager>(ViewIds.view_pager_movements)
            // Tab index and pager page index are treated as the same number, so the tab order must
            // match the adapter's page order.
            pager.currentItem = tab.position
            // Tab 0 refreshes the movements list for every type except Afore, with false as the
            // second argument. Sell and buy dollar accounts also log the same event, told apart
            // only by the V_DOLARES or C_DOLARES string.
            if (tab.position == 0 && fragment.accountType != TypeAccount.ACCOUNTS_AFORE.value) {
                fragment.showMovements(fragment.movements, false)
                if (fragment.accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value) {
                    CashDollarAnalyticsTracker(fragment.requireContext()).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_2,
                        "V_DOLARES"
                    )
                } else if (fragment.accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value) {
                    CashDollarAnalyticsTracker(fragment.requireContext()).trackCashDollarEvent(
                        CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_2,
                        "C_DOLARES"
                    )
                }
            }
            // ACCOUNTS_CAPTACION accounts log a fundraising event with the type as text, and all
            // other types log a status-account event. The page at tab 2 is then cast to
            // StatusAccountV2Fragment, so pagerAdapter must be non-null and that page must be of
            // that class, or the !! or the cast throws.
            if (trackOnSelect && tab.position == 2) {
                if (fragment.accountType == TypeAccount.ACCOUNTS_CAPTACION.value) {
                    FundraisingMovementsAnalyticsTracker(fragment.requireContext())
                        .trackEvent(
                            FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG_1,
                            fragment.accountType.toString()
                        )
                } else {
                    StatusAccountAnalyticsTracker(fragment.requireContext())
                        .trackEvent(StatusAccountTracker.StatusAccountEvent.ON_STATUS_ACCOUNT_TAG)
                }
                val currentFragment =
                    fragment.pagerAdapter!!.getFragment(tab.position) as StatusAccountV2Fragment
                currentFragment.updateV2Selection()
            }
            // Dashboard event for tab 1, sent for every type except the two dollar types and
            // Afore. The next block also runs on tab 1 and adds a second, type-specific event.
            if (fragment.accountType != TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value && fragment.accountType != TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value && tab.position == 1 && fragment.accountType != TypeAccount.ACCOUNTS_AFORE.value) {
                DashboardCuentasAnalytics(fragment.requireContext())
                    .trackDashboardCuentas(DashboardCuentasTracker.DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_2)
            }
            // On tab 1 of non-dollar accounts, Afore is expected to hold a StatusAccountV2Fragment
            // and every other type an InfoAccountV2Fragment; the casts below depend on that
            // pairing.
            if (fragment.accountType != TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value && fragment.accountType != TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value && tab.position == 1) {
                if (fragment.accountType == TypeAccount.ACCOUNTS_CAPTACION.value) {
                    FundraisingMovementsAnalyticsTracker(fragment.requireContext())
                        .trackEvent(
                            FundraisingMovementsTracker.FundraisingMovementsEvent.ON_FUNDRAISING_MOVEMENTS_CONSULTANT_TAG,
                            fragment.accountType.toString()
                        )
                } else if (fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                    StatusAccountAforeAnalyticsTracker(fragment.requireContext())
                        .trackEvent(StatusAccountAforeTracker.AccountStatusAforeEvent.ON_ACOUNT_STATUS_AFORE_TAG_0)
                } else {
                    AccountInformationAnalyticsTracker(fragment.context)
                        .trackAccountInformation(AccountInformationTracker.AccountInformationEvent.ON_ACCOUNT_INFO_TAG_1)
                }
                if (fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                    val currentFragment =
                        fragment.pagerAdapter!!.getFragment(tab.position) as StatusAccountV2Fragment
                    currentFragment.updateV2Selection()
                } else {
                    val currentFragment =
                        fragment.pagerAdapter!!.getFragment(tab.position) as InfoAccountV2Fragment
                    if (fragment.accountType == TypeAccount.ACCOUNTS_CREDITO.value && fragment.isCredit()) {
                        currentFragment.loadAccountMovements()
                        // An empty cardDetails makes index 0 throw. That exception, or any other
                        // RuntimeException from the formatting, is swallowed, which leaves the
                        // movements loaded but no credit details shown.
                        try {
                            currentFragment.showCreditDetails(
                                StringFormatter.formatUsdCurrency(
                                    MoneyFormatter.formatAmount(
                                        BalanceView.DEFAULTS.cardDetails[0].crelim
                                    ).toDoubleOrNull()
                                ), BalanceView.DEFAULTS.cardDetails[0].status
                            )
                        } catch (ignored: RuntimeException) {
                        }
                    } else {

                        // Product "07" shows account details instead of loading movements and
                        // hides the bottom button. The visibility rule below also hides the button
                        // for that product on every tab.
                        if (fragment.accountSummary!!.idProducto == "07") {
                            fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements)
                                .hide()
                            currentFragment.showAccountDetails()
                        } else {
                            currentFragment.loadAccountMovements()
                        }
                    }
                }
            }
            // Later checks can still hide or show the button for specific tabs and account
            // types.
            fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements).visibility =
                if (tab.position == 2 || fragment.accountSummary!!.idProducto == "07") {
                    // Both outcomes hide the button
                    if (fragment.accountSummary!!.idProducto == "12" || fragment.accountSummary!!.idProducto == "0012") View.GONE else View.GONE
                } else View.VISIBLE
            // Because && binds tighter than ||, ACCOUNTS_TCORP and ACCOUNTS_KIDS accounts hide the
            // button on every tab. Investment accounts hide it only when isFilterActive() is true.
            if (fragment.accountType == TypeAccount.ACCOUNTS_TCORP.value || fragment.accountType == TypeAccount.ACCOUNTS_KIDS.value || fragment.accountType == TypeAccount.ACCOUNTS_INVESTMENTS.value && fragment.isFilterActive()) {
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements).hide()
            }
            // The secondary button is hidden on every tab but 2, and nothing in this listener
            // shows it on tab 2.
            if (tab.position != 2) {
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_secondary_movements)
                    .hide()
            }
            // For Afore, the btn_send_estado_cuenta_afore button is hidden away from tab 1; this
            // listener never sets it visible again on tab 1.
            if (tab.position != 1 && fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value) {
                fragment.requireView().findViewById<Button>(ViewIds.btn_send_estado_cuenta_afore).visibility =
                    View.GONE
            }
            // The claims page is found by its label text rather than by position, so it can sit at
            // any index. Its page must be a ClarificationListFragment, and
            // loadClarificationsForAccount runs on every selection of that tab.
            if (tab.text.toString() == fragment.claimsLabel) {
                ClarificationHistoricalAnalyticsTracker(
                    fragment.requireContext()
                ).trackerClarificationHistoricalEvent(
                    ClarificationHistoricalTracker.ClarificationHistoricalEvent.ON_CLARIFICATION_HISTORICAL_TAG_15,
                    (fragment.claimsCode)
                )
                val clarificationList =
                    fragment.pagerAdapter!!.getFragment(tab.position) as ClarificationListFragment
                clarificationList.loadClarificationsForAccount()
            }
            // Products "12" and "0012" always hide the bottom button. The checks after this
            // adjust it per tab.
            if (fragment.accountSummary!!.idProducto == "12" || fragment.accountSummary!!.idProducto == "0012")
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements).visibility =
                    View.GONE
            // The rate tracking page is also matched by label. isBuy is true only for buy-dollar
            // accounts, so sell-dollar accounts and any other type get false. The bottom button is
            // both set GONE and hidden, and the tv_num_account title is reused to show a fixed
            // heading.
            if (tab.text.toString() == MovementsFragmentV2.getTrackingLabel(fragment)) {
                val track = fragment.pagerAdapter!!.getFragment(tab.position) as RateTrackingFragment
                track.isBuy = fragment.accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements)
                    .visibility = View.GONE
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements).hide()
                val title = fragment.requireView().findViewById<TextView>(ViewIds.tv_num_account)
                title.visibility = View.VISIBLE
                title.text = "Seguimiento de tipo de cambio"
            } else {
                // As a result, for dollar accounts the tv_num_account title is visible only while
                // the tracking tab is selected.
                if (fragment.accountType == TypeAccount.ACCOUNT_BUY_CASH_DOLLAR.value || fragment.accountType == TypeAccount.ACCOUNT_SELL_CASH_DOLLAR.value) {
                    val title = fragment.requireView().findViewById<TextView>(ViewIds.tv_num_account)
                    title.visibility = View.GONE
                }
            }
            // For Afore, these two checks override the earlier rules, leaving the button hidden on
            // tab 1 and visible on tab 0, unless the last check hides it again.
            if (tab.position == 1 && fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value)
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements).visibility =
                    View.GONE
            if (tab.position == 0 && fragment.accountType == TypeAccount.ACCOUNTS_AFORE.value)
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements).visibility =
                    View.VISIBLE
            // Because && binds tighter than ||, tab 1 hides the button for every account, while
            // tab 0 hides it only when idProducto is "98" and subproducto is "0001". Example: an
            // Afore account with product "98" and subproduct "0001" on tab 0 is set VISIBLE just
            // above and then GONE here.
            if (tab.position == 1 || tab.position == 0 && fragment.accountSummary!!.idProducto == "98" && fragment.accountSummary!!.subproducto == "0001")
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements).visibility =
                    View.GONE
        }
    }

    /**
     * Reselecting the current tab does not rerun the styling, analytics or page loading done on
     * selection.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
