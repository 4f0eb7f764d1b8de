/*
 * Callbacks a shortcuts presenter calls on its screen; four default to throwing
 * UnsupportedOperationException, so implementers override only those they receive.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.presenter

import mx.com.dradatro.bancadigital.customization.shortcuts.data.model.ClsShortcutsList
import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShorcutsStated

interface ShortcutsPresenterView {

    fun showFrequents(frequents: ArrayList<ClsShortcutsList>) {
        throw UnsupportedOperationException()
    }

    fun showShortcuts(shortcuts: ArrayList<ClsShortcutsList>) {
        throw UnsupportedOperationException()
    }

    fun setFlow(id: ShorcutsStated.ShorcutsFlows) {
        throw UnsupportedOperationException()
    }

    fun hideLoading() {
        throw UnsupportedOperationException()
    }

    /**
     * Only these two lack a body, so every implementer must supply them.
     */
    fun showError(error: String)
    fun showDialog(title: String, message: String)

}
