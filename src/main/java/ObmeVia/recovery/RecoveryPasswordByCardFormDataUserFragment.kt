/*
 * Collects a user's identity data for password recovery (name, last names, birthday, card or
 * account, NIP) and offers each field's text changes and the continue button's clicks as
 * Observables to the presenter created in providePresenter. The RecoveryPasswordFormView methods
 * it implements are how results come back: per-field error states, a loading dialog, a
 * service-error dialog, and messages or a return to login sent to the host activity's
 * RecoveryPasswordCallback. Views are looked up by id on every call through requireView, so these
 * methods only work between onViewCreated and onDestroyView. showLoading must run before
 * hideLoading, because loadingDialog is lateinit and only showLoading assigns it.
 */
package ObmeVia.recovery

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTrackerImp
import mx.com.dradatro.bancadigital.login.presentation.presenter.recovery.RecoveryPasswordByCardFormDataUserPresenter
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.RecoveryPasswordCallback
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.view.RecoveryPasswordFormView
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

import rx.Observable

import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.input.DateTextWatcher

/**
 * Also acts as its own TextView.OnEditorActionListener, which setupViews attaches to the NIP field
 * so a keyboard action can submit the form.
 */
class RecoveryPasswordByCardFormDataUserFragment : TiFragment<RecoveryPasswordByCardFormDataUserPresenter, RecoveryPasswordFormView>(), RecoveryPasswordFormView, TextView.OnEditorActionListener {

    private val TAG = "RecoveryPasswordByCardF"

    /**
     * Read from the ARG_USERNAME argument in onCreate; it stays null when the fragment has no
     * arguments.
     */
    private var username: String? = null
    /**
     * Assigned only in onAttach from the host activity; showMessage and backToLogin go through it.
     */
    private lateinit var callback: RecoveryPasswordCallback
    /**
     * showLoading replaces this with a new dialog on each call, so hideLoading dismisses only the
     * most recently shown one.
     */
    private lateinit var loadingDialog: LoadingDialogFragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement RecoveryPasswordCallback, since this cast is the
            // only place callback is set.
            callback = activity as RecoveryPasswordCallback
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With arguments present, the username key must be in them, or the !! throws; newInstance
        // always puts it there.
        arguments?.apply {
            username = getString(ARG_USERNAME)!!
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recovery_password_by_card_form_data_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // These shared header views are hidden on this screen, and the title and subtitle are set
        // to this form's strings.
        requireView().findViewById<AppCompatImageView>(ViewIds.icInfo).visibility = View.INVISIBLE
        requireView().findViewById<View>(ViewIds.tooltipSecureKey).visibility = View.GONE
        requireView().findViewById<View>(ViewIds.progressBar).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.lbl_validate_account)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text = getString(R.string.subtitle_tb_form_rp)

        // The close icon behaves like the system back button and leaves the handling to the
        // activity.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { activity?.onBackPressed() }

        val etBirthday = requireView().findViewById<EditText>(ViewIds.etBirthday)
        DateTextWatcher(etBirthday, this, context)

        // Makes onEditorAction below receive IME actions from the NIP field.
        requireView().findViewById<EditText>(ViewIds.etNip).setOnEditorActionListener(this)

        context?.let {

            // A tracking event is sent each time the views are set up; trackFormEvent sends a
            // second event with a different tag.
            val trackerImp = RecoveryPasswordTrackerImp(it)
            trackerImp.trackRecoveryPassword("2", mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_27)
        }
    }

    override fun providePresenter(): RecoveryPasswordByCardFormDataUserPresenter {
        // The presenter gets this fragment as its view, so every Observable and setter below is
        // reached through it.
        return RecoveryPasswordByCardFormDataUserPresenter(this)
    }

    override fun getName(): Observable<CharSequence> {
        // RxTextView.textChanges emits the field's current text when subscribed, then each later
        // edit; each call returns a new Observable bound to a fresh lookup of the view.
        return RxTextView.textChanges(requireView().findViewById(ViewIds.etName))
    }

    override fun nipInput(): Observable<CharSequence> {
        return RxTextView.textChanges(requireView().findViewById(ViewIds.etNip))
    }

    override fun cardOrAccountInput(): Observable<CharSequence> {
        return RxTextView.textChanges(requireView().findViewById(ViewIds.etCardOrAccount))
    }

    override fun birthdayInput(): Observable<CharSequence> {
        return RxTextView.textChanges(requireView().findViewById(ViewIds.etBirthday))
    }

    override fun showLoading() {
        loadingDialog = LoadingDialogFragment()
        // Requires the fragment to be attached to a fragment manager; the !! throws otherwise.
        loadingDialog.show(fragmentManager!!, null)
    }

    override fun secondLastNameInput(): Observable<CharSequence> {
        return RxTextView.textChanges(requireView().findViewById(ViewIds.etSecondLastName))
    }

    override fun lastNameInput(): Observable<CharSequence> {
        return RxTextView.textChanges(requireView().findViewById(ViewIds.etLastName))
    }

    private fun ensureErrorMessage(message: String): String {
        // An empty message such as "" falls back to the general service error string, while a
        // non-empty one such as "Timeout" is shown as is.
        return if (message.isNotEmpty()) message else getString(R.string.general_error_service)
    }


    override fun showServiceError(message: String, folio: String) {
        // When the fragment is detached the dialog is skipped entirely.
        if (context != null) {
            Utils.showServiceErrorFragment(fragmentManager!!, false, "", ensureErrorMessage(message),
                    folio, true, getString(R.string.btn_accept), false, "", object :
                    DialogCallbacks {
                // When DialogCallbacks reports onStart, the dialog is dismissed and the host
                // activity finished, which ends the whole recovery screen rather than only this
                // fragment.
                override fun onStart(dialog: Dialog?) {
                    dialog?.dismiss()
                    activity?.finish()
                }
            })
        }
    }

    override fun showMessage(message: String) {
        callback.onErrorMessage(message)
    }


    override fun continueClicks(): Observable<Void> {
        // Emits once per click, including the programmatic performClick from onEditorAction.
        return RxView.clicks(requireView().findViewById(ViewIds.btnContinue))
    }

    override fun setErrorAccount(isError: Boolean) {
        val msgError = resources.getString(R.string.recovery_password_account)
        // Each setError method follows one pattern: load its own message, then pass the field's
        // TextInputLayout and its wrapping LinearLayout to configErrorView2.
        configErrorView2(isError, msgError, requireView().findViewById(ViewIds.tilCardOrAccount), requireView().findViewById(ViewIds.llCardOrAccount))
    }

    override fun setErrorNip(isError: Boolean) {
        val msgError = resources.getString(R.string.recovery_password_nip)
        configErrorView2(isError, msgError, requireView().findViewById(ViewIds.tilNip),
                requireView().findViewById(ViewIds.llNip))
    }

    override fun setErrorLastName(isError: Boolean) {
        val msgError = resources.getString(R.string.recovery_password_lastname)
        configErrorView2(isError, msgError, requireView().findViewById(ViewIds.tilLastName), requireView().findViewById(ViewIds.llLastName))
    }

    override fun setErrorName(isError: Boolean) {
        val msgError = resources.getString(R.string.recovery_password_name)
        configErrorView2(isError, msgError, requireView().findViewById(ViewIds.tilName), requireView().findViewById(ViewIds.llName))
    }

    override fun setErrorBirthday(isError: Boolean) {
        val msgError = resources.getString(R.string.recovery_password_birthday)
        configErrorView2(isError, msgError, requireView().findViewById(ViewIds.tilBirthday), requireView().findViewById(ViewIds.llBirthday))
    }

    override fun backToLogin() {
        callback.onBackToLogin()
    }

    // "Next" on the NIP field hides the keyboard and submits the form
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var res = false
        // Only IME_ACTION_NEXT is consumed by returning true; any other action returns false so
        // the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Needs an attached activity, because the !! throws when activity is null.
            KeyboardUtils.hideKeyboard(activity!!)
            requireView().findViewById<View>(ViewIds.btnContinue).performClick()
            res = true
        }
        return res
    }

    override fun trackFormEvent() {
        context?.let {

            val trackerImp = RecoveryPasswordTrackerImp(it)
            trackerImp.trackRecoveryPassword("2", mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_28)
        }
    }

    override fun hideLoading() {
        // Throws if showLoading has never run, since loadingDialog would still be uninitialized.
        loadingDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Sets or clears the text field's error message and swaps the wrapper's background, so the
     * message and the red border change together.
     */
    private fun configErrorView2(isError: Boolean, msgError: String, til: TextInputLayout, ll: LinearLayout) {
        if (isError) {
            til.error = msgError
            // The error background depends on BadApplication.themePosition: a value of 0 selects the
            // light drawable and any other value selects the dark variant. This must stay in step
            // with the non-error branch below.
            ll.background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
        } else {
            // An empty string clears the error text shown by TextInputLayout.
            til.error = ""
            // Restores the normal background using the same themePosition split as the error
            // branch.
            ll.background = ContextCompat.getDrawable(requireContext(), if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
    }

    companion object {
        private const val ARG_USERNAME = "username"

        /**
         * Storing the username under ARG_USERNAME meets the precondition onCreate has when it
         * reads that key.
         */
        fun newInstance(username: String): RecoveryPasswordByCardFormDataUserFragment {
            val fragment = RecoveryPasswordByCardFormDataUserFragment()
            val args = Bundle()
            args.putString(ARG_USERNAME, username)
            fragment.arguments = args
            return fragment
        }
    }
}
