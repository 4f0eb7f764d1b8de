package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.authcallback.AuthenticateCallback
import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.authdialog4.AuthenticateDialogView
import androidx.fragment.app.DialogFragment

class AuthenticateDialogFragment : DialogFragment(), AuthenticateDialogView,
    AuthenticateDialogCallback, AuthStatusHandler, FingerprintUiHelperK.Callback {
    private var listener: AuthenticateCallback? = null
    /**
     * Stays null until setFragmentTag is called.
     */
    private var screenTag: String? = null

    enum class Status {
        SUCCESS,
        FAIL,
        TRY_AGAIN,
        EDIT_OP,
        CANCEL,
        PRINT,
        CLOSE
    }

    /**
     * Errors are forwarded to the listener with a null second argument; when no listener is set,
     * the status is dropped silently.
     */
    override fun showError(status: Status) {
        if (listener != null) {
            listener!!.onStatusChanged(status, null)
        }
    }

    fun setFragmentTag(tagFragment: String) {
        screenTag = tagFragment
    }

    companion object {
        /**
         * Taken from the class's simple name, so every instance shares the tag
         * "AuthenticateDialogFragment".
         */
        private val TAG: String = AuthenticateDialogFragment::class.java.simpleName

        // Tag used to identify this dialog in the fragment manager
        fun getTag(): String {
            return TAG
        }
    }
}
