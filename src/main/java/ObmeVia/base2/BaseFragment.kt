package ObmeVia.base2

import ObmeVia.dialog.LoadingDialogFragment
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

abstract class BaseFragment(private val layoutResId: Int) : Fragment(layoutResId) {
    lateinit var loadingDialog: LoadingDialogFragment

    /**
     * Drops the subclass's view references; the screens that keep none need not override it.
     */
    open fun clearViews() {
    }

    /**
     * Runs clearViews after the view is destroyed so subclasses can drop view references while the
     * fragment instance lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * A failed request of the screen; screens with their own error flow override it, the others
     * show the error text in an alert.
     */
    open fun showError(exception: Throwable) {
        showAlertDialog("", exception.message ?: "")
    }

    protected fun showAlertDialog(title: String, message: String) {
        Utils.showAlertDialog(
            requireContext(), title, message, getString(R.string.btn_accept),
            null, "", null, null
        )
    }

    /**
     * Replaces any stored dialog, so showing twice before hiding leaves the first one on screen.
     */
    protected fun showLoading() {
        loadingDialog = LoadingDialogFragment()
        loadingDialog.show(requireFragmentManager(), null)
    }

    /**
     * Throws if showLoading never ran.
     */
    protected fun hideLoading() {
        loadingDialog.dismiss()
    }
}
