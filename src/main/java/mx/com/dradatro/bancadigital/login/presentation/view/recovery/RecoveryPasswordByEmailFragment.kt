/*
 * Runs the email step of password recovery inside an activity that must implement
 * RecoveryPasswordCallback. The presenter made in providePresenter subscribes to the text changes
 * and continue clicks this fragment exposes. It then calls back into the view methods to mark the
 * input field, show errors and pass results to the activity. The username and email come from the
 * argument bundle written by newInstance and read in onCreate, and the email is shown in the
 * prompt text. Analytics events are recorded at setup, in showLoading and around the service error
 * dialog, whose accept button finishes recovery for one error status.
 */
package mx.com.dradatro.bancadigital.login.presentation.view.recovery

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import kotlinx.android.synthetic.main.fragment_recovery_password_by_email.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_11
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_12
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_13
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_15
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTrackerImp
import mx.com.dradatro.bancadigital.login.presentation.presenter.recovery.RecoveryPasswordByEmailPresenter
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordByEmailView
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordByEmailView.StatusError
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordView.StateUserInput
import mx.com.dradatro.bancadigital.utils.InputFilterProvider
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable

class RecoveryPasswordByEmailFragment
    : TiFragment<RecoveryPasswordByEmailPresenter, RecoveryPasswordByEmailView>(),
    RecoveryPasswordByEmailView, TextView.OnEditorActionListener {

    // Filled from the argument bundle in onCreate; they stay empty strings when the fragment has
    // no arguments.
    private var username: String = ""
    private var email: String = ""
    // Set in onAttach only when the host activity implements RecoveryPasswordCallback; otherwise
    // the cast failure is printed, the property stays unset, and any later use throws
    // UninitializedPropertyAccessException.
    private lateinit var callback: RecoveryPasswordCallback
    // Created and shown in navigateBack; hideLoading dismisses it, so hideLoading depends on
    // navigateBack having run first.
    private lateinit var loadingDialog: LoadingDialogFragment

    companion object {
        /**
         * These keys must match the ones onCreate reads; a null username or email stored here
         * makes onCreate throw.
         */
        fun newInstance(username: String, email: String) =
            RecoveryPasswordByEmailFragment().apply {
                val args = Bundle()
                args.putString("email", email)
                args.putString("username", username)
                arguments = args
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            callback = activity as RecoveryPasswordCallback
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key throws, so any bundle must carry both keys, as newInstance's does.
            email = arguments!!.getString("email") ?: throw NullPointerException()
            username = arguments!!.getString("username") ?: throw NullPointerException()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_recovery_password_by_email, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // ThirtyInch calls this to build the presenter and passes this fragment to its constructor.
    override fun providePresenter() = RecoveryPasswordByEmailPresenter(this)

    override fun onPause() {
        super.onPause()
        // Clear the typed email when leaving the screen
        et_input_by_email_rp.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Treats the keyboard Next action as a press of continue, so the click reaches the presenter
    // through sendEmailClicks; returning true consumes the action, and any other action returns
    // false for default handling.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) =
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                KeyboardUtils.hideSoftKeyboard(activity!!)
                btn_continue_by_email_rp.performClick()
                true
            }
            else -> false
        }

    // Hides the shared toolbar parts this screen does not use and puts the argument email into the
    // prompt string. It runs from onViewCreated so the synthetic view references are already
    // inflated.
    private fun setupViews() {
        ic_info.visibility = View.INVISIBLE
        tv_subtitle_bar.visibility = View.GONE
        tooltip_secure_key.visibility = View.GONE
        progressBar.visibility = View.GONE
        tv_title_bar.text = getString(R.string.lbl_validate_account)
        tv_by_email_rp.text = getString(R.string.lbl_by_email_rp, email)
        et_input_by_email_rp.filters = InputFilterProvider().filters
        et_input_by_email_rp.setOnEditorActionListener(this)
        iv_close.setOnClickListener {
            activity?.onBackPressed()
        }
        // Tracking is skipped when the fragment has no context.
        context?.run {
            RecoveryPasswordTrackerImp(this)
                    .trackRecoveryPassword("1", RP_TAG_11)
        }
    }

    override fun emailTextChanges(): Observable<CharSequence> = RxTextView.textChanges(et_input_by_email_rp)

    override fun sendEmailClicks(): Observable<Void> = RxView.clicks(btn_continue_by_email_rp)

    // EMPTY and ERROR both show a message, switch the field to the error drawable and focus it;
    // NO_ERROR clears the message and restores the normal drawable. A themeMode of 0 picks the
    // light drawables, and any other value picks the dark ones.
    override fun setStateUserInput(statusUser: StateUserInput) {
        when (statusUser) {
            StateUserInput.EMPTY -> {
                til_input_by_email_rp.error = getString(R.string.signup_user_error_field_required)
                et_input_by_email_rp.background = ContextCompat.getDrawable(context!!, if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                et_input_by_email_rp.requestFocus()
            }
            StateUserInput.ERROR -> {
                til_input_by_email_rp.error = getString(R.string.lbl_wrong_data)
                et_input_by_email_rp.background = ContextCompat.getDrawable(context!!, if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                et_input_by_email_rp.requestFocus()
            }
            StateUserInput.NO_ERROR -> {
                til_input_by_email_rp.error = null
                et_input_by_email_rp.background = ContextCompat.getDrawable(context!!, if (BadApplication.themeMode == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
            else -> {}
        }
    }


    // Only records an analytics event; no loading dialog is shown here.
    override fun showLoading() {
        context?.run {
            RecoveryPasswordTrackerImp(this)
                    .trackRecoveryPassword("1", RP_TAG_12)
        }
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    // Records the error, then opens the service error dialog with one accept button. The
    // ErrorDialogCallback built here carries the status, so pressing accept decides what follows.
    // Nothing happens when the fragment has no context.
    override fun showErrorMessage(message: String, statusError: StatusError, folio: String) {
        context?.run {
            trackStatusError(statusError, this)
            Utils.showServiceErrorFragment(
                fragmentManager = fragmentManager!!, title = message, description = "",
                folio = folio, primaryVisible = true, primaryText = getString(R.string.btn_accept),
                secondaryVisible = false, secondaryText = "", callbacks = ErrorDialogCallback(this, this@RecoveryPasswordByEmailFragment, statusError, message, folio)
            )
        }
    }

    // Keeps the fragment and the error details so the dialog's button handler can reach back into
    // it; onStart is the only DialogCallbacks method it overrides.
    class ErrorDialogCallback(private val context: Context, private val fragment: RecoveryPasswordByEmailFragment, private val statusError: StatusError, private val message: String, private val folio: String) : DialogCallbacks {
        override fun onStart(dialog: Dialog?) {
            // Dismisses the dialog, lets the fragment react to the status, then pops the top entry
            // of the fragment's back stack.
            dialog?.dismiss()
            fragment.onStatusErrorRetry(statusError, context)
            fragment.fragmentManager!!.popBackStack()
        }
    }

    // Only NS_REQUEST_MININACIOSO records an event and ends recovery through the activity; other
    // statuses do nothing beyond closing the dialog.
    private fun onStatusErrorRetry(statusError: StatusError, context: Context){
        when(statusError) {
            StatusError.NS_REQUEST_MININACIOSO -> {
                RecoveryPasswordTrackerImp(context).trackRecoveryPassword("1", RP_TAG_15)
                continueRecovery()
            }
            else -> {}
        }
    }

    // Pairs with onStatusErrorRetry: the same status logs RP_TAG_13 when the dialog opens and
    // RP_TAG_15 when it is accepted.
    private fun trackStatusError(statusError: StatusError, context: Context){
        when(statusError) {
            StatusError.NS_REQUEST_MININACIOSO -> {
                RecoveryPasswordTrackerImp(context).trackRecoveryPassword("1", RP_TAG_13)
            }
            else -> {}
        }
    }

    // Forwards the stored username and the given email to the activity's onEmailRecoveryRequested.
    override fun showEmailError(email: String) = callback.onEmailRecoveryRequested(username, email)

    // Shows a new LoadingDialogFragment with no tag and keeps it so hideLoading can dismiss it.
    override fun navigateBack() {
        loadingDialog = LoadingDialogFragment()
        loadingDialog.show(fragmentManager!!, null)
    }

    // Called from onStatusErrorRetry and ends the flow through the activity's onRecoveryFinished.
    fun continueRecovery(){
        callback.onRecoveryFinished()
    }

    // Delegates to the activity's onErrorMessage, which throws unless the activity overrides it.
    override fun showMessage(message: String) {
        callback.onErrorMessage(message)
    }
}
