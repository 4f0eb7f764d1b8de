/*
 * Collects a mobile number to unlock a user, checks it through the presenter, then opens an
 * authentication dialog. onViewCreated wires the close button, phone field, continue button and
 * keyboard action, and reads the alias argument that newInstance stores. A valid tap opens the
 * dialog. Its callback either starts a selfie activity under request code 44, whose result can
 * close the host activity, or, on success, passes the token and alias to the presenter's
 * unlockUser. The presenter calls back through the view methods to store the name, show or hide
 * the loading dialog and mark input errors.
 */
package mx.com.dradatro.bancadigital.unlockuser.view

import ObmeVia.AuthTokenContracts.AuthResult
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.dialog.LoadingDialogFragment
import com.jakewharton.rxbinding.widget.RxTextView
import ObmeVia.unlockuser.UnlockUserPresenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserEventTracker
import mx.com.dradatro.bancadigital.unlockuser.data.analitycs.UnlockUserTracker.UnlockUserEvent
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

/**
 * TiFragment pairs this fragment with the presenter from providePresenter, and the fragment itself
 * is the view the presenter calls back.
 */
class UnlockUserFragment2 : TiFragment<UnlockUserPresenter, UnlockUserView>(), UnlockUserView {
    /**
     * Set in onAttach from the host activity; it stays null when the cast fails, and then a submit
     * does nothing.
     */
    private var listener: UnlockUserListener? = null
    /**
     * Holds whichever name the presenter passed last through showMobileNumber or showUserName; it
     * goes to the listener on submit and to the selfie activity as NAME_USER.
     */
    private var userName = ""
    private var userAlias = ""
    /**
     * The dialog from showAuthenticateDialog, kept so its callback and onCancelRequested can
     * dismiss it; onCancelRequested needs showAuthenticateDialog to have run first.
     */
    private var authenticateFragment: AuthenticateDialogFragment? = null
    /**
     * Replaced with a new instance each time the loading view is shown.
     */
    private var loadingFragment: LoadingDialogFragment? = null

    override fun providePresenter(): UnlockUserPresenter {
        return UnlockUserPresenter(context)
    }

    interface UnlockUserListener {
        fun onNameConfirmed(userName: String)
    }

    override fun onSubmitRequested() {
        listener?.onNameConfirmed(userName)
    }

    override fun onCancelRequested() {
        authenticateFragment!!.dismiss()
    }

    /**
     * Both setters write the same field, so the later call wins.
     */
    override fun showMobileNumber(name: String) {
        userName = name
    }

    override fun showUserName(name: String) {
        userName = name
    }

    /**
     * The old loading dialog is dismissed before a new one is shown, so two never stack; FORM_VIEW
     * only dismisses, and other values do nothing.
     */
    override fun showDisplay(displayView: UnlockUserView.DisplayView) {
        when (displayView) {
            UnlockUserView.DisplayView.LOADING_VIEW -> {
                loadingFragment?.dismiss()
                loadingFragment = LoadingDialogFragment()
                loadingFragment?.show(fragmentManager!!, null)
            }
            UnlockUserView.DisplayView.FORM_VIEW -> loadingFragment?.dismiss()
            else -> {
            }
        }
    }

    /**
     * Only request code 44 from onSelfieRequested is handled. RESULT_OK (-1) is copied to the host
     * activity, and then any code other than 1 finishes it, so both -1 and RESULT_CANCELED (0)
     * close the screen while 1 leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 44) {
            if (resultCode == Activity.RESULT_OK) {
                activity!!.setResult(Activity.RESULT_OK)
            }
            if(resultCode != 1){activity!!.finish()}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement UnlockUserListener throws here; the exception is
            // logged and the listener stays null.
            listener = activity as UnlockUserListener?
        } catch (castException: ClassCastException) {
            AppLogger.logException(TAG, castException.message, castException.cause)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates without attaching to the container; the parent adds the returned view.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_unlock_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.green_dropdown_open, 0)
        val ivClose:AppCompatImageView = requireView().findViewById(ViewIds.ivClose)
        // Closing finishes the host activity and also pops the fragment back stack.
        ivClose!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity!!.finish()
                fragmentManager!!.popBackStack()
            }
        })
        // Throws when the userAlias argument is missing; newInstance always sets it.
        userAlias = arguments!!.getString("userAlias")!!

        val tituloError: TextView = requireView().findViewById(ViewIds.tvTitleBar)
        tituloError.text = getString(R.string.title_unlock_user)

        val textError: TextView = requireView().findViewById(ViewIds.tvSubtitleBar)
        textError.text = getString(R.string.subtitle_unlock_user)

       val btnHome: Button = requireView().findViewById(ViewIds.btnContinue)
        btnHome.text = getString(R.string.btn_continue)
        val btnSecContinue:TextView = requireView().findViewById(ViewIds.btnSecContinue)
        // Only the main continue button is used on this screen.
        btnSecContinue.visibility = View.GONE

        // Formats the phone number as it is typed.
        requireView().findViewById<EditText>(ViewIds.edtMobile).addTextChangedListener(PhoneNumberTextWatcher.Factory.create(requireView().findViewById<EditText>(ViewIds.edtMobile), this.context!!))

        // Runs once, 200 ms after setup, to focus the phone field, restore its normal frame, clear
        // any error and raise the keyboard.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                requireView().findViewById<EditText>(ViewIds.edtMobile).requestFocus()
                // themePosition 0 picks the light corner drawable and any other value picks the dark
                // one; the error drawables below follow the same rule.
                requireView().findViewById<LinearLayout>(ViewIds.lyPhoneNumber).background = ContextCompat.getDrawable(this@UnlockUserFragment2.context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error = null
                KeyboardUtils.showKeyboard(requireView().findViewById<EditText>(ViewIds.edtMobile))
            }
        }, 200)

        // A valid number opens the dialog and logs an event; an invalid one gets the null-number
        // message, the error frame and focus.
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (getPresenter().isMobileValid(this@UnlockUserFragment2)) {
                    showAuthenticateDialog()
                    // Brief lock against double taps
                    requireView().findViewById<Button>(ViewIds.btnContinue).isEnabled = false
                    // Re-enables the button 100 ms later.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            requireView().findViewById<Button>(ViewIds.btnContinue).isEnabled = true
                        }
                    }, 100)
                    UnlockUserEventTracker(context).trackEvent(UnlockUserEvent.ON_UNLOCKUSER_TAG_1)
                } else {
                    requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error = getString(R.string.phonenumber_null)
                    requireView().findViewById<LinearLayout>(ViewIds.lyPhoneNumber).background = ContextCompat.getDrawable(this@UnlockUserFragment2.context!!, if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
                    requireView().findViewById<EditText>(ViewIds.edtMobile).requestFocus()
                }
            }
        })
        // The keyboard's Next action acts like a tap on continue; other actions return false, so
        // the system handles them.
        requireView().findViewById<EditText>(ViewIds.edtMobile).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    requireView().findViewById<Button>(ViewIds.btnContinue).performClick()
                    handled = true
                }
                return handled
            }
        })

        // Logs that the screen was shown.
        UnlockUserEventTracker(context).trackEvent(UnlockUserEvent.ON_UNLOCKUSER_TAG)

    }

    /**
     * Applies the presenter's validation result: NONE clears the message, EMPTY and INVALID set
     * their own text and refocus the field, and any other value is ignored.
     */
    override fun showInputError(error: UnlockUserView.InputError) {
        when (error) {
            UnlockUserView.InputError.MOBILE_ERROR_NONE -> requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error = null
            UnlockUserView.InputError.MOBILE_ERROR_EMPTY -> {
                requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error = getString(R.string.error_field_required)
                requireView().findViewById<EditText>(ViewIds.edtMobile).requestFocus()
            }
            UnlockUserView.InputError.MOBILE_ERROR_INVALID -> {
                requireView().findViewById<TextInputLayout>(ViewIds.tilPhoneNumber).error = getString(R.string.error_invalid_mobile_number)
                requireView().findViewById<EditText>(ViewIds.edtMobile).requestFocus()
            }
            else -> {
            }
        }
    }

    /**
     * Emits the phone field's text on each change; it needs the view to exist, since requireView
     * throws before onViewCreated.
     */
    override fun mobileNumberChanges(): rx.Observable<CharSequence> {
        return RxTextView.textChanges(requireView().findViewById<EditText>(ViewIds.edtMobile))
    }

    /**
     * Logs an event, replaces any earlier dialog, configures a new one and shows it under the
     * shared tag.
     */
    override fun showAuthenticateDialog() {
        val event = UnlockUserEvent.ON_UNLOCKUSER_TAG_2
        UnlockUserEventTracker(context).trackEvent(event)
        val fragmentManager = fragmentManager!!

        // Dismiss any dialog left over from a previous attempt
        var fragment: Fragment? = fragmentManager.findFragmentByTag(AuthenticateDialogFragment.getTag())
        // The safe cast skips a fragment of another type found under the same tag.
        authenticateFragment = fragment as? AuthenticateDialogFragment

        if (authenticateFragment != null) {
            authenticateFragment!!.dismiss()
        }

        // Each call builds a fresh dialog, so settings and callback never carry over.
        authenticateFragment = AuthenticateDialogFragment()

        // The dialog opens at the hotword stage, with secure mode off, the lost-password option
        // hidden and fingerprint not skipped.
        authenticateFragment!!.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        authenticateFragment!!.setSecureMode(false)
        authenticateFragment!!.setLostPasswordVisible(false)
        authenticateFragment!!.setSkipFingerprint(false)
        authenticateFragment!!.setDialogInterface(object : AuthenticateCallback {
            override fun onSelfieRequested() {
                UnlockUserEventTracker(context).trackEvent(UnlockUserEvent.ON_UNLOCKUSER_TAG_3)
                // The selfie screen gets the stored name and the presenter's current mobile
                // number.
                val selfieactivity = Intent(this@UnlockUserFragment2.context, UnlockUserSelfieActivity::class.java)
                selfieactivity.putExtra("NAME_USER",getUserName())
                selfieactivity.putExtra("NUMBER_MOBILE",getPresenter().mobileNumber)
                // Request code 44 is what onActivityResult matches.
                startActivityForResult(selfieactivity,44)
            }
            override fun handleStatus(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        if(authenticateFragment != null) {
                            authenticateFragment!!.dismiss()
                        }
                        // A SUCCESS status needs a non-null result, because its token is read with
                        // !!; the alias comes from the fragment arguments.
                        getPresenter().unlockUser(this@UnlockUserFragment2, result!!.token, getUserAlias())
                    }
                    // CANCEL and FAIL only close the dialog and leave the form as it is for
                    // another attempt.
                    AuthenticateDialogFragment.Status.CANCEL -> {
                        if(authenticateFragment  != null) {
                            if(authenticateFragment  != null) {
                                authenticateFragment!!.dismiss()
                            }
                        }
                    }
                    AuthenticateDialogFragment.Status.FAIL -> {
                        if(authenticateFragment  != null) {
                            if(authenticateFragment  != null) {
                                authenticateFragment!!.dismiss()
                            }
                        }
                    }
                    else -> {}
                }
            }

            override fun onDismiss() {
            }
        })
        // The tag used here is the one the next call looks up to dismiss this dialog.
        authenticateFragment!!.show(fragmentManager, AuthenticateDialogFragment.getTag())
    }

    fun  getUserName(): String {
        return  userName
    }

    fun  getUserAlias(): String {
        return  userAlias
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The tag property exposes the class's canonical name, which is also the TAG used for logging.
     */
    companion object UnlockUserFragmentFactory {
        private val TAG = UnlockUserFragment2::class.java.canonicalName

        val tag: String
            get() = TAG

        /**
         * Stores the alias under userAlias, the key onViewCreated reads.
         */
        fun newInstance(aliasUser:String): UnlockUserFragment2 {
            val fragment = UnlockUserFragment2()
            val args = Bundle()
            args.putString("userAlias", aliasUser)
            fragment.arguments = args
            return fragment
        }
    }
}
