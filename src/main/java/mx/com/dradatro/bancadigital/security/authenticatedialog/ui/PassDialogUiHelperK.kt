package mx.com.dradatro.bancadigital.security.authenticatedialog.ui

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.analytics.AnalyticsHelperImpl
import ObmeVia.authdialog4.AuthStatusHandler
import ObmeVia.authdialog4.AuthenticateDialogCallback
import ObmeVia.interactor.ConfirmNipInteractor
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import mx.com.dradatro.bancadigital.security.fingerprint.FingerprintAuthenticationDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The password (hotword) stage of the authentication dialog. The typed password is checked
 * against the one the app stored at login; when it matches, the current code of the account's soft
 * token is produced and handed to [callback] as the SUCCESS result, as the fingerprint stage does.
 * A wrong password only shows an inline error; a device without a stored password or soft token
 * reports FAIL through [statusHandler].
 */
class PassDialogUiHelperK(
    private val context: Context,
    private val dialogView: View?,
    private val callback: AuthenticateDialogCallback?,
    private val statusHandler: AuthStatusHandler?,
    private var dismissable: Boolean
) : FingerprintAuthenticationDialogFragment.DismissCallback {

    private var pendingText: SpannableStringBuilder? = null
    private var waiting = false
    private var fingerprintDialog: FingerprintAuthenticationDialogFragment? = null
    private val interactor = ConfirmNipInteractor(AccountIdProviderImpl())

    private var passwordField: EditText? = null
    private var errorText: TextView? = null

    /** The message the caller wants above the password field. */
    fun setPendingText(text: SpannableStringBuilder?) {
        pendingText = text
    }

    /** With fingerprint enabled, the view tells the user the fingerprint can be used too. */
    fun setWaiting(waiting: Boolean) {
        this.waiting = waiting
    }

    /** Whether the user can leave the dialog from the password stage. */
    fun setDismissable(dismissable: Boolean) {
        this.dismissable = dismissable
    }

    /** Binds the password views of [dialogView] and returns it. */
    fun initPassDialog(): View? {
        val view = dialogView ?: return null
        passwordField = view.findViewById(R.id.edit_text_dialog_pass)
        errorText = view.findViewById(R.id.textview_dialog_pass_error)

        view.findViewById<TextView>(R.id.textview_dialog_pass_message)?.let { message ->
            if (pendingText != null) message.text = pendingText else message.text = "Ingresa tu contrase\u00f1a"
        }
        view.findViewById<TextView>(R.id.textview_dialog_pass_waiting)?.let { hint ->
            hint.text = "Tambi\u00e9n puedes usar tu huella"
            hint.visibility = if (waiting) View.VISIBLE else View.GONE
        }
        view.findViewById<ImageButton>(R.id.button_cancel_pass)?.let { cancel ->
            cancel.visibility = if (dismissable) View.VISIBLE else View.GONE
            cancel.setOnClickListener { callback?.onDismiss() }
        }
        view.findViewById<Button>(R.id.button_dialog_pass_accept)?.setOnClickListener { submit() }
        passwordField?.requestFocus()
        return view
    }

    private fun submit() {
        val typed = passwordField?.text?.toString().orEmpty()
        if (typed.isEmpty()) {
            showError("Ingresa tu contrase\u00f1a")
            return
        }
        AnalyticsHelperImpl().password
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stored ->
                when {
                    stored.isNullOrEmpty() -> statusHandler?.showError(AuthenticateDialogFragment.Status.FAIL)
                    stored != typed -> {
                        passwordField?.text?.clear()
                        showError("La contrase\u00f1a no es correcta")
                    }
                    else -> deliverToken()
                }
            }, { statusHandler?.showError(AuthenticateDialogFragment.Status.FAIL) })
    }

    private fun deliverToken() {
        interactor.fetchToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result: AuthResult ->
                callback?.onAuthResult(AuthenticateDialogFragment.Status.SUCCESS, result)
            }, { statusHandler?.showError(AuthenticateDialogFragment.Status.FAIL) })
    }

    private fun showError(message: String) {
        errorText?.text = message
        errorText?.visibility = View.VISIBLE
    }

    /** Closes the fingerprint dialog opened over the password stage, if there is one. */
    fun dismissFingerprintDialog() {
        fingerprintDialog?.dismissAllowingStateLoss()
        fingerprintDialog = null
    }

    /** The fingerprint dialog reported a failed attempt: the user stays on the password stage. */
    override fun onDismissed() {
        dismissFingerprintDialog()
        passwordField?.requestFocus()
    }
}
