/*
 * Reacts to a tab pick on the movements screen by restyling the tab labels, moving the view pager
 * to the matching page, and then setting the floating buttons, analytics events and child page
 * content for that page. All work is deferred through Utils.runWithDelay and reads state held by
 * the owning fragment (accountSummary, orders, movements, pagerAdapter, accountType). The page
 * order depends on the product id: for "1" and "2" the orders page is at position 1 and the status
 * page at 3, otherwise the status page is at 2. The shared boolean reference decides whether the
 * status page is refreshed. Several blocks write the bottom button's visibility in turn, so the
 * last matching block sets its final state.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref
import ObmeVia.adapters.MoneyFormatter as SpanningFormater
import ObmeVia.format2.StringFormatter
import ObmeVia.legacy.BalanceView
import ObmeVia.session.cards.SessionCards
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.checkOrders.analytics.CreditPaymentTracker
import mx.com.dradatro.bancadigital.checkOrders.analytics.CheckOrdersTracker.CheckOrdersEvent
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker as AccountInformationTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.AccountInformationTracker.AccountInformationEvent
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker as StatusAccountTrackerImpl
import mx.com.dradatro.bancadigital.configuration.data.analitics.StatusAccountTracker.StatusAccountEvent
import mx.com.dradatro.bancadigital.configuration.presentation.InfoAccountGenericNew
import mx.com.dradatro.bancadigital.configuration.presentation.StatusAccountV2Fragment
import mx.com.dradatro.bancadigital.configuration.presentation.MisPedidosV2Fragment
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTracker
import mx.com.dradatro.bancadigital.lendpledge.data.analitics.LendPledgeTrackerImpl
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasAnalytics
import mx.com.dradatro.bancadigital.movements.data.analitics.movimientos.DashboardCuentasTracker.DashboardCuentasEvent
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The boolean reference is only read here, and only when the delayed block runs, so its value at
 * that moment counts.
 */
internal class TabSelectionListener(private val fragment: MovementsFragmentGenericNew, private val b: Ref.BooleanRef) : TabLayout.OnTabSelectedListener {
    @SuppressLint("RestrictedApi")
    override fun onTabSelected(tab: TabLayout.Tab) {
        // All work runs after a delay, so the fragment may have lost its view by then; the
        // callback then does nothing.
        Utils.runWithDelay(fragment.requireContext()) {
            if (!fragment.isAdded || fragment.view == null) return@runWithDelay
            // Any alert banner is hidden as soon as a tab is picked.
            if (fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_alert_movements).visibility == View.VISIBLE) {
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_alert_movements)
                    .setGone()
            }

            // The TabLayout's first child holds one LinearLayout per tab, and child index 1 of
            // each is taken as the label TextView; the casts throw if the layout differs.
            val viewGroup = fragment.requireView().findViewById<TabLayout>(ViewIds.tab_layout_movements).getChildAt(0) as ViewGroup
            for (i in 0 until viewGroup.childCount) {
                val tabLayout = fragment.requireView().findViewById<TabLayout>(ViewIds.tab_layout_movements).getChildAt(0) as ViewGroup
                val layout = tabLayout.getChildAt(i) as LinearLayout
                val tabTextView = layout.getChildAt(1) as TextView
                if (i == tab.position) {
                    tabTextView.setTypeface(tabTextView.typeface, Typeface.BOLD)
                    // When themePosition is 0 a different palette is used for both the selected and
                    // the unselected tabs.
                    tabTextView.setTextColor(ContextCompat.getColor(fragment.requireContext(), if (BadApplication.themePosition == 0) R.color.charcoal_grey else R.color.sds_color_background3))
                } else {
                    // A null typeface resets the label to the default style, which clears the bold
                    // set on the tab picked before.
                    tabTextView.setTypeface(null)
                    tabTextView.setTextColor(ContextCompat.getColor(fragment.requireContext(), if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.baby_seal))
                }
            }

            // The pager index is the tab position, so the tabs and the pages must be in the same
            // order.
            fragment.requireView().findViewById<CustomViewPager>(ViewIds.view_pager_movements).run { currentItem = tab.position }

            // Starts blank and only gets a formatted card number in the credit card branch below.
            var str = ""

            // accountSummary must be non-null here and in every later block that reads it.
            if (fragment.accountSummary!!.idProducto == "1" || fragment.accountSummary!!.idProducto == "2") {

                // This visibility is overwritten by the later button blocks.
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements).run { visibility = View.VISIBLE }


                // For these products position 2 is the movements page; orders and movements are
                // passed on again with the flag false.
                if (tab.position == 2) {
                    fragment.showOrders(fragment.orders, false)
                    fragment.showMovements(fragment.movements, false)
                    BadApplication.requestManagerFrom(fragment.requireContext()).trackAppsFlyerEvent(TipoFlujo.EMPTY, OrigenFlujo.HOME, EventoAppsFlyer.MOVEMENTS_GENERIC_1)
                }

                if (tab.position == 1) {
                    // productCode must parse as an Int or this throws; 1 tags the event "CON", 2
                    // tags it "CRE", any other value tags it blank.
                    when (fragment.productCode.toInt()) {
                        1 -> CreditPaymentTracker(fragment.requireContext()).trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_0, "", "CON", "")
                        2 -> CreditPaymentTracker(fragment.requireContext()).trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_0, "", "CRE", "")
                        else -> CreditPaymentTracker(fragment.requireContext()).trackEvent(CheckOrdersEvent.ON_PAYMENTF_TAG_0, "", "", "")
                    }

                    fragment.showOrders(fragment.orders, false)
                    (fragment.pagerAdapter!!.getItem(1) as MisPedidosV2Fragment).run {
                        showOrders(fragment.orders as ArrayList<OrdersGenericPOJO>)
                        fragment.pagerAdapter!!.addFragment(this)
                    }


                }
                // Only when the reference is true at run time is the status page tracked and
                // refreshed.
                if (b.element) {
                    if (tab.position == 3) {
                        StatusAccountTrackerImpl(fragment.requireContext()).trackEvent(StatusAccountEvent.ON_STATUS_ACCOUNT_TAG)
                        (fragment.pagerAdapter!!.getItem(tab.position) as StatusAccountV2Fragment).updateGenericSelection()
                    }
                }

            } else {
                // For other products position 1 is the movements page.
                if (tab.position == 1) {
                    fragment.showMovements(fragment.movements, false)
                    BadApplication.requestManagerFrom(fragment.requireContext()).trackAppsFlyerEvent(TipoFlujo.EMPTY, OrigenFlujo.HOME, EventoAppsFlyer.MOVEMENTS_GENERIC_1)
                }

                if (b.element) {
                    if (tab.position == 2) {
                        StatusAccountTrackerImpl(fragment.requireContext()).trackEvent(StatusAccountEvent.ON_STATUS_ACCOUNT_TAG)
                        (fragment.pagerAdapter!!.getItem(tab.position) as StatusAccountV2Fragment).updateGenericSelection()
                    }
                }
            }

            // Position 0 is always the account info page, cast to InfoAccountGenericNew below.
            if (tab.position == 0) {

                // A syncing fragment logs the lend pledge event with "CR"; otherwise two dashboard
                // and account info events are logged.
                if (MovementsFragmentGenericNew.isSyncingFor(fragment)) {
                    LendPledgeTrackerImpl(fragment.context!!).trackLendPledgeEvent(LendPledgeTracker.LendPledgeEvent.ON_LEND_PLEDGE_TAG_INFORMATION, "CR")
                } else {
                    DashboardCuentasAnalytics(fragment.context!!).trackDashboardCuentas(DashboardCuentasEvent.ON_DASHBOARDCUENTAS_TAG_2)
                    AccountInformationTrackerImpl(fragment.context).trackAccountInformation(AccountInformationEvent.ON_ACCOUNT_INFO_TAG_1)
                }

                (fragment.pagerAdapter!!.getItem(tab.position) as InfoAccountGenericNew).let { infoAccountGenericNew ->

                    if (fragment.accountType == TypeAccount.ACCOUNTS_CREDITO.value && fragment.isExported()) {

                        // Any exception in the card lookup or formatting is caught, so the label
                        // and the info page are left as they were.
                        try {
                            val tvNumberCard: TextView =
                                fragment.requireView().findViewById(ViewIds.tv_card_number)
                            val sessionListCard = BalanceView.DEFAULTS.run {
                                SessionCards.getCards()
                            }
                            // getIndexDigital must be a valid index into lstCardDetailResponses,
                            // or this throws and the block stops.
                            val selectedCard =
                                BalanceView.DEFAULTS.lstCardDetailResponses[fragment.getIndexDigital()]

                            // Se muestra el número si la tarjeta no está en la lista de sesión o no es la única
                            if (!sessionListCard.contains(selectedCard.personalizada) ||
                                BalanceView.DEFAULTS.lstCardDetailResponses.size != 1
                            ) {
                                // Example: with two card entries the number is shown even if its
                                // name is in the session list; with one entry whose name is
                                // listed, str stays blank.
                                val card = BalanceView.DEFAULTS.lstCardDetailResponses[fragment.getIndexDigital()].run { numTarjeta }
                                // A null card number throws here, which the catch below absorbs.
                                str = Utils.formatCardNumber(card!!)
                            }
                            // Written even when str is blank, which clears a number shown before.
                            tvNumberCard.run { text = str }

                            infoAccountGenericNew.updateCreditCard(
                                amount = StringFormatter.formatUsdCurrency(SpanningFormater.formatAmount(BalanceView.DEFAULTS.lstCardDetailResponses[fragment.getIndexDigital()].crelim).toDoubleOrNull()),
                                state = BalanceView.DEFAULTS.lstCardDetailResponses[fragment.getIndexDigital()].run { status },
                                name = BalanceView.DEFAULTS.lstCardDetailResponses[fragment.getIndexDigital()].run { personalizada },
                                cardNumber = BalanceView.DEFAULTS.lstCardDetailResponses[fragment.getIndexDigital()].run { numTarjeta },
                                montoLibreRetirar = fragment.accountSummary!!.saldoDisponible.toDouble(),
                                amountAval = fragment.accountSummary!!.ammount,
                                creditNumber = BalanceView.DEFAULTS.lstCardDetailResponses[fragment.getIndexDigital()].cardType
                            )


                        } catch (exc: Exception) {
                            //Si ocurre un error simplemente no se hacen los cambios en pantalla
                        }

                    } else {

                        // Product "07" hides the bottom button and shows the credit list instead
                        // of card data.
                        if (fragment.accountSummary!!.idProducto == "07") {
                            fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements)
                                .run { hide() }
                            infoAccountGenericNew.showCreditList()
                        }

                    }
                }
            }

            // Base rule: the button is gone on position 2 or for product "07" and visible in every
            // other case.
            fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements)
                .run { visibility = if (tab.position == 2 || fragment.accountSummary!!.idProducto == "07") View.GONE else View.VISIBLE }

            // For TCORP and KIDS accounts the button is hidden after the base rule.
            if (fragment.accountType == TypeAccount.ACCOUNTS_TCORP.value || fragment.accountType == TypeAccount.ACCOUNTS_KIDS.value) {
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements).run { hide() }
            }

            // The secondary button is hidden on every page except position 2, and nothing in this
            // block shows it.
            if (tab.position != 2) {
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_secondary_movements).run { hide() }
            }

            // For products "1", "2" and "21" the button is visible only at positions 0 and 2.
            // Example: product "1" on tab 2 is set GONE by the base rule, and this block then sets
            // it VISIBLE.
            if (fragment.accountSummary!!.idProducto == "1" || fragment.accountSummary!!.idProducto == "2" || fragment.accountSummary!!.idProducto == "21") {

                if (tab.position != 2 && tab.position != 0) {
                    fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements)
                        .run { visibility = View.GONE }
                } else {
                    fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab_bottom_movements)
                        .run { visibility = View.VISIBLE }
                }
            }
        }
    }

    /**
     * Unselecting a tab does nothing; only the newly picked tab updates the screen.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * Picking the current tab again does not rerun any of the work above.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
