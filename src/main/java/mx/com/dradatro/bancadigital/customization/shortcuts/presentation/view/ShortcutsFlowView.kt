package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view

import mx.com.dradatro.bancadigital.customization.shortcuts.utils.ShorcutsStated

/**
 * Adds one abstract method; BaseView's defaults still throw unless overridden.
 */
interface ShortcutsFlowView : BaseView {
    fun showFlowDetails(title: String, message: String, folio: String, flowType: ShorcutsStated.ShorcutsFlows)

    /** The warning, error and folio messages under the names the shortcut screens use. */
    fun showWarningMessage(error: String) = showWarning(error)

    fun showErrorMessage(msj: String) = showError(msj)

    fun showTitledMessage(description: String, folio: String) = showFolioError(description, folio)
}
