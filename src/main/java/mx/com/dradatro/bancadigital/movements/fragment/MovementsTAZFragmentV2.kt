package mx.com.dradatro.bancadigital.movements.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import ObmeVia.crypto.AesBase64Cipher
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO
import mx.com.dradatro.bancadigital.configuration.data.adapter.CustomViewPager
import mx.com.dradatro.bancadigital.configuration.data.adapter.FragmentListPagerAdapter
import mx.com.dradatro.bancadigital.configuration.presentation.OrdersCardFragment
import mx.com.dradatro.bancadigital.movements.activity.MovementConsolidateTAZActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mx.com.dradatro.bancadigital.movements.model.Movement
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/**
 * Movements screen of the credit card account (the "Tarjeta Azteca" card with product "17"). It is
 * the movements screen of [MovementsFragmentV2] with the card's tabs: movements, statement and
 * orders, in the order given by [layoutType], and a search entry the child tabs switch on and off.
 */
class MovementsTAZFragmentV2 : MovementsFragmentV2() {

    /** The orders last delivered by the presenter; empty until the first answer. */
    internal var orders: List<OrdersGenericPOJO?> = ArrayList()

    /** Whether the movement list has more pages to load, as the last delivery said. */
    internal var hasMore: Boolean = false

    /**
     * Tab order of the card screen: 1 puts movements, statement and orders in that order, any
     * other value puts the orders tab second. Read from the "LAYOUT_TYPE" argument, 1 by default.
     */
    val layoutType: Int
        get() = arguments?.getInt(ARG_LAYOUT_TYPE, 1) ?: 1

    /** Whether the search entry is offered on the current tab. */
    private var searchVisible: Boolean = true

    /**
     * Attaches the card's pages before the V2 screen appends its information page (last) and sets
     * the pager: movements, then statement and orders in the order [layoutType] gives, with
     * [TazTabSelectionListener] in place of the V2 tab listener.
     */
    override fun afterInfoConfiguration(isStatus: Boolean, isClarification: Boolean) {
        val tabs = requireView().findViewById<TabLayout>(ViewIds.tab_layout_movements)
        val card = AesBase64Cipher.decryptTrimmed(accountSummary!!.tarjeta)
        val statement = "Estado de cuenta" to StatementTazFragment.newInstance(accountSummary!!, accountSummary!!.subproducto.toLong(), card, false)
        val orders = "Pedidos" to OrdersCardFragment.newInstance(ArrayList()).apply {
            requireArguments().putString("STATUS_PRODUCT", accountSummary!!.status ?: "")
            requireArguments().putLong("NUM_PRODUCTO", accountSummary!!.idProducto.toLong())
        }
        val pages = listOf("Movimientos" to pagerAdapter!!.getItem(0)) + (if (layoutType == 1) listOf(statement, orders) else listOf(orders, statement))
        tabs.removeAllTabs()
        pagerAdapter = FragmentListPagerAdapter(requireFragmentManager(), pages.size + 1)
        for ((title, page) in pages + ("Información" to null)) {
            tabs.addTab(tabs.newTab().setText(title))
            page?.let { pagerAdapter!!.addFragment(it) }
        }
        super.afterInfoConfiguration(false, false)
        // every page is kept, so the tab listener finds the information page ready on any tab
        requireView().findViewById<CustomViewPager>(ViewIds.view_pager_movements).offscreenPageLimit = pages.size
        tabs.clearOnTabSelectedListeners()
        tabs.addOnTabSelectedListener(TazTabSelectionListener(this))
        // the card's orders, which the orders tab lists (each opens its payments in CheckOrdersActivity)
        getPresenter().loadOrders(accountSummary!!.idProducto.toLong(), false, card)
    }

    override fun showOrders(lstMovements: List<OrdersGenericPOJO?>, isSuccessResult: Boolean) {
        if (lstMovements !== orders) {
            orders = ArrayList(lstMovements)
        }
        super.showOrders(lstMovements, isSuccessResult)
    }

    /** Shows [movements] and records whether further pages can still be loaded. */
    fun showMovements(movements: List<Movement>, groupByDate: Boolean, hasMore: Boolean) {
        this.hasMore = hasMore
        showMovements(ArrayList(movements), groupByDate)
    }

    /**
     * Offers or withdraws the search entry. Withdrawing it also closes a search panel left open,
     * so the statement and orders tabs never show the movement search.
     */
    fun setSearchButtonVisible(visible: Boolean) {
        searchVisible = visible
        if (!visible) {
            view?.findViewById<LinearLayout>(ViewIds.ll_content_search)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(ViewIds.ll_content_main_movements)?.visibility = View.VISIBLE
        }
    }

    /** Opens the movement search, when the current tab offers it. */
    fun showSearchMode() {
        if (searchVisible) {
            showSearchMovements()
        }
    }

    /**
     * Opens the detail of a consolidated card purchase (the "Consolidado Tarjeta Azteca" rows): the
     * consolidated screen lists the purchase's items from its country, channel, branch and order
     * keys, with the purchase's total and its date (sent as yyyy-MM-dd, the form that screen reads).
     */
    fun openConsolidate(
        toolbarTitle: String, boxTitle: String, pais: String?, canal: String?, sucursal: String?,
        pedido: String?, total: Double, date: Date?
    ) {
        val intent = Intent(activity, MovementConsolidateTAZActivity::class.java).apply {
            putExtra("COUNTRY", pais ?: "")
            putExtra("CHANEL", canal ?: "")
            putExtra("BRANCH_OFFICE", sucursal ?: "")
            putExtra("ORDER", pedido ?: "")
            putExtra("TOTAL", total)
            putExtra("DATE", if (date == null) "" else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date))
            putExtra("TITTLE_TOOLBAR", toolbarTitle)
            putExtra("TITTLE_BOX_BOTTOM", boxTitle)
            putExtra("IS_SECOND_LEVEL", true)
            putExtra("ACCOUNT_NAME", nameAccount ?: "")
            putExtra("NUM_ACCOUNT", numAccount ?: "")
        }
        // The same request code as the card's other detail screens.
        startActivityForResult(intent, 555)
    }

    companion object Factory {
        private const val ARG_LAYOUT_TYPE = "LAYOUT_TYPE"
        private val TAG = MovementsTAZFragmentV2::class.java.canonicalName

        /** Callers reach the factory as `MovementsTAZFragmentV2.factory`. */
        @JvmStatic
        val factory: Factory
            get() = this

        fun fragmentTag(): String? = TAG

        /** The summary travels as a Serializable argument under "accountSummary", as in V2. */
        fun newInstance(accountSummary: AccountSummary): MovementsTAZFragmentV2 {
            val fragment = MovementsTAZFragmentV2()
            val args = Bundle()
            args.putSerializable("accountSummary", accountSummary)
            fragment.arguments = args
            return fragment
        }
    }
}
