/*
 * Runs the welfare sign-up screen: the user name is filled in from the arguments, and the user
 * enters and confirms a password. The class is the view for SignUpUsernamePresenter. newInstance
 * puts a WelfareUser into the arguments; onAttach reads that user back and takes the hosting
 * activity as WelfareListener; onViewCreated fills the form and wires the field listeners.
 * Text-change and submit streams are exposed to the presenter, and the overridden view methods
 * redraw errors, rule checks and screen changes. On acceptance the hotword is stored on the
 * WelfareUser and the host shows CreateNipFragment, while a fingerprint switch can open an
 * authentication dialog whose outcome is kept in the switch's tag.
 */
package ObmeVia.welfare

import ObmeVia.confirmnip2.CreateNipFragment
import ObmeVia.presenter.SignUpUsernamePresenter
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import ObmeVia.permissions.PermissionRequester
import ObmeVia.welfare2.WelfareListener
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_welfare_signup_user.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.security.fingerprint.FingerprintAuthenticationDialogFragment
import mx.com.dradatro.bancadigital.security.fingerprint.FingerprintCallback
import mx.com.dradatro.bancadigital.welfare.domain.entity.WelfareUser
import mx.com.dradatro.bancadigital.welfare.presentation.view.SignUpUsernameWelfareView
import mx.com.dradatro.bancadigital.welfare.presentation.view.SignUpUsernameWelfareView.DisplayView
import mx.com.dradatro.bancadigital.welfare.presentation.view.SignUpUsernameWelfareView.INPUT_ERROR
import mx.com.dradatro.bancadigital.welfare.util.WelfareAnalytics
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable

/**
 * Create it through newInstance so the WelfareUser argument exists, because onViewCreated,
 * isFormValid, showFieldValue and showFormErrors read welfareUser with !! and throw when it is
 * null.
 */
class SignUpUsernameWelfareFragment : TiFragment<SignUpUsernamePresenter, SignUpUsernameWelfareView>(),
        SignUpUsernameWelfareView {

        /**
         * Both location permissions are requested together by observeFormValid.
         */
        private val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /**
         * Passed to requestPermissions for the fingerprint permission so the platform's result can
         * be matched to that request.
         */
        private val requestCode: Int = 102

        @SuppressLint("CheckResult")
        override fun observeFormValid(): Observable<Boolean?> {
            // PermissionRequester is built from the activity, so this may only be called while the
            // fragment is attached. The values the returned stream emits come from
            // PermissionRequester's request.
            val permissionRequest = PermissionRequester(activity!!)
            return permissionRequest.request(
                *locationPermissions
            )
        }

        /**
         * Set in onAttach; showView, showFieldValue and the rest use it with !!, so it must be a
         * WelfareListener before any of them runs.
         */
        private var host: WelfareListener? = null
        /**
         * Read from the arguments in onAttach and again in getWelfareUser; showFieldValue writes
         * the hotword data into it before handing it to the host.
         */
        private var welfareUser: WelfareUser? = null

        /**
         * Created lazily on the first showFingerprintDialog call and reused afterwards, so the
         * same dialog instance is shown again.
         */
        private var fingerprintDialog: FingerprintAuthenticationDialogFragment? = null

        fun trackCreatePasswordView() {
            // Called once from onViewCreated, so the event is logged each time the view is
            // created, including when the user comes back from the back stack.
            val tracker = WelfareAnalytics(context!!)
            tracker.trackEvent(WelfareTracker.WelfareEvent.ON_WELFARE_TAG_26,"rbn|creacontrasena|p", "", "", "")
        }

        override fun showView(displayView: DisplayView) {
            // LOADING_VIEW maps to host.onRetry and FORM_VIEW to host.onFinish; every other state
            // does nothing.
            when (displayView) {
                DisplayView.LOADING_VIEW -> host!!.onRetry()
                DisplayView.FORM_VIEW -> host!!.onFinish()
                else -> { }
            }
        }

        override fun showUsernameForm() {
            // The OK button calls performClick on btn_continue, so the click goes out again
            // through observeSubmitClicks (and logs its analytics event). The settings button
            // opens settings through KeyboardUtils.openSettings.
            Utils.showAlertDialog(context!!,
                getString(R.string.dialog_permission_denied_title),
                getString(R.string.dialog_permission_location_message),
                getString(R.string.scanner_action_ok),
                DialogInterface.OnClickListener { dialog, _ ->
                    btn_continue.performClick()
                    dialog.dismiss()
                },
                getString(R.string.btn_settings),
                DialogInterface.OnClickListener { dialog, _ ->
                    KeyboardUtils.openSettings(context!!)
                    dialog.dismiss()
                }, null)
        }

        /**
         * TAG is exposed only through fragmentTag, so callers get the tag without the private
         * constant.
         */
        companion object {
            private val TAG = "FragmentSignUsernameWelfare"
            private const val ARG_WELFARE_USER = "ARG_WELFARE_USER"

            fun newInstance(user: WelfareUser): SignUpUsernameWelfareFragment {
                val fragment =  SignUpUsernameWelfareFragment()
                val bundle = Bundle()
                // The user is stored as a Parcelable under ARG_WELFARE_USER, which is the key
                // onAttach and getWelfareUser read.
                bundle.putParcelable(ARG_WELFARE_USER, user)
                fragment.arguments = bundle
                return fragment
            }

            val fragmentTag: String
                get() = TAG
        }

    /**
     * Has no state, so the one shared object is enough for every message dialog built by
     * showMessage.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            dialog!!.dismiss()
        }
    }

    /**
     * Uses the synthetic view references, so it must run after the layout is inflated;
     * onViewCreated calls it once.
     */
    private fun setupInputListeners() {

        iv_ba_back.setOnClickListener {
            // The back arrow pops the fragment manager's back stack instead of finishing the
            // activity.
            fragmentManager!!.popBackStack()
        }



        // Touch and focus both clear the error text and restore the normal background, chosen by
        // whether themePosition is zero.
        edt_user.setOnTouchListener { v, event ->
            til_user.error = null
            edt_user.background = ContextCompat.getDrawable(context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                }
            )
            // Passing the event on to the view keeps normal EditText handling such as cursor
            // placement and focus. The listener returns that result, or true when the view is
            // null.
            v?.onTouchEvent(event) ?: true
        }

        // Runs on both gaining and losing focus, so the error is cleared in both cases, but the
        // rule checks are recomputed only on gain.
        edt_user.setOnFocusChangeListener { _, hasFocus ->
            til_user.error = null
            edt_user.background = ContextCompat.getDrawable(context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                }
            )
            // The hint panel is shown whether focus arrives or leaves. Only the confirm field's
            // focus listener hides it.
            view_hotword_features.visibility = View.VISIBLE
            if (hasFocus) {
                // The four password-only rules are hidden for the user field. The false values
                // passed below only set icons on rows that are already hidden, so just the length
                // and character rows matter.
                txv_repeat_feature.visibility = View.GONE
                txv_consecutive_feature.visibility = View.GONE
                txv_equal_user_feature.visibility = View.GONE
                txv_equal_bank_feature.visibility = View.GONE

                val hotWordsValidator = NipValidator
                val hasLenghtValid = hotWordsValidator.hasValidLength(edt_user.text.toString())
                val hasValidChar = hotWordsValidator.hasValidCharacters(edt_user.text.toString())

                showFormErrors(
                    lengthFlag = hasLenghtValid,
                    hasRepeatedChars = false,
                    hasConsecutiveChars = false,
                    hasValidChars = hasValidChar,
                    containsUser = false,
                    hasValidEntry = false
                )

            }

        }

        edt_password.setOnTouchListener { v, event ->
            til_password.error = null
            edt_password.background = ContextCompat.getDrawable(context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                }
            )
            v?.onTouchEvent(event) ?: true
        }

        edt_password.setOnFocusChangeListener { _, hasFocus ->
            view_hotword_features.visibility = View.VISIBLE
            til_password.error = null
            edt_password.background = ContextCompat.getDrawable(context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                }
            )
            // Shows all four password-only rule rows and re-evaluates every rule against the
            // current password.
            if (hasFocus) {

                txv_repeat_feature.visibility = View.VISIBLE
                txv_consecutive_feature.visibility = View.VISIBLE
                txv_equal_user_feature.visibility = View.VISIBLE
                txv_equal_bank_feature.visibility = View.VISIBLE

                    val hotWordsValidator = NipValidator

                    val hasLenghtValid = hotWordsValidator.hasValidLength(edt_password.text.toString())
                    val hasValidChar = hotWordsValidator.hasValidCharacters(edt_password.text.toString())

                    // The true defaults mean an empty or blank password shows the repeat,
                    // consecutive, user and bank rows with the inactive icon. For example, "   "
                    // trims to empty, so all four stay true.
                    var hasRepeated = true
                    var hasConsecutive = true
                    var hasUser = true
                    var hasValidEntry = true

                    if (edt_password.text.toString().trim().isNotEmpty()) {
                        hasRepeated = hotWordsValidator.hasRepeatedChars(edt_password.text.toString())
                        hasConsecutive = hotWordsValidator.hasConsecutiveChars(edt_password.text.toString())

                        // The user text is matched exactly and, ignoring case, against the password,
                        // so the user inside the password is caught in any mix of case.
                        hasUser = edt_password.text.toString().contains(edt_user.text.toString()) ||
                                edt_password.text.toString().contains(edt_user.text.toString(), ignoreCase = true)
                        // A true result here means the bank-name row gets the inactive icon in
                        // showFormErrors, because that row is drawn from the negated flag.
                        hasValidEntry = hotWordsValidator.containsBankName(edt_password.text.toString())

                    }


                    showFormErrors(
                        lengthFlag = hasLenghtValid,
                        hasRepeatedChars = hasRepeated,
                        hasConsecutiveChars = hasConsecutive,
                        hasValidChars = hasValidChar,
                        containsUser = hasUser,
                        hasValidEntry = hasValidEntry
                    )

            }

        }

        edt_confirm_password.setOnTouchListener { v, event ->
            til_confirm_password.error = null
            edt_confirm_password.background = ContextCompat.getDrawable(context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                }
            )
            v?.onTouchEvent(event) ?: true
        }

        // Ignores the focus direction. Entering or leaving the confirm field always hides the hint
        // panel and clears its error.
        edt_confirm_password.setOnFocusChangeListener { _, _ ->
            view_hotword_features.visibility = View.GONE
            til_confirm_password.error = null
            edt_confirm_password.background = ContextCompat.getDrawable(context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                }
            )

        }

        // When checked, a granted permission enables fingerprint and opens the dialog. Without the
        // permission, API M and above ask for it with requestCode, and older versions do nothing
        // while the switch stays checked.
        switch_finger.setOnClickListener {
            if (switch_finger.isChecked) {
                if (ContextCompat.checkSelfPermission(
                        view!!.context,
                        Manifest.permission.USE_FINGERPRINT
                    ) === PackageManager.PERMISSION_GRANTED
                ) {

                    AppUtils.setFingerprintEnabled(true, context)
                    showFingerprintDialog()

                } else if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
                    requestPermissions(arrayOf(Manifest.permission.USE_FINGERPRINT),
                        requestCode)
                }
            } else {
                // Clearing the tag on uncheck resets the success marker, so a later dialog
                // dismissal is judged only by a new authentication.
                switch_finger.tag = null
                AppUtils.setFingerprintEnabled(false, context)
            }
        }
    }


    /**
     * Built from context!!, so the presenter can only be provided while the fragment is attached.
     */
    override fun providePresenter(): SignUpUsernamePresenter = SignUpUsernamePresenter(context!!)

    /**
     * Named for the username but observes the password field; observePassword and
     * observeConfirmPassword are likewise crossed with other fields. SignUpUsernamePresenter's bind
     * methods cross them back, so each field still reaches its own check.
     */
    @SuppressLint("CheckResult")
    override fun observeUsername(): Observable<CharSequence> = RxTextView.textChanges(edt_password)

    /**
     * First clears the error and restores the normal background on whichever field has focus, then
     * shows the fingerprint dialog. If that dialog is already visible, nothing more happens.
     */
    fun showFingerprintDialog() {
        if (edt_user.hasFocus()) {
            til_user.error = null
            edt_user.background = ContextCompat.getDrawable(context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                }
            )
        }

        if (edt_password.hasFocus()) {
            til_password.error = null
            edt_password.background = ContextCompat.getDrawable(context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                }
            )
        }

        if (edt_confirm_password.hasFocus()) {
            til_confirm_password.error = null
            edt_confirm_password.background = ContextCompat.getDrawable(context!!,
                if (BadApplication.themePosition == 0) {
                    R.drawable.sds_corner_edittext
                } else {
                    R.drawable.sds_corner_edittext_dark
                }
            )
        }

        // First use: creates the dialog, gives it context, callbacks and the FINGERPRINT stage,
        // then shows it under DIALOG_FRAGMENT_TAG.
        if (fingerprintDialog === null) {
            fingerprintDialog = FingerprintAuthenticationDialogFragment()
            fingerprintDialog!!.setContext(context)
            fingerprintDialog!!.setCallback(object : FingerprintCallback {
                override fun onCancelled() {
                    fingerprintDialog?.dismissAllowingStateLoss()
                }

                // Setting the tag to "success" before the dismissal callback runs tells
                // onDismissed that authentication passed, so the switch stays checked.
                override fun onAuthenticated() {
                    if (fingerprintDialog != null) {
                        fingerprintDialog!!.dismissAllowingStateLoss()
                        switch_finger.tag = "success"
                    }
                }

                // With no success tag, a dismissal means authentication did not complete, so the
                // switch is unchecked and fingerprint is turned off again.
                override fun onDismissed() {
                    if (switch_finger.tag == null) {
                        switch_finger.isChecked = false
                        AppUtils.setFingerprintEnabled(false, context)
                    }
                }
            })
            fingerprintDialog!!.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT)
            fingerprintDialog!!.show(fragmentManager!!, "DIALOG_FRAGMENT_TAG")
        } else if (fingerprintDialog!!.isVisible === false) {
            fingerprintDialog!!.setContext(context)
            fingerprintDialog!!.setCallback(object : FingerprintCallback {
                override fun onCancelled() {
                    fingerprintDialog?.dismissAllowingStateLoss()
                }

                override fun onAuthenticated() {
                    if (fingerprintDialog != null) {
                        fingerprintDialog!!.dismissAllowingStateLoss()
                        switch_finger.tag = "success"
                    }
                }

                override fun onDismissed() {
                    if (switch_finger.tag == null) {
                        switch_finger.isChecked = false
                        AppUtils.setFingerprintEnabled(false, context)
                    }
                }
            })
            fingerprintDialog!!.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT)
            fingerprintDialog!!.show(fragmentManager!!, "DIALOG_FRAGMENT_TAG")
        }
    }

    /**
     * Each field has NONE, EMPTY and INVALID cases. NONE only removes the error text and leaves
     * the background, which the touch and focus listeners restore. EMPTY and INVALID move focus to
     * the field when needed, set the message and switch to the error background.
     */
    override fun showInputError(error: INPUT_ERROR) {
        when (error) {
            INPUT_ERROR.USERNAME_ERROR_NONE -> {
                til_user.error = null
            }
            INPUT_ERROR.USERNAME_ERROR_EMPTY -> {

                if (!edt_user.hasFocus()) {
                    til_user.requestFocus()
                }

                til_user.error = getString(R.string.signup_user_error_field_required)
                edt_user.background = ContextCompat.getDrawable(context!!,
                    R.drawable.sds_corner_edittext_error)
            }
            INPUT_ERROR.USERNAME_ERROR_INVALID -> {

                if (!edt_user.hasFocus()) {
                    edt_user.requestFocus()
                }

                til_user.error = getString(R.string.signup_user_username_validation_message)
                edt_user.background = ContextCompat.getDrawable(context!!,
                    R.drawable.sds_corner_edittext_error)
            }

            INPUT_ERROR.PASSWORD_ERROR_NONE -> {
                til_password.error = null
            }
            INPUT_ERROR.PASSWORD_ERROR_EMPTY -> {

                if (!edt_password.hasFocus()) {
                    edt_password.requestFocus()
                }

                til_password.error = getString(R.string.welfare_user_error_password)
                edt_password.background = ContextCompat.getDrawable(context!!,
                    R.drawable.sds_corner_edittext_error)
            }
            INPUT_ERROR.PASSWORD_ERROR_INVALID -> {

                if (!edt_password.hasFocus()) {
                    edt_password.requestFocus()
                }



                til_password.error = getString(R.string.welfare_user_password_validation)
                edt_password.background = ContextCompat.getDrawable(context!!,
                    R.drawable.sds_corner_edittext_error)
            }

            INPUT_ERROR.PASSWORD_CONFIRM_ERROR_NONE -> {
                til_confirm_password.error = null
            }
            INPUT_ERROR.PASSWORD_CONFIRM_ERROR_EMPTY -> {

                if (!edt_confirm_password.hasFocus()) {
                    edt_confirm_password.requestFocus()
                }


                til_confirm_password.error = getString(R.string.welfare_user_error_confirm_password)
                edt_confirm_password.background = ContextCompat.getDrawable(context!!,
                    R.drawable.sds_corner_edittext_error)
            }
            INPUT_ERROR.PASSWORD_CONFIRM_INVALID -> {

                if (!edt_confirm_password.hasFocus()) {
                    edt_confirm_password.requestFocus()
                }


                til_confirm_password.error = getString(R.string.signup_user_hotword_confirmation_validation_message)
                til_confirm_password.error = getString(R.string.signup_user_hotword_confirmation_validation_message)
                edt_confirm_password.background = ContextCompat.getDrawable(context!!,
                    R.drawable.sds_corner_edittext_error)
            }
            else -> { }
        }
    }

    /**
     * Positive flags (lengthFlag, hasValidChars) give the active icon when true. Negative flags
     * (repeated, consecutive, containsUser, hasValidEntry) give the active icon when false. For
     * example, hasRepeatedChars = true makes txv_repeat_feature show the inactive icon.
     */
    override fun showFormErrors(lengthFlag: Boolean, hasRepeatedChars: Boolean, hasConsecutiveChars: Boolean, hasValidChars: Boolean, containsUser: Boolean, hasValidEntry: Boolean) {

            tv_signup_user_hotword0.setCompoundDrawablesWithIntrinsicBounds(if (hasValidChars) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,0,0, 0)
            tv_signup_user_hotword5.setCompoundDrawablesWithIntrinsicBounds(if (lengthFlag) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,0,0, 0)
            txv_repeat_feature.setCompoundDrawablesWithIntrinsicBounds(if (!hasRepeatedChars) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,0,0, 0)
            txv_consecutive_feature.setCompoundDrawablesWithIntrinsicBounds(if (!hasConsecutiveChars) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,0,0, 0)
            txv_equal_user_feature.setCompoundDrawablesWithIntrinsicBounds(if (!containsUser) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,0,0, 0)
            txv_equal_bank_feature.setCompoundDrawablesWithIntrinsicBounds(if (!hasValidEntry) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,0,0, 0)

        // The birth-date row is updated only for a non-empty password, so an empty password leaves
        // whatever icon it had before. The check also needs welfareUser to be set.
        if (edt_password.text.isNotEmpty()) {

            val hotWordsValidator = NipValidator

            val hasEqualDate = hotWordsValidator.containsBirthDate(edt_password.text.toString(), welfareUser!!.birthday.toString())

            tv_signup_user_hotword6.setCompoundDrawablesWithIntrinsicBounds(if (hasEqualDate) R.drawable.ic_check_inactive_signup_user_wrapped else R.drawable.ic_check_active_signup_user_wrapped,0,0, 0)
        }
    }

    /**
     * Clicks on the button and editor actions on the confirm field are merged into one submit
     * stream. Only button clicks log the analytics event; submitting from the keyboard does not.
     */
    @SuppressLint("CheckResult")
    override fun observeSubmitClicks(): Observable<Any> {

        // The continue event is logged on each click of the continue button.

        return Observable.merge(
            RxView.clicks(btn_continue).doOnNext {
                WelfareAnalytics(context!!).trackEvent(WelfareTracker.WelfareEvent.ON_WELFARE_TAG_27,
                    "rbn|creacontrasena|bcontinuar", "", "", "")
            },
            RxTextView.editorActions(edt_confirm_password)
        )
    }

    /**
     * The arguments bundle goes to the fragment instance that is shown below.
     */
    override fun showFieldValue(hotword: String, flag: Boolean) {
        // The NIP fragment gets a bundle with "isBienestar" set to true. The hotword and flag are
        // written into welfareUser with a third argument of true, and the host receives the
        // updated user before the NIP fragment is shown.
        val nipArguments = Bundle()
        nipArguments.putBoolean("isBienestar", true)
        val nipFragment = CreateNipFragment.newInstance()
        nipFragment.arguments = nipArguments
        welfareUser!!.setHotwordData(hotword, flag, true)
        host!!.onUserLoaded(welfareUser!!)
        host!!.showFragment(nipFragment, CreateNipFragment.TAG)
    }

    override fun showMessage(message: String) {
        // Shows the message under the app name with one OK button that only dismisses. The second
        // button gets an empty label and no listener.
        Utils.showAlertDialog(context!!, getString(R.string.app_name), message, getString(R.string.scanner_action_ok),
            DismissClickListener, "", null, null)
    }

    /**
     * If the activity is not a WelfareListener, the cast throws before the arguments are read. The
     * exception is logged, and both host and welfareUser stay null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {

            host = activity as WelfareListener?

            val args = arguments
            if (args != null) {
                welfareUser = args.getParcelable(ARG_WELFARE_USER)
            }

        } catch (error: ClassCastException) {
            AppLogger.logException("FragmentVerificationCodeWelfare", error.message, error.cause)
        }
    }

    /**
     * Only inflates the layout without attaching it to the container; the parent fragment's own
     * onCreateView is not called.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welfare_signup_user, container, false)
    }

    /**
     * Sets the status bar color, fills the user field from welfareUser.user, sets the texts, wires
     * the listeners, hides the progress bar and logs the screen view, in that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)


        edt_user.setText(welfareUser!!.user)

        btn_continue.text = getString(R.string.btn_continue)


        tv_title_bar.text = "Crea tu contraseña"
        tv_subtitle_bar.text = getString(R.string.signup_welfare_user_subtitle)
        setupInputListeners()

        progressBar.visibility = View.GONE

        trackCreatePasswordView()

    }

    override fun observePassword(): Observable<CharSequence> = RxTextView.textChanges(edt_confirm_password)

    override fun observeConfirmPassword(): Observable<CharSequence> = RxTextView.textChanges(edt_user)

    /**
     * Returns true only when the WelfareUser's enabled flag is false; it throws if welfareUser was
     * never set.
     */
    override fun isFormValid(): Boolean = !welfareUser!!.enabled

    /**
     * Only hides the keyboard; the field text is left as it is.
     */
    override fun clearForm() {
        KeyboardUtils.hideKeyboard(activity!!)
    }

    /**
     * Only delegates to the parent, so no view references are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Whenever arguments exist, the field is reassigned from them on each call. Without arguments,
     * the current field is returned, which is null if onAttach never set it.
     */
    override fun getWelfareUser(): WelfareUser?  {

        val args = arguments
        if (args != null) {
            welfareUser = args.getParcelable(ARG_WELFARE_USER)
        }

        return welfareUser
    }

}
