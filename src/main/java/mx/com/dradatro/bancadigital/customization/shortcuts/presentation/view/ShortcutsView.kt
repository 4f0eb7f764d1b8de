/*
 * Screen contract for the shortcut lists, flow navigation and account choice. None of its four
 * methods has a body, so each implementer must write them all, and the lists come as read-only
 * List.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShorcutsStated
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct

interface ShortcutsView : BaseView {

    enum class DisplayView {
        FORM_VIEW, LOADING_VIEW
    }

    fun showFrequents(frequents: List<ClsShortcutsList>)
    fun showShortcuts(shortcuts: List<ClsShortcutsList>)
    fun navigateToFlow(title: String, message: String, folio: String, flowType: ShorcutsStated.ShorcutsFlows)
    fun showAccountSelection(accountOrigin: AccountProduct, accounts: List<AccountProduct>, destinationAccount: AccountProduct?)

}
