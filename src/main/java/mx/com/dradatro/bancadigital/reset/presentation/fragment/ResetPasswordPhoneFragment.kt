/*
 * Drives the phone-number step of a password reset as the view of a ThirtyInch presenter, which
 * providePresenter builds. The presenter reads input through observeMobileInput and
 * observeSubmitClicks. It answers through showInputError, showProgress and hideProgress,
 * showMessage, showSuccess and showForm. On showSuccess the fragment opens an
 * AuthenticateDialogFragment at the HOTWORD stage with itself as the callback. A SUCCESS result
 * sends the token to presenter.submitResetPassword, and FAIL or CANCEL only dismiss the dialog.
 * Error code -5255 ends in a fresh task at LoginActivity, and every other code shows a plain
 * alert.
 */
package mx.com.dradatro.bancadigital.reset.presentation.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.reset.presentation.presenter.ResetPasswordPresenter
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetPasswordView
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.repository.ResetRepository as PhotographyRepository
import ObmeVia.photographyservice.PhotographyService
import ObmeVia.reset.ResetUseCase
import com.jakewharton.rxbinding.widget.RxTextView
import com.jakewharton.rxbinding.view.RxView

/**
 * Serves two roles: the presenter's ResetPasswordView and the AuthenticateCallback that the dialog
 * opened in showSuccess reports back to.
 */
class ResetPasswordPhoneFragment : TiFragment<ResetPasswordPresenter, ResetPasswordView>(), ResetPasswordView, AuthenticateCallback {

    /**
     * Set in showSuccess and dismissed in onAuthenticationResult, so it points at the most
     * recently shown authentication dialog.
     */
    private var authenticateDialog: AuthenticateDialogFragment? = null
    /**
     * Stays null when the host does not implement the interface, and every use goes through ?. so
     * the callback is optional.
     */
    private var listener: PhoneFragmentListener? = null
    /**
     * Each showProgress replaces this reference, so hideProgress dismisses only the dialog from
     * the latest showProgress call.
     */
    private var loadingDialog: LoadingDialogFragment? = null

    /**
     * The host is told through this after showForm empties the phone field.
     */
    interface PhoneFragmentListener {
        fun onInputCleared()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast targets a nullable type, so a null activity gives null. A non-null activity
            // that lacks the interface throws ClassCastException, which the catch below absorbs,
            // leaving listener null.
            listener = activity as PhoneFragmentListener?
        } catch (e: ClassCastException) {
            // the host activity does not implement PhoneFragmentListener
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_reset_password_phone,
                container,
                false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close icon finishes the host activity, which ends the whole reset flow rather than
        // only popping this fragment.
        view.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                activity!!.finish()
            }
        })

        view.findViewById<TextView>(ViewIds.tvTitleBar).text = getText(R.string.title_forgot_password)
        view.findViewById<TextView>(ViewIds.tvSubtitleBar).text = getText(R.string.subtitle_forgot_password)
        // The flashbar and the secondary continue button stay hidden on this screen.
        view.findViewById<LinearLayout>(ViewIds.llFlashbarPhone).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE

        view.findViewById<EditText>(ViewIds.edtMobile).addTextChangedListener(
                PhoneNumberTextWatcher.create(view.findViewById(ViewIds.edtMobile), context!!)
        )
        view.findViewById<EditText>(ViewIds.edtMobile).setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // clear any previous error state as soon as the user touches the field
                view.findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).setError(null)
                // A themePosition of 0 selects the light drawable, and any other value selects the
                // dark one.
                view.findViewById<LinearLayout>(ViewIds.lyPhoneNumber)
                        .setBackground(ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark))

                // Passes the event on to the field's own handling so focus and cursor still work.
                // It returns true only when v is null.
                return v?.onTouchEvent(event) ?: true
            }

        })
    }

    /**
     * requireView throws when no view exists, so the presenter must subscribe between
     * onViewCreated and onDestroyView. Each call wraps the field that is current at that moment.
     */
    override fun observeMobileInput(): Observable<CharSequence> =
            RxTextView.textChanges(requireView().findViewById(ViewIds.edtMobile))

    /**
     * A tap on btnContinue and any keyboard editor action on the phone field both count as a
     * submit, merged into one stream of untyped events.
     */
    override fun observeSubmitClicks(): Observable<Any> =
            Observable.merge(
                    RxView.clicks(requireView().findViewById<Button>(ViewIds.btnContinue)),
                    RxTextView.editorActions(requireView().findViewById<EditText>(ViewIds.edtMobile))
            )

    /**
     * Uses view!! and context!!, so it needs an attached fragment with a live view. EMPTY and
     * INVALID produce the same message and styling, and NONE restores the normal background.
     */
    override fun showInputError(error: ResetPasswordView.INPUT_ERROR) {
        when (error) {
            ResetPasswordView.INPUT_ERROR.MOBILE_ERROR_NONE -> {
                view!!.findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error = null
                view!!.findViewById<LinearLayout>(ViewIds.lyPhoneNumber)
                        .setBackground(ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
                        else R.drawable.sds_corner_edittext_dark))
            }
            ResetPasswordView.INPUT_ERROR.MOBILE_ERROR_EMPTY -> {
                view!!.findViewById<TextInputLayout>(ViewIds.tilPhoneNumber)
                        .error = getString(R.string.phonenumber_null)
                view!!.findViewById<LinearLayout>(ViewIds.lyPhoneNumber)
                        .setBackground(ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark))
                // Focus returns to the phone field so the user can correct it at once.
                view!!.findViewById<EditText>(ViewIds.edtMobile).requestFocus()
            }
            ResetPasswordView.INPUT_ERROR.MOBILE_ERROR_INVALID -> {
                view!!.findViewById<TextInputLayout>(ViewIds.tilPhoneNumber)
                        .error = getString(R.string.phonenumber_null)
                view!!.findViewById<LinearLayout>(ViewIds.lyPhoneNumber)
                        .setBackground(ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
                        else R.drawable.sds_corner_edittext_error_dark))
                view!!.findViewById<EditText>(ViewIds.edtMobile).requestFocus()
            }
        }
    }

    /**
     * The errorCode decides which dialog showErrorDialog shows.
     */
    override fun showMessage(message: String, errorCode: Int) {
        showErrorDialog(message, errorCode)
    }

    override fun showProgress() {
        loadingDialog = LoadingDialogFragment.show(fragmentManager!!)
    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    override fun showSuccess() {
        val fragmentManager = this.fragmentManager!!
        // Finding any dialog already shown under the same tag and dismissing it first keeps
        // repeated showSuccess calls from stacking dialogs.
        val tag = AuthenticateDialogFragment.tag
        val fragment = fragmentManager.findFragmentByTag(tag)
        authenticateDialog = fragment as? AuthenticateDialogFragment
        authenticateDialog?.dismissFromParent()

        // The dialog is set up for fingerprint or hotword only: no lost-password link, no cancel
        // button and no OTP. Results reach onAuthenticationResult because this fragment is passed
        // as its interface.
        authenticateDialog = AuthenticateDialogFragment().apply {
            setLostPasswordVisible(false)
            setCancelVisible(false)
            setFingerprintEnabled(true)
            setOtpEnabled(false)
            setStage(AuthenticateDialogFragment.Stage.HOTWORD)
            setDialogInterface(this@ResetPasswordPhoneFragment)
            // Uses the same tag as the lookup above, so the next showSuccess can find and replace
            // this dialog.
            show(fragmentManager, tag)
        }
    }

    override fun showForm() {
        // Emptying the text also emits an empty value on the textChanges stream from
        // observeMobileInput before the host is notified.
        view!!.findViewById<EditText>(ViewIds.edtMobile).setText("")
        listener?.onInputCleared()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun providePresenter(): ResetPasswordPresenter {
        // One session repository instance is shared by the PhotographyService builder and the
        // ResetUseCase, so both work on the same session data.
        val sessionRepository = SessionDataRepositoryImpl()

        val photographyService = PhotographyService.Builder(sessionRepository).build()
        val photographyRepository = PhotographyRepository(photographyService)

        val userAgentProvider = DefaultUserAgentProvider()

        // The chain is service, then repository, then use case, then presenter. The use case also
        // takes a user-agent provider.
        val resetPasswordUseCase = ResetUseCase(photographyRepository, userAgentProvider, sessionRepository)

        return ResetPasswordPresenter(resetPasswordUseCase)
    }

    override fun onAuthenticationResult(status: AuthenticateDialogFragment.Status?,
                                        authResult: AuthResult?) {
        // A null status or any other value falls through to else and leaves the dialog open.
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                authenticateDialog?.dismissFromParent()
                // A SUCCESS result is assumed to carry a non-null authResult. Its token goes to
                // the presenter, which carries out the reset.
                presenter.submitResetPassword(authResult!!.token)
            }
            AuthenticateDialogFragment.Status.FAIL -> {
                authenticateDialog?.dismissFromParent()
            }
            AuthenticateDialogFragment.Status.CANCEL -> {
                authenticateDialog?.dismissFromParent()
            }
            else -> {}
        }
    }

    fun onEmptyAction() {

    }

    private fun showErrorDialog(message: String, errorCode: Int) {
        // Only -5255 is routed to the dialog that goes back to login, and every other code, 0
        // included, gets the generic alert.
        when (errorCode) {
            // this code sends the user back to the login screen
            -5255 -> {
                // Shown on the host activity's supportFragmentManager. All three callbacks below
                // do the same thing: dismiss the dialog and restart at LoginActivity.
                Utils.showDialog(activity!!.supportFragmentManager,
                        false,
                        "Operación no realizada",
                        message,
                        "",
                        false,
                        "",
                        true,
                        "SALIR", object : DialogCallbacks {
                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        val intent = Intent(activity, LoginActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK makes LoginActivity the root of a new
                        // task, so Back cannot return to the reset screen.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        // LoginActivity receives HIDE_DIALOG_FINGER set to true.
                        intent.putExtra("HIDE_DIALOG_FINGER", true)
                        startActivity(intent)
                    }

                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        val intent = Intent(activity, LoginActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("HIDE_DIALOG_FINGER", true)
                        startActivity(intent)
                    }

                    override fun onCancel(dialog: Dialog?) {
                        // dialog!! throws if the cancel callback arrives with a null dialog.
                        dialog!!.dismiss()
                        val intent = Intent(activity, LoginActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra("HIDE_DIALOG_FINGER", true)
                        startActivity(intent)
                    }
                })
            }
            else -> {
                // The title and the second button text are empty, and the only labelled button is
                // the accept string. No callbacks are passed, so closing the alert has no further
                // effect.
                Utils.showAlertDialog(context!!,
                        "",
                        message,
                        getString(R.string.btn_accept),
                        null,
                        "",
                        null, null)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment is created without an arguments bundle.
         */
        fun newInstance(): ResetPasswordPhoneFragment {
            return ResetPasswordPhoneFragment()
        }
    }
}
