/*
 * Hosts the screen where the user types a new password and confirms it, as a ThirtyInch TiFragment
 * tied to PreactivationPasswordPresenter, which calls back into the PreactivationPasswordView
 * methods implemented here. An integer status in the arguments selects the variant: it decides
 * whether the flash-bar look is shown, what happens after a successful change, and which of
 * isRecoveryMode, isPreactivationMode and hasPendingRecovery report true. After the view is
 * created, the Continue button hands off to the presenter's submit. The presenter reads the two
 * password fields through the RxTextView observables and answers with showInputError,
 * showPasswordRules, the progress methods or the success and recovery callbacks. Tokens from
 * authenticate dialogs are pushed into passwordSubject, and one fingerprint dialog instance is
 * kept and reused across switch taps.
 */
package mx.com.dradatro.bancadigital.migration.preactivation.password

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable
import rx.subjects.PublishSubject
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.analytics.AnalyticsHelper
import ObmeVia.analytics.AnalyticsHelperImpl
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import com.jakewharton.rxbinding.widget.RxTextView
import ObmeVia.session.SessionDataRepositoryImpl
import org.apache.commons.lang3.text.WordUtils
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationActivity
import mx.com.dradatro.bancadigital.migration.preactivation.password.PreactivationPasswordView.INPUT_ERROR
import mx.com.dradatro.bancadigital.migration.preactivation.presenter.PreactivationPasswordPresenter
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bancadigital.security.fingerprint.FingerprintAuthenticationDialogFragment
import mx.com.dradatro.bancadigital.security.fingerprint.FingerprintCallback
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Acts as its own AuthenticateCallback, so results routed to this fragment land in
 * onAuthenticateResult. showRecoverySuccess installs a separate anonymous callback on the dialog
 * it opens instead.
 */
class PreactivationPasswordFragment : TiFragment<PreactivationPasswordPresenter, PreactivationPasswordView>(), PreactivationPasswordView, AuthenticateCallback {

    companion object {
        private val TAG = PreactivationPasswordFragment::class.java.canonicalName

        /**
         * Exposes the private TAG, which is the class's canonical name, for use as the logging tag
         * in showRecoverySuccess.
         */
        val logTag: String
            get() = TAG

        /**
         * Stores the status under "EXTRA_STATUS", the key that onCreateView and onViewCreated read
         * back with getInt. Bundle.getInt returns 0 when the key is absent.
         */
        fun newInstance(status: Int): PreactivationPasswordFragment {
            val fragment = PreactivationPasswordFragment()
            val args = Bundle()
            args.putInt("EXTRA_STATUS", status)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onAttach only when the host implements FragmentListener. showRecoverySent calls it
     * with a safe call, so a null listener just means nothing is notified.
     */
    private var listener: FragmentListener? = null
    /**
     * A PublishSubject delivers a value only to subscribers present when onNext is called. Both
     * SUCCESS branches of the authenticate callbacks push the result token here.
     */
    private val passwordSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Replaced on every showProgress call. hideProgress dismisses it but keeps the reference, so
     * the next showProgress dismisses that same instance again before creating a new one.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    private var authenticateDialog: AuthenticateDialogFragment? = null
    /**
     * Created on the first showFingerprintDialog call and reused afterwards, with its callback
     * installed again each time it is shown.
     */
    private var fingerprintDialog: FingerprintAuthenticationDialogFragment? = null

    /**
     * showPasswordRules checks emptiness on edtUser when this is 1 and on edtPassword for any
     * other value. The password focus listener sets it to 2 before evaluating the rules.
     */
    private var inputMode: Int? = 0
    /**
     * Returned by getCurrentPassword and passed as the second argument of matchesCurrentHotword in
     * the password focus listener.
     */
    private var currentPassword: String = ""
    /**
     * Request code sent with the USE_FINGERPRINT permission request, which identifies that
     * request's result.
     */
    private val fingerprintRequestCode = 102
    /**
     * Nullable flag compared with == true, so null behaves like false. onCreateView sets it for
     * STATUS_PASSWORD, and onViewCreated reads it.
     */
    private var showFlashBar: Boolean? = false

    /**
     * Callback to the host activity. Its onFinish is called from showRecoverySent.
     */
    interface FragmentListener {
        fun onFinish()
    }

    /**
     * ThirtyInch calls this to obtain the presenter for this view, and it builds a fresh presenter
     * on each call.
     */
    override fun providePresenter(): PreactivationPasswordPresenter {
        return PreactivationPasswordPresenter()
    }

    /**
     * Builds a new repository backed by a new SessionDataRepositoryImpl on every call, so nothing
     * is cached in the fragment.
     */
    override fun getPasswordRepository(): PreactivationPasswordRepository {

        return PreactivationPasswordRepository(SessionDataRepositoryImpl())
    }


    override fun getUser(): AnalyticsHelper {
        return AnalyticsHelperImpl()
    }

    /**
     * RxTextView.textChanges emits the current text on subscription and then each edit. It
     * requires the view to exist, because getView()!! throws before onCreateView or after the view
     * is destroyed.
     */
    override fun newHotwordChanges(): Observable<CharSequence> {
        return RxTextView.textChanges(getView()!!.findViewById<View>(ViewIds.edtPassword) as EditText)
    }

    override fun confirmHotwordChanges(): Observable<CharSequence> {
        return RxTextView.textChanges(getView()!!.findViewById<View>(ViewIds.edtConfirmPassword) as EditText)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A cast to a nullable type still throws for a non-null context that lacks the
            // interface. The catch then leaves listener unchanged.
            listener = context as FragmentListener?
        } catch (e: ClassCastException) {
            // The host does not have to implement the listener
        }

    }

    /**
     * super is not called. The fragment inflates fragment_signup_user itself, and the user fields
     * in that layout are hidden later by hideUserFields.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_signup_user, container, false)
        // arguments!! throws if the fragment was created without arguments. newInstance always
        // supplies them.
        if (arguments!!.getInt("EXTRA_STATUS") == PreactivationActivity.STATUS_PASSWORD)
            showFlashBar = true

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Order matters. hideUserFields writes tvSubtitleBar and setupListeners makes ivClose pop
        // the back stack, and showFlashBar, when it runs afterwards, overwrites both: the subtitle
        // gets a string resource and ivClose finishes the activity instead.
        hideUserFields()
        setupListeners()
        val status = arguments!!.getInt("EXTRA_STATUS")
        // With STATUS_PASSWORD, onCreateView has already set showFlashBar to true, and
        // STATUS_SIGNUP is tested directly. Any other status keeps the plain layout.
        if (showFlashBar == true || status == PreactivationActivity.STATUS_SIGNUP) {
            showFlashBar()
        }


        // The corner drawable depends on BadApplication.themePosition: 0 selects the light variant,
        // anything else the dark one. The error drawables further down use the same mapping with
        // the comparison written the other way round.
        getView()!!.findViewById<EditText>(ViewIds.edtPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        // Pressing Done on the keyboard in the confirm field clicks Continue, so both ways of
        // submitting run through the same blocking-dialog path. Returning true consumes Done, and
        // false lets other actions get default handling.
        getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword)
                .setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        getView()!!.findViewById<Button>(ViewIds.btnContinue).performClick()
                        return@OnEditorActionListener true
                    }
                    false
                })
        getView()!!.findViewById<Button>(ViewIds.btnContinue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // presenter.submit runs inside the lambda handed to Utils.showBlockingDialog
                // together with the context and 200L, rather than directly in the click handler.
                Utils.showBlockingDialog(context!!, 200L) { getPresenter().submit() }
            }
        })

    }

    /**
     * Switches the screen to the update-password look. It shows the left icon and the flash bar,
     * hides btnClose, clears both field hints and replaces the title, subtitle, field titles,
     * message and close icon with string and drawable resources.
     */
    fun showFlashBar() {
        getView()!!.findViewById<LinearLayout>(ViewIds.llIconLeft).visibility = View.VISIBLE
        getView()!!.findViewById<ImageView>(ViewIds.ivAlert).setImageResource(R.drawable.ic_alert_adelanto)
        view!!.findViewById<View>(ViewIds.includeFlashBar).visibility = View.VISIBLE
        getView()!!.findViewById<ImageView>(ViewIds.btnClose).visibility = View.GONE

        getView()!!.findViewById<EditText>(ViewIds.edtPassword).hint = ""
        getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).hint = ""
        getView()!!.findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.title_update_pwd_security)
        getView()!!.findViewById<TextView>(ViewIds.tvSubtitleBar).text = getString(R.string.subtitle_tb_update_pwd_security)
        getView()!!.findViewById<TextView>(ViewIds.newPassTitle).text = getString(R.string.new_password_title)
        getView()!!.findViewById<TextView>(ViewIds.confirmNewPassTitle).text = getString(R.string.confirm_new_password_title)
        getView()!!.findViewById<TextView>(ViewIds.tvFlashbarMessage).text = getString(R.string.message_fb_update_pwd_security)
        getView()!!.findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.sds_icons_cerrar)

        // A View keeps only its last click listener, so this replaces the popBackStack handler
        // from setupListeners. Closing here ends the whole activity.
        getView()!!.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            activity!!.finish()
        }

    }

    /**
     * The greeting uses the logged-in name after WordUtils.capitalizeFully, which lowercases each
     * word and then capitalizes its first letter. For example, "JUAN PEREZ" becomes "Juan Perez".
     */
    override fun showChangeSuccess() {
        val bodLogIn = LogInGatewayImpl()
        val logInResponse = bodLogIn.currentLogIn
        val name = logInResponse.nombre
        Utils.showDialog(fragmentManager!!, true, getString(R.string.lbl_title_success_password_update, WordUtils.capitalizeFully(name)), getString(R.string.lbl_sub_success_password_update), "", true, "CONTINUAR", false, "", object : DialogCallbacks {

            override fun onShow(dialog: DialogInterface) {
                dialog.dismiss()
            }

            // After the dialog's button, preactivation mode restarts at LoginActivity. Any other
            // mode returns RESULT_OK to whoever started this activity, and in both cases the
            // activity finishes.
            override fun onStart(dialog: Dialog) {
                dialog.dismiss()

                if (isPreactivationMode()) {
                    launchLoginActivity()
                    activity!!.finish()
                } else {
                    activity!!.setResult(Activity.RESULT_OK)
                    activity!!.finish()
                }
            }
        })
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the current task, so LoginActivity becomes its
     * root and Back cannot return to this screen.
     */
    private fun launchLoginActivity() {
        val launchIntent = Intent(requireContext(), LoginActivity::class.java)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(launchIntent)
    }

    /**
     * Shows an alert whose accept button has no click handler, so the button only closes it.
     */
    override fun showMessage(message: String, title: String) {
        Utils.showAlertDialog(context!!, title, message, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * True only when the status stored under PreactivationActivity.statusExtraKey equals
     * STATUS_RETRY. A missing key falls back to STATUS_DEFAULT.
     */
    override fun isRecoveryMode(): Boolean {
        val status = arguments!!.getInt(PreactivationActivity.statusExtraKey, PreactivationActivity.STATUS_DEFAULT)
        return status == PreactivationActivity.STATUS_RETRY
    }

    /**
     * Must run after the view exists. It installs listeners that reset error state on the two
     * password fields, drive the rule checklist and handle the fingerprint switch.
     */
    fun setupListeners() {


        getView()!!.findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener { v -> fragmentManager!!.popBackStack() }

        // Runs on every touch event, not only taps, clearing the error and restoring the normal
        // background. It then forwards the event to the EditText so focus and cursor handling
        // still work, and returns the EditText's own result.
        getView()!!.findViewById<EditText>(ViewIds.edtPassword).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilPassword).error = null
                getView()!!.findViewById<EditText>(ViewIds.edtPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                if (v != null) {
                    return v.onTouchEvent(event)
                }
                return true

            }


        })

        // Fires on both gaining and losing focus. The rules panel is shown and the error cleared
        // each time, but the rules are only evaluated on gaining focus.
        getView()!!.findViewById<EditText>(ViewIds.edtPassword).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                getView()!!.findViewById<LinearLayout>(ViewIds.viewHotwordFeatures).visibility = View.VISIBLE
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilPassword).error = null
                getView()!!.findViewById<EditText>(ViewIds.edtPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                if (hasFocus) {
                    getView()!!.findViewById<TextView>(ViewIds.txvRepeatFeature).visibility = View.VISIBLE
                    getView()!!.findViewById<TextView>(ViewIds.txvConsecutiveFeature).visibility = View.VISIBLE
                    getView()!!.findViewById<TextView>(ViewIds.txvEqualUserFeature).visibility = View.VISIBLE
                    getView()!!.findViewById<TextView>(ViewIds.txvEqualBankFeature).visibility = View.VISIBLE

                    val validator = NipValidator
                    // The character and length checks run even on an empty field. The other five
                    // results are computed only when the trimmed text is non-empty and are forced
                    // to true otherwise.
                    val hasPasswordAlphanumericOnly: Boolean = validator.hasValidCharacters(getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.toString())
                    val hasPasswordLengthInRange: Boolean = validator.hasValidLength(getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.toString())
                    val hasNoRepeatedCharacters: Boolean
                    val hasNoConsecutiveCharacters: Boolean
                    val passwordContainUserName: Boolean
                    val passwordContainBankName: Boolean
                    val matchesCurrentHotword: Boolean
                    if (getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.toString().trim().isNotEmpty()) {
                        hasNoRepeatedCharacters = validator.hasRepeatedChars(getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.toString())
                        hasNoConsecutiveCharacters = validator.hasConsecutiveChars(getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.toString())
                        // A plain, case-sensitive substring test against whatever edtUser holds.
                        passwordContainUserName = getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.toString().contains(getView()!!.findViewById<EditText>(ViewIds.edtUser).text.toString())
                        passwordContainBankName = validator.containsBankName(getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.toString())
                        matchesCurrentHotword = validator.matchesCurrentHotword(getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.toString(), getCurrentPassword())
                    } else {
                        // When the field is empty, all four of repeat, consecutive, user and bank
                        // get true, which showPasswordRules maps to the inactive icon. A blank
                        // field therefore shows neutral rows rather than passes or failures.
                        hasNoRepeatedCharacters = true
                        hasNoConsecutiveCharacters = true
                        passwordContainUserName = true
                        passwordContainBankName = true
                        matchesCurrentHotword = true
                    }
                    // Must precede showPasswordRules, because mode 2 makes it test edtPassword,
                    // not edtUser, when deciding whether a failed length check shows as inactive.
                    setInputMode(2)
                    showPasswordRules(hasPasswordAlphanumericOnly, hasNoRepeatedCharacters, hasNoConsecutiveCharacters, hasPasswordLengthInRange, passwordContainUserName, passwordContainBankName, matchesCurrentHotword)

                    getView()!!.findViewById<LinearLayout>(ViewIds.featuresUser).visibility = View.GONE

                    getView()!!.findViewById<LinearLayout>(ViewIds.featuresPassword).visibility = View.VISIBLE

                    // Move the shared rules view under the password section
                    (getView()!!.findViewById<View>(ViewIds.hotwordFeatures).parent as ViewGroup).removeView(getView()!!.findViewById<View>(ViewIds.hotwordFeatures))

                    // A View may have only one parent, and addView throws for a child that still
                    // has one, so the removal above must come first. Each repeated focus moves the
                    // rules view to the end of featuresPassword.
                    getView()!!.findViewById<LinearLayout>(ViewIds.featuresPassword).addView(getView()!!.findViewById<View>(ViewIds.hotwordFeatures))
                }
            }
        }

        // Same pattern as the password field: any touch clears the confirm error and restores its
        // normal background, then hands the event to the EditText.
        getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilConfirmPassword).error = null
                getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
                if (v != null) {
                    return v.onTouchEvent(event)
                }
                return true
            }


        })

        // Hides the rules panel whenever the confirm field gains or loses focus, and clears its
        // error state.
        getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                getView()!!.findViewById<LinearLayout>(ViewIds.viewHotwordFeatures).visibility = View.GONE
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilConfirmPassword).error = null
                getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
        }

        // A click listener fires only on user taps, not on programmatic isChecked changes such as
        // the one in onCancel. Without the permission it only requests it, and only on Android M
        // or later, where runtime requests exist.
        getView()!!.findViewById<Switch>(ViewIds.switchFinger).setOnClickListener {
            if (getView()!!.findViewById<Switch>(ViewIds.switchFinger).isChecked) {
                if (ContextCompat.checkSelfPermission(view!!.context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        requestPermissions(arrayOf(Manifest.permission.USE_FINGERPRINT), fingerprintRequestCode)
                } else {
                    AppUtils.setFingerprintEnabled(true, context)
                    showFingerprintDialog()
                }
            } else {
                // Clearing the "success" marker lets a later cancelled scan uncheck the switch
                // again.
                getView()!!.findViewById<Switch>(ViewIds.switchFinger).tag = null
                AppUtils.setFingerprintEnabled(false, context)
            }
        }

    }

    /**
     * Stores the value that showPasswordRules uses to choose which field's emptiness softens a
     * failed length check.
     */
    fun setInputMode(inputMode: Int?) {
        this.inputMode = inputMode
    }

    /**
     * First clears the error and background of whichever field has focus, so no stale error stays
     * behind the dialog. It then shows the reused fingerprint dialog.
     */
    fun showFingerprintDialog() {
        if (getView()!!.findViewById<EditText>(ViewIds.edtUser).hasFocus()) {
            getView()!!.findViewById<TextInputLayout>(ViewIds.tilUser).error = null
            getView()!!.findViewById<EditText>(ViewIds.edtUser).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        if (getView()!!.findViewById<EditText>(ViewIds.edtPassword).hasFocus()) {
            getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilPassword).error = null
            getView()!!.findViewById<EditText>(ViewIds.edtPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        if (getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).hasFocus()) {
            getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilConfirmPassword).error = null
            getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        if (fingerprintDialog == null) {
            fingerprintDialog = FingerprintAuthenticationDialogFragment()
            // Only the first call creates the dialog. Later calls take the else branch below,
            // which installs the same callback again and shows the dialog only when it is not
            // already visible, so one instance is never shown twice at once.
            fingerprintDialog!!.context = context
            fingerprintDialog!!.setCallback(object : FingerprintCallback {
                override fun onFailure() {
                    if (fingerprintDialog != null) {
                        fingerprintDialog!!.dismissAllowingStateLoss()
                    }
                }

                override fun onSuccess() {
                    if (fingerprintDialog != null) {
                        fingerprintDialog!!.dismissAllowingStateLoss()
                        // Marks a successful scan. onCancel unchecks the switch only while the tag
                        // is null. For example: switch on, scan succeeds, then cancel, and the
                        // switch stays on; switch off and on again, then cancel, and it turns off.
                        view!!.findViewById<Switch>(ViewIds.switchFinger).tag = "success"
                    }
                }

                override fun onCancel() {
                    if (view!!.findViewById<Switch>(ViewIds.switchFinger).tag == null) {
                        view!!.findViewById<Switch>(ViewIds.switchFinger).isChecked = false
                    }
                }
            })
            fingerprintDialog!!.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT)
            fingerprintDialog!!.show(fragmentManager!!, "DIALOG_FRAGMENT_TAG")
        } else {
            // Skips the call while the dialog is on screen, so repeated taps do not show the same
            // instance a second time.
            if (!fingerprintDialog!!.isVisible) {

                fingerprintDialog!!.context = context
                fingerprintDialog!!.setCallback(object : FingerprintCallback {
                    override fun onFailure() {
                        if (fingerprintDialog != null) {
                            fingerprintDialog!!.dismissAllowingStateLoss()
                        }
                    }

                    override fun onSuccess() {
                        if (fingerprintDialog != null) {
                            fingerprintDialog!!.dismissAllowingStateLoss()
                            view!!.findViewById<Switch>(ViewIds.switchFinger).tag = "success"
                        }
                    }

                    override fun onCancel() {
                        if (view!!.findViewById<Switch>(ViewIds.switchFinger).tag == null) {
                            view!!.findViewById<Switch>(ViewIds.switchFinger).isChecked = false
                        }
                    }
                })
                fingerprintDialog!!.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT)
                fingerprintDialog!!.show(fragmentManager!!, "DIALOG_FRAGMENT_TAG")
            }
        }
    }

    /**
     * The token from AccountIdProviderImpl must be set on the presenter before changePassword,
     * which is handed this view for its callbacks.
     */
    override fun showRecoveryPending() {

        val sessionDataRepository = AccountIdProviderImpl()
        getPresenter().setToken(sessionDataRepository.token)
        getPresenter().changePassword(this)

    }

    /**
     * Opens a new authentication dialog with its own callback. SUCCESS dismisses it and pushes the
     * token into passwordSubject, WRONG only dismisses, and other statuses are ignored. Unlike
     * onAuthenticateResult, this path does not show progress, and it hides any progress right
     * after showing the dialog.
     */
    override fun showRecoverySuccess() {
        val dialogFragment = fragmentManager
        val handler = AuthenticateDialogFragment()
        handler.setDialogInterface(object : AuthenticateCallback {
            override fun onAuthenticateCancelled() {

            }

            override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
                when (status) {
                    AuthenticateDialogFragment.Status.SUCCESS -> {
                        try {
                            // A dismiss failure, for example after the state has been saved, is
                            // logged instead of propagated, so the token is still emitted.
                            handler.dismiss()
                        }catch (e:Exception){
                            AppLogger.logException(logTag, e.message, e.cause)
                        }
                        // result!! throws if SUCCESS arrives with a null result.
                        passwordSubject.onNext(result!!.token)
                    }
                    AuthenticateDialogFragment.Status.WRONG -> {
                        try {
                            handler.dismiss()
                        }catch (e:Exception){
                            AppLogger.logException(logTag, e.message, e.cause)
                        }

                    }
                    else -> {}
                }
            }
        })
        handler.show(dialogFragment!!, AuthenticateDialogFragment.TAG)
        hideProgress()
    }

    /**
     * Nothing happens when the host did not implement FragmentListener.
     */
    override fun showRecoverySent() {

        listener?.onFinish()
    }

    /**
     * Dismissing any previous dialog first means the field only ever tracks the most recent
     * loading dialog.
     */
    override fun showProgress() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }

    override fun hideProgress() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Only hides the soft keyboard for edtUser and edtPassword. No error text or background
     * changes here.
     */
    override fun clearInputErrors() {
        KeyboardUtils.hideKeyboard(activity!!, getView()!!.findViewById<View>(ViewIds.edtUser) as EditText)
        KeyboardUtils.hideKeyboard(activity!!, getView()!!.findViewById<View>(ViewIds.edtPassword) as EditText)
    }

    /**
     * Error backgrounds pick the dark variant when themePosition is not 0 and the light variant
     * when it is 0, which is the same mapping as the normal backgrounds written the other way
     * round.
     */
    override fun showInputError(error: INPUT_ERROR) {
        when (error) {

            // The user field is hidden on this screen, so this case only resets the error state of
            // the password fields.
            INPUT_ERROR.EMPTY_USER -> {
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilPassword).error = null
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilConfirmPassword).error = null
                getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition==0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
            INPUT_ERROR.EMPTY_PASSWORD -> {
                // Focus comes before setting the error because gaining focus runs the field's
                // focus listener, which clears the error and background. Reversing the order would
                // wipe the message as soon as it appeared.
                getView()!!.findViewById<EditText>(ViewIds.edtPassword).requestFocus()
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilPassword).error = getString(R.string.message_error_empty_pwd)
            }
            INPUT_ERROR.INVALID_PASSWORD -> {
                if (!getView()!!.findViewById<EditText>(ViewIds.edtPassword).hasFocus()) {
                    getView()!!.findViewById<EditText>(ViewIds.edtPassword).requestFocus()
                }
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilPassword).error = getString(R.string.reset_password_validation_message)
                // Set after the possible requestFocus for the same reason: the focus listener
                // would otherwise restore the normal background.
                getView()!!.findViewById<EditText>(ViewIds.edtPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition!=0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            }
            // This case only clears the confirm field's error and shows no message.
            INPUT_ERROR.INVALID_REPEAT_PASSWORD -> {
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilConfirmPassword).error = null
            }
            INPUT_ERROR.EMPTY_REPEAT_PASSWORD -> {
                // Focus comes first here too, because the confirm focus listener clears
                // tilConfirmPassword's error and background.
                if (!getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).hasFocus()) {
                    getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).requestFocus()
                }
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilConfirmPassword).error = getString(R.string.error_field_required)
                getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition!=0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error )
            }
            INPUT_ERROR.PASSWORD_NOT_EQUALS -> {
                if (!getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).hasFocus()) {
                    getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).requestFocus()
                }
                getView()!!.findViewById<TextInputLayoutPerson>(ViewIds.tilConfirmPassword).error = getString(R.string.message_error_not_equals_pwd)
                getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition!=0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            }
            INPUT_ERROR.SAME_HOTWORD_AS_CURRENT -> {
                // The accept handler empties both fields and focuses the password field. That
                // focus runs the password focus listener, so the checklist redraws in its blank
                // state.
                Utils.showAlertDialog(context!!, "", getString(R.string.message_hotword_equal_to_current), getString(R.string.btn_accept), DialogInterface.OnClickListener { dialog, which ->
                    getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.clear()
                    getView()!!.findViewById<EditText>(ViewIds.edtConfirmPassword).text.clear()
                    getView()!!.findViewById<EditText>(ViewIds.edtPassword).requestFocus()
                }, "", null, null)
            }
            else -> {}
        }
    }

    /**
     * The length row has three states: active when the check passes, failure when it fails on a
     * non-empty field, and inactive when it fails on an empty field, where inputMode decides which
     * field is tested. For example, in mode 2 "ab" gives failure and "" gives inactive. The other
     * four rows show inactive for true and active for false.
     */
    override fun showPasswordRules(isAlphanumeric: Boolean, hasRepeatedCharacters: Boolean, hasConsecutiveCharacters: Boolean, hasMinimumLength: Boolean, containsUserName: Boolean, containsBankName: Boolean, matchesCurrentHotword: Boolean) {
        var drawableMinLength = R.drawable.ic_check_failure_signup_user
        val drawableAnyPart = R.drawable.ic_check_inactive_signup_user
        val drawableSuccess = R.drawable.ic_check_active_signup_user
        if (hasMinimumLength) {
            drawableMinLength = R.drawable.ic_check_active_signup_user
        } else {
            if (inputMode != 1) {
                if (getView()!!.findViewById<EditText>(ViewIds.edtPassword).text.toString().isEmpty()) drawableMinLength = R.drawable.ic_check_inactive_signup_user
            } else {
                if (getView()!!.findViewById<EditText>(ViewIds.edtUser).text.toString().isEmpty()) drawableMinLength = R.drawable.ic_check_inactive_signup_user
            }

        }

        getView()!!.findViewById<TextView>(ViewIds.txvLengthFeature).setCompoundDrawablesWithIntrinsicBounds(drawableMinLength, 0, 0, 0)
        getView()!!.findViewById<TextView>(ViewIds.txvRepeatFeature).setCompoundDrawablesWithIntrinsicBounds(if (hasRepeatedCharacters) drawableAnyPart else drawableSuccess, 0, 0, 0)
        getView()!!.findViewById<TextView>(ViewIds.txvConsecutiveFeature).setCompoundDrawablesWithIntrinsicBounds(if (hasConsecutiveCharacters) drawableAnyPart else drawableSuccess, 0, 0, 0)
        getView()!!.findViewById<TextView>(ViewIds.txvEqualUserFeature).setCompoundDrawablesWithIntrinsicBounds(if (containsUserName) drawableAnyPart else drawableSuccess, 0, 0, 0)
        getView()!!.findViewById<TextView>(ViewIds.txvEqualBankFeature).setCompoundDrawablesWithIntrinsicBounds(if (containsBankName) drawableAnyPart else drawableSuccess, 0, 0, 0)
    }

    /**
     * True only for STATUS_SIGNUP. showChangeSuccess uses it to choose between relaunching login
     * and returning RESULT_OK.
     */
    override fun isPreactivationMode(): Boolean {
        val status = arguments!!.getInt(PreactivationActivity.statusExtraKey, PreactivationActivity.STATUS_DEFAULT)
        return status == PreactivationActivity.STATUS_SIGNUP
    }

    /**
     * True for STATUS_PASSWORD or STATUS_SIGNUP. Any other status, including the STATUS_DEFAULT
     * fallback, gives false.
     */
    override fun hasPendingRecovery(): Boolean {
        val status = arguments!!.getInt(PreactivationActivity.statusExtraKey, PreactivationActivity.STATUS_DEFAULT)
        return status == PreactivationActivity.STATUS_PASSWORD || status == PreactivationActivity.STATUS_SIGNUP
    }

    /**
     * SUCCESS shows progress before emitting the token, so the loading dialog is up while whatever
     * handles the token runs. WRONG and CANCELED only dismiss, and a null status or dialog does
     * nothing.
     */
    override fun onAuthenticateResult(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
        when (status) {
            AuthenticateDialogFragment.Status.SUCCESS -> {
                authenticateDialog?.dismiss()
                showProgress()
                passwordSubject.onNext(result!!.token)
            }
            AuthenticateDialogFragment.Status.WRONG -> {
                authenticateDialog?.dismiss()
            }
            AuthenticateDialogFragment.Status.CANCELED -> authenticateDialog?.dismiss()
            else -> {}
        }
    }

    override fun onAuthenticateCancelled() {
    }
    /**
     * Supplies the value that matchesCurrentHotword compares the new password against.
     */
    fun getCurrentPassword(): String {
        return currentPassword
    }
    /**
     * Hides the username label, the user input layout and the secondary Continue button. It writes
     * a fixed subtitle, which showFlashBar later overwrites when the flash-bar look is used.
     */
    fun hideUserFields(){
        getView()!!.findViewById<TextView>(ViewIds.edtUsername).visibility = View.GONE
        getView()!!.findViewById<TextInputLayout>(ViewIds.tilUser).visibility = View.GONE
        getView()!!.findViewById<TextView>(ViewIds.tvSubtitleBar).text = "Para identificarte e ingresar a la App."
        getView()!!.findViewById<TextView>(ViewIds.btnSecContinue).visibility = View.GONE


    }
}
