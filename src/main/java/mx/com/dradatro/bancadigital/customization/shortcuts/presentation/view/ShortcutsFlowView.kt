/*
 * Adds one required callback to BaseView, so implementers also supply showLoading and hideLoading.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view

import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShorcutsStated

interface ShortcutsFlowView : BaseView {
    fun showFlowDetails(title: String, message: String, folio: String, flowType: ShorcutsStated.ShorcutsFlows)
}
