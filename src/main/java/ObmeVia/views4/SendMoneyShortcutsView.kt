/*
 * ThirtyInch view that lists send-money accounts, whose list may be null, and switches the
 * ShortcutsView display mode.
 */
package ObmeVia.views4

import mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view.ShortcutsView
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import net.grandcentrix.thirtyinch.TiView

interface SendMoneyShortcutsView: TiView {
    fun showAccounts(accounts: List<AccountProduct>?)
    fun showDisplayView(displayView: ShortcutsView.DisplayView)
    /**
     * Throws unless the implementing view overrides it.
     */
    fun setLoading(loading: Boolean):Unit{
        throw UnsupportedOperationException()
    }
}
