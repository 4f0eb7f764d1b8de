package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.authdialog.AuthenticateDialogCallback
import ObmeVia.authdialog.AuthenticateDialogView
import ObmeVia.authdialog.AuthStatusHandler
import ObmeVia.authresult.AuthenticateCallback
import androidx.fragment.app.DialogFragment

/**
 * Acts as its own view, dialog callback and status handler, so each status it reports is forwarded
 * to one optional listener rather than handled here.
 */
class AuthenticateDialogFragment : DialogFragment(),
    AuthenticateDialogView,
    AuthenticateDialogCallback,
    AuthStatusHandler,
    FingerprintUiHelperK.LocationVerifier {

    enum class Status {
        SUCCESS, FAIL, TRY_AGAIN, EDIT_OP, CANCEL, PRINT, CLOSE
    }

    // Receives the status reported by this dialog; may be unset.
    private var listener: AuthenticateCallback? = null

    companion object {
        fun getTag(): String {
            return TAG
        }
    }

    override fun showStatus(status: Status) {
        // With no listener set, the status is dropped silently.
        if (listener != null) {
            // The second argument is always null for statuses sent from this dialog.
            listener!!.onAuthenticationResult(status, null)
        }
    }

    /**
     * Forwards exactly as showStatus does; the listener gets no way to tell feedback from a final
     * status.
     */
    override fun showFeedback(status: Status) {
        if (listener != null) {
            listener!!.onAuthenticationResult(status, null)
        }
    }
}
