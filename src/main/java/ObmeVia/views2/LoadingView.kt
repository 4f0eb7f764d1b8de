/*
 * Two-call contract for putting up and taking down a loading dialog.
 */
package ObmeVia.views2

interface LoadingView {
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
