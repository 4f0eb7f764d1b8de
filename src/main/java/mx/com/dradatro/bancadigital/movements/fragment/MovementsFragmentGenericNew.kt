package mx.com.dradatro.bancadigital.movements.fragment

import ObmeVia.legacy.BalanceView
import android.os.Bundle
import android.view.View
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO

/**
 * Movements screen of the generic accounts (tipo 2 and 13). It is the movements screen of
 * [MovementsFragmentV2] with the orders tab of products "1" and "2": it keeps the orders the
 * presenter delivers so the tab listener can show them again when the tab is reselected.
 */
class MovementsFragmentGenericNew : MovementsFragmentV2() {

    /** The orders last delivered by the presenter; empty until the first answer. */
    internal var orders: List<OrdersGenericPOJO?> = ArrayList()

    /** Raised while the orders are still being requested, lowered by their first answer. */
    private var syncing: Boolean = false

    /** The product id of the account on screen ("1" and "2" have the orders tab), "" if unknown. */
    val productCode: String
        get() = accountSummary?.idProducto ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        syncing = true
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showOrders(lstMovements: List<OrdersGenericPOJO?>, isSuccessResult: Boolean) {
        syncing = false
        // The tab listener hands the stored list back in; storing it again would be harmless, but
        // keeping the same instance avoids copying it.
        if (lstMovements !== orders) {
            orders = ArrayList(lstMovements)
        }
        super.showOrders(lstMovements, isSuccessResult)
    }

    /**
     * Whether the account's cards were loaded (the credit tab shows the card data only then).
     */
    fun isExported(): Boolean = try {
        BalanceView.DEFAULTS.lstCardDetailResponses.isNotEmpty()
    } catch (e: UninitializedPropertyAccessException) {
        false
    }

    /**
     * Position of the digital (virtual) card in the loaded card list, or 0 (the first card) when no
     * card carries the virtual flag.
     */
    fun getIndexDigital(): Int {
        if (!isExported()) return 0
        val index = BalanceView.DEFAULTS.lstCardDetailResponses.indexOfFirst { card ->
            val flag = card.virtualFlag
            !flag.isNullOrBlank() && flag != "0" && !flag.equals("N", ignoreCase = true)
        }
        return if (index < 0) 0 else index
    }

    /** Whether the orders are still being requested. */
    val isSyncing: Boolean
        get() = syncing

    /** Sends the account's statement to [email] through the statement tab ([showEmailStatus]). */
    fun callSendStatusByEmail(email: String) = showEmailStatus(true, true, email)

    /** Shows the e-mail status sheet ([showEmailStatus]). */
    fun callShowEmailSentStatus(showStatusSheet: Boolean, isStatement: Boolean, email: String) =
        showEmailStatus(showStatusSheet, isStatement, email)

    /** A search result opens its detail only once the movements it is shown among have loaded. */
    val shouldShowDetail: Boolean
        get() = movementsLoaded

    /** Position, in the loaded movements, of the search result last opened. */
    var selectedTab: Int = -1

    /** The position of the search result at [position] within the loaded movements ([position] if not found). */
    fun getAdjustedPosition(position: Int): Int {
        val item = mAdapterMovementsSearch?.getItem(position) ?: return position
        val index = movements.indexOf(item)
        return if (index < 0) position else index
    }

    companion object {
        private val TAG = MovementsFragmentGenericNew::class.java.canonicalName

        @JvmStatic
        fun fragmentTag(): String? = TAG

        /** The summary travels as a Serializable argument under "accountSummary", as in V2. */
        @JvmStatic
        fun newInstance(accountSummary: AccountSummary): MovementsFragmentGenericNew {
            val fragment = MovementsFragmentGenericNew()
            val args = Bundle()
            args.putSerializable("accountSummary", accountSummary)
            fragment.arguments = args
            return fragment
        }

        /** Shows the e-mail status sheet of [fragment]; used by the statement e-mail dialog. */
        @JvmStatic
        fun callShowEmailSentStatus(
            fragment: MovementsFragmentV2,
            showStatusSheet: Boolean,
            isStatement: Boolean,
            email: String
        ) {
            fragment.showEmailStatus(showStatusSheet, isStatement, email)
        }

        /** Whether [fragment] is still waiting for its orders. */
        @JvmStatic
        fun isSyncingFor(fragment: MovementsFragmentGenericNew): Boolean = fragment.syncing
    }
}
