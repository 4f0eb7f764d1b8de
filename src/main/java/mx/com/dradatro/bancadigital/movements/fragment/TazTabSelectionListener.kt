package mx.com.dradatro.bancadigital.movements.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import ObmeVia.adapters.MoneyFormatter
import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.MovementListView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.checkOrders.analytics.CheckOrdersTracker.CheckOrdersEvent
import mx.com.dradatro.bancadigital.checkOrders.analytics.CreditPaymentTracker
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.presentation.InfoAccountV2Fragment
import mx.com.dradatro.bancadigital.configuration.presentation.OrdersCardFragment
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.CheckCardsTracker.CheckCardsEvent
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Reacts to a tab change by restyling the tab labels, moving the pager and setting up the chosen
 * page, where what each position means depends on the fragment's layout type.
 */
internal class TazTabSelectionListener(private val fragment: MovementsTAZFragmentV2) : TabLayout.OnTabSelectedListener {
    @SuppressLint("RestrictedApi")
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The work is deferred through Utils.runDelayed, and inside it context!! and requireView()
        // throw if the fragment has been detached by the time the block runs.
        Utils.runDelayed(fragment.context!!) {
            // Bold the selected tab's label and reset the others
            for (i in 0 until ((fragment.requireView().findViewById<View>(ViewIds.tab_layout_movements) as HorizontalScrollView).getChildAt(0) as ViewGroup).childCount) {
                // Assumes the HorizontalScrollView's first child holds one LinearLayout per tab,
                // with the label TextView at index 1 of each.
                val child = (fragment.requireView().findViewById<View>(ViewIds.tab_layout_movements) as HorizontalScrollView).getChildAt(0) as ViewGroup
                val tabs = child.getChildAt(i) as LinearLayout
                val tabTextView = tabs.getChildAt(1) as TextView
                if (i == tab.position) {
                    tabTextView.setTypeface(tabTextView.typeface, Typeface.BOLD)
                    // The colors chosen depend on whether BadApplication.themePosition is zero.
                    tabTextView.setTextColor(ContextCompat.getColor(fragment.context!!, if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3))
                } else {
                    tabTextView.setTypeface(null)
                    tabTextView.setTextColor(ContextCompat.getColor(fragment.context!!, if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.baby_seal))
                }
            }
            val customViewPager = fragment.requireView().findViewById<CustomViewPager>(ViewIds.view_pager_movements)
            // The pager is kept in step with the tab, so tab positions and pager pages must share
            // the same order.
            customViewPager.currentItem = tab.position
            var infoAccountV2: InfoAccountV2Fragment
            // The tab order depends on the fragment's layout type
            if (fragment.layoutType == 1) {
                if (tab.position == 2) {
                    CreditPaymentTracker(fragment.context!!).trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_0, "", "TAZ", "")
                    fragment.setSearchButtonVisible(false)
                    fragment.requireView().findViewById<View>(ViewIds.fab_bottom_movements).visibility = View.GONE
                    (fragment.pagerAdapter!!.getItem(tab.position) as OrdersCardFragment).showOrders(fragment.orders as ArrayList<OrdersGenericPOJO>)
                } else if (tab.position == 3) {
                    CheckCardsAnalytics(fragment.activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_2, "", "TAZ")
                    fragment.setSearchButtonVisible(false)
                    fragment.requireView().findViewById<View>(ViewIds.fab_bottom_movements).visibility = View.VISIBLE
                } else if (tab.position == 1) {
                    CheckCardsAnalytics(fragment.activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_10, "", "TAZ")
                    fragment.setSearchButtonVisible(false)
                    fragment.requireView().findViewById<View>(ViewIds.fab_bottom_movements).visibility = View.GONE
                    (fragment.pagerAdapter!!.getItem(tab.position) as StatementTazFragment).loadStatementFlags()
                } else if (tab.position == 0) {
                    fragment.showMovements(fragment.movements, false, false)
                    CheckCardsAnalytics(fragment.activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_19, "", "TAZ")
                    fragment.setSearchButtonVisible(false)
                    fragment.requireView().findViewById<View>(ViewIds.fab_bottom_movements).visibility = View.VISIBLE
                    // Page 0 is the movements list (showMovements above casts it), the information page is the last.
                    infoAccountV2 = fragment.pagerAdapter!!.getItem(fragment.pagerAdapter!!.count - 1) as InfoAccountV2Fragment
                    if (fragment.accountType == TypeAccount.ACCOUNTS_CREDITO.value) {
                        try {
                            val cardDetails = MovementListView.DEFAULTS
                            // When there are no card details, the limit falls back to "0.0", so
                            // the formatted amount is zero rather than an index error.
                            val crelim = if (cardDetails.cardDetails.size == 0) "0.0" else cardDetails.cardDetails[0].crelim
                            val montro = StringFormatter.formatUsdCurrency(MoneyFormatter.formatAmount(crelim).toDoubleOrNull())
                            val status = if (cardDetails.cardDetails.size == 0) "" else cardDetails.cardDetails[0].status
                            infoAccountV2.showCreditDetails(montro, status)
                        } catch (e: RuntimeException) {}
                    } else {
                        // Product "07" hides the floating button and shows the account details
                        // instead of loading movements.
                        if (fragment.accountSummary!!.idProducto == "07") {
                            fragment.requireView().findViewById<View>(ViewIds.fab_bottom_movements).visibility = View.GONE
                            infoAccountV2.showAccountDetails()
                        } else infoAccountV2.loadAccountMovements()
                    }
                }
            } else {
                if (tab.position == 1) {
                    CreditPaymentTracker(fragment.context!!).trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_0, "", "TAZ", "")
                    fragment.setSearchButtonVisible(false)
                    fragment.requireView().findViewById<View>(ViewIds.fab_bottom_movements).visibility = View.GONE
                    fragment.showOrders(fragment.orders, false)
                    (fragment.pagerAdapter!!.getItem(1) as OrdersCardFragment).showOrders(fragment.orders as ArrayList<OrdersGenericPOJO>)
                } else if (tab.position == 2) {
                    CheckCardsAnalytics(fragment.activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_2, "", "TAZ")
                    fragment.setSearchButtonVisible(false)
                    fragment.requireView().findViewById<View>(ViewIds.fab_bottom_movements).visibility = View.VISIBLE
                    BadApplication.requestManagerFrom(fragment.context!!).logAppsFlyerEvent(TipoFlujo.EMPTY, OrigenFlujo.HOME, EventoAppsFlyer.MOVEMENTS_GENERIC_1)
                } else if (tab.position == 0) {
                    // Unlike the layout-type-1 branch, this one passes hasMore so the movement
                    // list can keep paging.
                    fragment.showMovements(fragment.movements, false, fragment.hasMore)
                    fragment.requireView().findViewById<View>(ViewIds.rv_information_taz).visibility = View.VISIBLE
                    CheckCardsAnalytics(fragment.activity).trackCheckCards(CheckCardsEvent.ON_CHECK_CARDS_TAG_19, "", "TAZ")
                    fragment.setSearchButtonVisible(false)
                    fragment.requireView().findViewById<View>(ViewIds.fab_bottom_movements).visibility = View.VISIBLE
                    infoAccountV2 = fragment.pagerAdapter!!.getItem(fragment.pagerAdapter!!.count - 1) as InfoAccountV2Fragment
                    if (fragment.accountType == TypeAccount.ACCOUNTS_CREDITO.value) {
                        try {
                            val cardDetails = MovementListView.DEFAULTS
                            val crelim = if (cardDetails.cardDetails.size == 0) "0.0" else cardDetails.cardDetails[0].crelim
                            val montro = StringFormatter.formatUsdCurrency(MoneyFormatter.formatAmount(crelim).toDoubleOrNull())
                            val status = if (cardDetails.cardDetails.size == 0) "" else cardDetails.cardDetails[0].status
                            infoAccountV2.showCreditDetails(montro, status)
                            // Unlike layout type 1, this layout also calls showCreditInfo after
                            // the credit details.
                            infoAccountV2.showCreditInfo()
                        } catch (e: RuntimeException) {}
                    } else {
                        if (fragment.accountSummary!!.idProducto == "07") {
                            fragment.requireView().findViewById<View>(ViewIds.fab_bottom_movements).visibility = View.GONE
                            infoAccountV2.showAccountDetails()
                        } else infoAccountV2.loadAccountMovements()
                    }
                }
            }
        }
    }

    /**
     * Only the selection matters, so unselect and reselect do nothing.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
