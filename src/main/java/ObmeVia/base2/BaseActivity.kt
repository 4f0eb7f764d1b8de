package ObmeVia.base2

import ObmeVia.dialog.LoadingDialogFragment
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    lateinit var loadingDialog: LoadingDialogFragment

    /**
     * Each call replaces the stored dialog, so a second show before hide leaves the earlier one
     * undismissed.
     */
    protected fun showLoading() {
        loadingDialog = LoadingDialogFragment()
        loadingDialog.show(supportFragmentManager, null)
    }

    /**
     * Throws if called before showLoading has initialized the dialog.
     */
    protected fun hideLoading() {
        loadingDialog.dismiss()
    }

    /** The same as showLoading, under the name the screens' result handlers use. */
    protected fun showProgress() = showLoading()

    /** The same as hideLoading. */
    protected fun hideProgress() = hideLoading()
}
