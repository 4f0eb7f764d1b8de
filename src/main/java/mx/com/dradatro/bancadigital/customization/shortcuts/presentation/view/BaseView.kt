/*
 * Shared screen contract: showLoading and hideLoading have no body and must be implemented. Every
 * other method throws UnsupportedOperationException unless it is overridden or forwards to one
 * that is.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.presentation.view

interface BaseView {
    fun showMessage(msj: String) {
        throw UnsupportedOperationException()
    }

    fun showData(o: Any?) {
        throw UnsupportedOperationException()
    }

    fun showLoading()
    fun hideLoading()

    fun showError(error: String) {
        throw UnsupportedOperationException()
    }

    fun showWarning(msj: String) {
        throw UnsupportedOperationException()
    }

    fun showFolioError(description: String, folio: String) {
        throw UnsupportedOperationException()
    }

    /** The same messages under the names the shortcut screens and presenters use. */
    fun showWarningMessage(error: String) = showWarning(error)

    /**
     * Each alias just forwards to its base method, so it throws unless that base method is
     * overridden.
     */
    fun showErrorMessage(msj: String) = showError(msj)

    fun showTitledMessage(description: String, folio: String) = showFolioError(description, folio)

    fun showInfo(msj: String) = showMessage(msj)
}
