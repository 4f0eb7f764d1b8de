/*
 * Runs the sign-up screen where a new customer picks a username, password and confirmation, and
 * acts as the passive view for a thirty-inch presenter. The presenter pulls text-change, validity
 * and submit Observables from the fragment and pushes results back through the view methods:
 * loading state, input errors, enabled fields and the final submit. The submit reaches the hosting
 * activity through the listener. The focus and touch listeners clear errors and move one shared
 * rule list between the username and password sections, redrawing its check icons. A fingerprint
 * switch asks for permission or opens a reusable authentication dialog, and its tag records
 * whether authentication succeeded.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.repository.RealmSessionStore
import java.text.ParseException
import java.text.SimpleDateFormat
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.AppUtils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.security.fingerprint.FingerprintAuthenticationDialogFragment
import mx.com.dradatro.bancadigital.security.fingerprint.FingerprintCallback
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker
import mx.com.dradatro.bancadigital.signup.presentation.data.model.ClsObjCreateN2
import mx.com.dradatro.bancadigital.signup.presentation.presenter.SignUpUsernamePresenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpUsernameView
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpUsernameView.DisplayView
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpUsernameView.INPUT_ERROR
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpUsernameView.INPUT_ERROR.*
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable
import ObmeVia.permissions.PermissionRequester
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView

/**
 * Implements SignUpUsernameView for the presenter built in providePresenter, so the view methods
 * below are called by that presenter rather than by the fragment itself.
 */
class SignUpUsernameFragment : TiFragment<SignUpUsernamePresenter, SignUpUsernameView>(), SignUpUsernameView {
    // Listener
    private var listener: SignUpUsernameListener? = null
    // Dialogs
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Created on the first showFingerprintDialog call and then kept, so later calls can reuse the
     * same instance instead of stacking new dialogs.
     */
    private var fingerprintDialog: FingerprintAuthenticationDialogFragment? = null
    // Extras
    private var prefilledUser: String? = null
    /**
     * Says which field last took focus: 1 for username and 2 for password, set by their focus
     * handlers or by setFocusedField. updateFeatureChecks reads it to choose which field's text
     * decides the length icon; the starting 0 takes the password branch.
     */
    private var focusedField: Int? = 0

    // RENAPO //

    // Birthdate
    var birthDate: String? = ""
    // CURP required
    var isCurpRequired = true
    // RENAPO required
    var isRenapoRequired = true

    // Location Permissions
    private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * Passed to requestPermissions when the fingerprint permission is missing, not used for the
     * location permissions above.
     */
    private val REQUEST_PERMISSIONS_CODE = 102

    /**
     * Must be implemented by the hosting activity; onAttach casts the activity to it, and
     * onUsernameSubmitted forwards the three values produced by the flow.
     */
    interface SignUpUsernameListener {
        /**
         * Receives the card number and the two account numbers once the presenter reports a
         * successful submit.
         */
        fun onFormSubmitted(numTarjeta: String, account14: String, accountCLABE: String)
    }

    /**
     * Spreads both location permissions into one request, so the Boolean Observable covers fine
     * and coarse location together; activity!! throws if the fragment is detached.
     */
    override fun requestLocationPermission(): Observable<Boolean> = PermissionRequester(activity!!).request(*PERMISSIONS)

    /**
     * The positive button programmatically clicks the continue button, so the same submit path
     * runs again after the user dismisses the notice. The settings button opens the system
     * settings through KeyboardUtils and then closes the dialog.
     */
    override fun showPermissionDeniedDialog() {
        Utils.showAlertDialog(context!!,
                getString(R.string.dialog_permission_denied_title),
                getString(R.string.dialog_permission_location_message),
                getString(R.string.scanner_action_ok),
                DialogInterface.OnClickListener { di, i ->
                    view!!.findViewById<Button>(ViewIds.btn_continue).performClick()
                    di.dismiss()
                },
                getString(R.string.btn_settings),
                DialogInterface.OnClickListener { dialog, _ ->
                    KeyboardUtils.openSettings(context!!)
                    dialog.dismiss()
                }, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Reads the registration object stored under "OBJ_REGISTER", so the arguments Bundle has to be
     * set with that key before the presenter is created; arguments!! throws when no Bundle exists.
     */
    override fun providePresenter(): SignUpUsernamePresenter {
        return SignUpUsernamePresenter(
                context!!,
                arguments!!.getParcelable<ClsObjCreateN2>("OBJ_REGISTER")
        )
    }

    /**
     * Inflates the layout and also fills birthDate, which the password rule check needs later. The
     * value read from the session store is parsed as yyyy-MM-dd and re-emitted as ddMMyyyy, so
     * "1990-05-17" becomes "17051990". On a ParseException the stack trace is printed and
     * birthDate keeps its previous value, "" on first creation.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_signup_user, container, false)
        // A fresh session store accessor whose userName property is the input to the date parsing
        // below.
        val accessor = RealmSessionStore()
        try {
            val dateToFormat = SimpleDateFormat("yyyy-MM-dd")
                    .parse(accessor.userName)
            val format = SimpleDateFormat("ddMMyyyy")
            birthDate = format.format(dateToFormat)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return view
    }

    /**
     * The cast targets a nullable type, so a null activity leaves listener null. An activity that
     * does not implement the interface throws ClassCastException, which is logged, and listener
     * stays null so submits are silently dropped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as SignUpUsernameListener?
        } catch (e: ClassCastException) {
            AppLogger.logException("", e.message, e.cause)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Darkens the status bar to the screen's green while this fragment is visible.
        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)

        // Progress bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // progressTintList exists only from Lollipop on; older devices get the same color
            // through a SRC_ATOP filter on the progress bar background.
            view.findViewById<ProgressBar>(ViewIds.progressBar).progressTintList = ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
        else
            view.findViewById<ProgressBar>(ViewIds.progressBar).background.setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP)

        // A non-empty prefilled user is written into the field and the field is made
        // non-focusable, so the user cannot edit it.
        if (!TextUtils.isEmpty(prefilledUser)) {
            view.findViewById<EditText>(ViewIds.edt_user).setText(prefilledUser)
            view.findViewById<EditText>(ViewIds.edt_user).setFocusable(false)
        }

        // Analytics
        RegisterN2Analytics(context!!).trackFlow(TipoFlujo.CLIENTE_NUEVO, OrigenFlujo.HOME, EventoAppsFlyer.REGISTRO_N2_8)
        // Two separate tracker instances report the flow start and the screen tag each time the
        // view is created, so recreating the view sends them again.
        RegisterN2Analytics(context!!).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_76)

        // Puts the screen into its starting state: secondary button and progress bar hidden, the
        // username rule section shown and the password rule section hidden, matching the username
        // focus handler.
        view.findViewById<Button>(ViewIds.btn_continue).text = getString(R.string.btn_continue)
        // Views modifications
        view.findViewById<TextView>(ViewIds.btn_sec_continue).visibility = View.GONE
        view.findViewById<TextView>(ViewIds.tv_title_bar).text = "Crea tu usuario y contraseña"
        view.findViewById<TextView>(ViewIds.tv_subtitle_bar).text = getString(R.string.signup_user_subtitle)
        view.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        view.findViewById<LinearLayout>(ViewIds.features_user).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(ViewIds.features_password).visibility = View.GONE

        // Must run after inflation because every listener is attached through view!!, which is
        // only set once onCreateView has returned.
        setupListeners()

        // RENAPO //

        if (arguments != null) {
            // getBoolean returns false for a missing key, so an arguments Bundle without "curp" or
            // "renapo" turns the default true into false.
            isCurpRequired = arguments!!.getBoolean("curp")
            isRenapoRequired = arguments!!.getBoolean("renapo")
        }

        // CURP required
        if (isCurpRequired) {
            // RENAPO required
            if (isRenapoRequired)
                // Reports tag 33 with a label pair for the CURP/RENAPO combination. Both flags
                // true give con_renapo/con_curp, RENAPO alone gives con_renapo/sin_curp, and any
                // case with RENAPO false sends sin_renapo/INE whether or not CURP is required.
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_33, "", "con_renapo", "con_curp", "", "")
            else
                RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_33, "", "sin_renapo", "INE", "", "")
        }
        // No CURP
        else if (isRenapoRequired)
            RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_33, "", "con_renapo", "sin_curp", "", "")
        else
            RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_33, "", "sin_renapo", "INE", "", "")

        // Repeats the same four-way labelling with tag 34 on each tap of the continue button, so
        // the event is sent once per tap, including taps triggered by showPermissionDeniedDialog.
        view.findViewById<Button>(ViewIds.btn_continue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // CURP required
                if (isCurpRequired) {
                    // RENAPO required
                    if (isRenapoRequired)
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_34, "", "con_renapo", "con_curp", "", "")
                    else
                        RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_34, "", "sin_renapo", "INE", "", "")
                }
                // No CURP
                else if (isRenapoRequired)
                    RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_34, "", "con_renapo", "sin_curp", "", "")
                else
                    RegisterN2AnalyticsTracker(context!!).trackNewRegisterN2Event(NewRegisterN2Tracker.NewRegisterN2Event.ON_REGISTRO_N2_TAG_34, "", "sin_renapo", "INE", "", "")
            }
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each call builds a new RxBinding stream on the username EditText; validityChanges calls this
     * again, so every subscriber gets its own binding.
     */
    override fun usernameTextChanges(): Observable<CharSequence> {
        return RxTextView.textChanges(view!!.findViewById<EditText>(ViewIds.edt_user))
    }

    override fun passwordTextChanges(): Observable<CharSequence> {
        return RxTextView.textChanges(view!!.findViewById<EditText>(ViewIds.edt_password))
    }

    override fun confirmPasswordTextChanges(): Observable<CharSequence> {
        return RxTextView.textChanges(view!!.findViewById<EditText>(ViewIds.edt_confirm_password))
    }

    /**
     * Switches between form and loading by managing a single tracked loading dialog.
     */
    override fun showDisplayView(displayView: DisplayView) {
        when (displayView) {
            DisplayView.FORM_VIEW -> {
                // Returning to the form only dismisses the dialog; the reference is kept and
                // replaced by the next loading request.
                if (loadingDialog != null) {
                    loadingDialog!!.dismissLoading()
                }
            }
            // Any previous loading dialog is dismissed before a new one is shown, so at most one
            // tracked dialog is on screen at a time.
            DisplayView.LOADING_VIEW -> {
                if (loadingDialog != null) {
                    loadingDialog!!.dismissLoading()
                }
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(fragmentManager!!, null)
            }
        }
    }

    /**
     * A submit is either a tap on continue or any editor action from the confirm-password
     * keyboard. Merging them lets the presenter treat both the same, and each editor action emits
     * one event whatever its action id.
     */
    override fun getFormEvents(): Observable<Any> {
        val buttonEvent = RxView.clicks(view!!.findViewById<Button>(ViewIds.btn_continue))
        val imeNextEvent = RxTextView.editorActions(view!!.findViewById<EditText>(ViewIds.edt_confirm_password))
        return Observable.merge(buttonEvent, imeNextEvent)
    }

    /**
     * Forwards only when onAttach stored a listener; otherwise the result is dropped with no
     * error.
     */
    override fun onUsernameSubmitted(numTarjeta: String, account14: String,
                                     accountCLABE: String) {
        if (listener != null) {
            listener!!.onFormSubmitted(numTarjeta, account14, accountCLABE)
        }
    }

    /**
     * For each field, the NONE case only clears the error text and leaves the background as it is.
     * The EMPTY and INVALID cases move focus to the field if it lacks focus, set the matching
     * message and switch to the error drawable. The touch and focus listeners in setupListeners
     * restore the normal drawable.
     */
    override fun showInputError(error: INPUT_ERROR) {
        when (error) {
            USERNAME_ERROR_NONE -> {
                view!!.findViewById<TextInputLayout>(ViewIds.til_user).error = null
            }
            USERNAME_ERROR_EMPTY -> {
                if (!view!!.findViewById<EditText>(ViewIds.edt_user).hasFocus()) view!!.findViewById<TextInputLayout>(ViewIds.til_user).requestFocus()
                view!!.findViewById<TextInputLayout>(ViewIds.til_user).error = getString(R.string.signup_user_error_field_required)
                // A non-zero themePosition selects the dark error drawable. The reset branches write
                // the condition as == 0 but map it the same way, with non-zero giving dark.
                view!!.findViewById<EditText>(ViewIds.edt_user).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            }
            USERNAME_ERROR_INVALID -> {
                if (!view!!.findViewById<EditText>(ViewIds.edt_user).hasFocus()) view!!.findViewById<EditText>(ViewIds.edt_user).requestFocus()
                view!!.findViewById<TextInputLayout>(ViewIds.til_user).error = getString(R.string.signup_user_username_validation_message)
                view!!.findViewById<EditText>(ViewIds.edt_user).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            }
            PASSWORD_ERROR_NONE -> {
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_password).error = null
            }
            PASSWORD_ERROR_EMPTY -> {
                if (!view!!.findViewById<EditText>(ViewIds.edt_password).hasFocus()) view!!.findViewById<EditText>(ViewIds.edt_password).requestFocus()
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_password).error = getString(R.string.signup_user_error_field_required)
                view!!.findViewById<EditText>(ViewIds.edt_password).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            }
            PASSWORD_ERROR_INVALID -> {
                if (!view!!.findViewById<EditText>(ViewIds.edt_password).hasFocus()) view!!.findViewById<EditText>(ViewIds.edt_password).requestFocus()
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_password).error = getString(R.string.signup_user_password_validation_message)
                view!!.findViewById<EditText>(ViewIds.edt_password).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)

            }
            PASSWORD_CONFIRM_ERROR_NONE -> {
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_confirm_password).error = null
            }
            PASSWORD_CONFIRM_ERROR_EMPTY -> {
                if (!view!!.findViewById<EditText>(ViewIds.edt_confirm_password).hasFocus()) view!!.findViewById<EditText>(ViewIds.edt_confirm_password).requestFocus()
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_confirm_password).error = getString(R.string.signup_user_error_field_required)
                view!!.findViewById<EditText>(ViewIds.edt_confirm_password).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            }
            PASSWORD_CONFIRM_INVALID -> {
                if (!view!!.findViewById<EditText>(ViewIds.edt_confirm_password).hasFocus()) view!!.findViewById<EditText>(ViewIds.edt_confirm_password).requestFocus()
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_confirm_password).error = getString(R.string.signup_user_hotword_confirmation_validation_message)
                view!!.findViewById<EditText>(ViewIds.edt_confirm_password).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.sds_corner_edittext_error)
            }
        }
    }

    /**
     * Closes the soft keyboard for the whole activity, not just one field.
     */
    override fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity!!)
    }

    /**
     * Shows a plain alert with no title and a single accept button whose tap only dismisses it.
     */
    override fun showMessage(message: String) {
        Utils.showAlertDialog(context!!, "", message, getString(R.string.btn_accept), null, "", null, null)
    }

    /**
     * Redraws the rule icons next to the shared feature list. Only the length row depends on
     * focus: it shows the active check when the length rule is met, and otherwise an inactive icon
     * for empty text or a failure icon for non-empty text.
     */
    override fun updateFeatureChecks(meetsCharacterReq: Boolean, meetsUppercaseReq: Boolean,
                                     meetsLowercaseReq: Boolean, meetsLengthReq: Boolean, userNameAmongPass: Boolean,
                                     nipOnlyNumbers: Boolean, nipValidDate: Boolean) {
        val iconNormal = if (meetsLengthReq) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped
        // focusedField 1 checks the username text and any other value checks the password text.
        // With focusedField 2, password "ab" and meetsLengthReq false, the row gets the failure
        // icon; with an empty password it gets the inactive one.
        val iconFocused = if (focusedField == 1) if (view!!.findViewById<EditText>(ViewIds.edt_user).text.toString().isEmpty()) R.drawable.ic_check_inactive_signup_user else R.drawable.ic_check_failure_signup_user else if (view!!.findViewById<EditText>(ViewIds.edt_password).text.toString().isEmpty()) R.drawable.ic_check_inactive_signup_user else R.drawable.ic_check_failure_signup_user
        view!!.findViewById<TextView>(ViewIds.txv_length_feature).setCompoundDrawablesWithIntrinsicBounds(if (meetsLengthReq) iconNormal else iconFocused, 0, 0, 0)


        // In the remaining four rows a true flag selects the inactive icon and false the active
        // one. This is the reverse of the length row, because these flags come from checks that
        // report a broken rule.
        val icon4 = if (meetsUppercaseReq) R.drawable.ic_check_inactive_signup_user_wrapped else R.drawable.ic_check_active_signup_user_wrapped
        view!!.findViewById<TextView>(ViewIds.txv_repeat_feature).setCompoundDrawablesWithIntrinsicBounds(icon4, 0, 0, 0)
        val icon1 = if (meetsLowercaseReq) R.drawable.ic_check_inactive_signup_user_wrapped else R.drawable.ic_check_active_signup_user_wrapped
        view!!.findViewById<TextView>(ViewIds.txv_consecutive_feature).setCompoundDrawablesWithIntrinsicBounds(icon1, 0, 0, 0)
        val icon2 = if (userNameAmongPass) R.drawable.ic_check_inactive_signup_user_wrapped else R.drawable.ic_check_active_signup_user_wrapped
        view!!.findViewById<TextView>(ViewIds.txv_equal_user_feature).setCompoundDrawablesWithIntrinsicBounds(icon2, 0, 0, 0)
        val icon = if (nipOnlyNumbers) R.drawable.ic_check_inactive_signup_user_wrapped else R.drawable.ic_check_active_signup_user_wrapped
        view!!.findViewById<TextView>(ViewIds.txv_equal_bank_feature).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }

    /**
     * Attaches all touch, focus and click handlers. It expects the inflated view and is called
     * once from onViewCreated.
     */
    fun setupListeners() {
        // The back arrow pops the fragment back stack instead of finishing the activity.
        view!!.findViewById<AppCompatImageView>(ViewIds.img_back).setOnClickListener { fragmentManager!!.popBackStack() }

        // Touching the username field drops its error and restores the normal drawable for the
        // current theme before the user starts typing.
        view!!.findViewById<EditText>(ViewIds.edt_user).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                view!!.findViewById<TextInputLayout>(ViewIds.til_user).error = null
                view!!.findViewById<EditText>(ViewIds.edt_user).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                // Hands the event to the EditText's own handling so cursor placement and the
                // keyboard still work; it reports the event as consumed when the view is null.
                return v?.onTouchEvent(event) ?: true
            }
        })

        // Runs on both gaining and losing focus: error and background are reset and the rule
        // container is shown either way, while the rest runs only on gain.
        view!!.findViewById<EditText>(ViewIds.edt_user).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                view!!.findViewById<TextInputLayout>(ViewIds.til_user).error = null
                view!!.findViewById<EditText>(ViewIds.edt_user).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                view!!.findViewById<LinearLayout>(ViewIds.view_hotword_features).visibility = View.VISIBLE

                // Only the length row applies to the username, so the four password-only rows are
                // hidden before the icons are redrawn.
                if (hasFocus) {
                    view!!.findViewById<TextView>(ViewIds.txv_repeat_feature).visibility = View.GONE
                    view!!.findViewById<TextView>(ViewIds.txv_consecutive_feature).visibility = View.GONE
                    view!!.findViewById<TextView>(ViewIds.txv_equal_user_feature).visibility = View.GONE
                    view!!.findViewById<TextView>(ViewIds.txv_equal_bank_feature).visibility = View.GONE

                    // The same character and length checks used for passwords are applied to the
                    // username text as it is when focus arrives.
                    val hasUserName = NipValidator.hasValidCharacters(view!!.findViewById<EditText>(ViewIds.edt_user).text.toString())
                    val hasMinNumChars = NipValidator.hasValidLength(view!!.findViewById<EditText>(ViewIds.edt_user).text.toString())

                    // Must be set before updateFeatureChecks, which reads it to pick the username
                    // text for the length icon.
                    focusedField = 1
                    updateFeatureChecks(hasUserName, false, false, hasMinNumChars,
                            false, false, false)

                    // The shared rule list is reparented under the username section. removeView
                    // has to come first because a View with a parent cannot be added to another
                    // ViewGroup; addView would throw IllegalStateException.
                    view!!.findViewById<LinearLayout>(ViewIds.features_user).visibility = View.VISIBLE
                    view!!.findViewById<LinearLayout>(ViewIds.features_password).visibility = View.GONE

                    // Move the shared feature list under the user section
                    (view!!.findViewById<View>(ViewIds.hotword_features).parent as ViewGroup).removeView(view!!.findViewById(ViewIds.hotword_features))
                    (view!!.findViewById(ViewIds.features_user) as LinearLayout).addView(view!!.findViewById(ViewIds.hotword_features))
                    (view!!.findViewById(ViewIds.view_hotword_features) as LinearLayout).background = ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.drawable.corner_bottom_round else R.drawable.corner_buttom_round_dark)
                }
            }
        }

        // Same reset as the username touch handler, applied to the password field and its layout.
        view!!.findViewById<EditText>(ViewIds.edt_password).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_password).error = null
                view!!.findViewById<EditText>(ViewIds.edt_password).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                // Returns the EditText's own result so normal editing behavior is kept.
                return v?.onTouchEvent(event) ?: true
            }
        })

        view!!.findViewById<EditText>(ViewIds.edt_password).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                // Shows the rule container on any focus change; the full rule check runs only when
                // focus is gained.
                view!!.findViewById<LinearLayout>(ViewIds.view_hotword_features).visibility = View.VISIBLE
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_password).error = null
                view!!.findViewById<EditText>(ViewIds.edt_password).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                // All four password rows become visible again, since the username handler may have
                // hidden them.
                if (hasFocus) {
                    view!!.findViewById<TextView>(ViewIds.txv_repeat_feature).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(ViewIds.txv_consecutive_feature).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(ViewIds.txv_equal_user_feature).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(ViewIds.txv_equal_bank_feature).visibility = View.VISIBLE

                    // hasValidCharacters feeds the character flag and hasValidLength feeds the
                    // length flag, matching the order updateFeatureChecks expects.
                    val hasMinNumChars = NipValidator.hasValidCharacters(view!!.findViewById<EditText>(ViewIds.edt_password).text.toString())
                    val hasMinNumAlphas = NipValidator.hasValidLength(view!!.findViewById<EditText>(ViewIds.edt_password).text.toString())

                    // All rule flags start true, so a blank password shows the inactive icon on
                    // every flag-driven row.
                    var isMinumum = true
                    var isMaximum = true
                    var hasUserName = true
                    var nipOnlyNumbers = true
                    var nipValidDate = true

                    // The password is trimmed only for this emptiness test: "   " counts as empty
                    // and keeps the defaults, while the checks below run on the untrimmed text.
                    if (!view!!.findViewById<EditText>(ViewIds.edt_password).text.toString().trim().isEmpty()) {
                        // Each NipValidator check returns true when its rule is broken, which
                        // updateFeatureChecks shows as the inactive icon.
                        isMinumum = NipValidator.hasRepeatedChars(view!!.findViewById<EditText>(ViewIds.edt_password).text.toString())
                        isMaximum = NipValidator.hasConsecutiveChars(view!!.findViewById<EditText>(ViewIds.edt_password).text.toString())
                        // The second clause upper-cases both the password and the user text before
                        // comparing them. So "abcPEPE" matches user "PEPE", and "pepe123"
                        // matches user "PEPE" only through the upper-cased copies.
                        hasUserName = view!!.findViewById<EditText>(ViewIds.edt_password).text.toString().contains(view!!.findViewById<EditText>(ViewIds.edt_user).text.toString()) ||
                                view!!.findViewById<EditText>(ViewIds.edt_password).text.toString().toUpperCase().contains(view!!.findViewById<EditText>(ViewIds.edt_user).text.toString().toUpperCase())
                        // The bank-name check result is passed in the position updateFeatureChecks
                        // names nipOnlyNumbers, which drives the txv_equal_bank_feature row.
                        nipOnlyNumbers = NipValidator.containsBankName(view!!.findViewById<EditText>(ViewIds.edt_password).text.toString())
                        // Uses the ddMMyyyy birthDate built in onCreateView; the !! throws only if
                        // birthDate was set to null from outside.
                        nipValidDate = NipValidator.containsBirthDate(view!!.findViewById<EditText>(ViewIds.edt_password).text.toString(), birthDate!!)
                    }

                    // Set before the redraw so the length icon is judged on the password text.
                    focusedField = 2
                    updateFeatureChecks(hasMinNumChars, isMinumum, isMaximum, hasMinNumAlphas, hasUserName, nipOnlyNumbers, nipValidDate)

                    view!!.findViewById<LinearLayout>(ViewIds.features_user).visibility = View.GONE
                    view!!.findViewById<LinearLayout>(ViewIds.features_password).visibility = View.VISIBLE
                    // Move the shared feature list under the password section
                    (view!!.findViewById<View>(ViewIds.hotword_features).parent as ViewGroup).removeView(view!!.findViewById(ViewIds.hotword_features))
                    (view!!.findViewById(ViewIds.features_password) as LinearLayout).addView(view!!.findViewById(ViewIds.hotword_features))
                }
            }
        }

        // Same error and background reset for the confirm-password field.
        view!!.findViewById<EditText>(ViewIds.edt_confirm_password).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_confirm_password).error = null
                view!!.findViewById<EditText>(ViewIds.edt_confirm_password).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                // Forwards the touch event so the field keeps its standard behavior.
                return v?.onTouchEvent(event) ?: true
            }
        })

        // Hides the rule container on any focus change here, because the rules describe only the
        // username and password fields.
        view!!.findViewById<EditText>(ViewIds.edt_confirm_password).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                view!!.findViewById<LinearLayout>(ViewIds.view_hotword_features).visibility = View.GONE
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_confirm_password).error = null
                view!!.findViewById<EditText>(ViewIds.edt_confirm_password).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
        }

        // switch listener
        view!!.findViewById<Switch>(ViewIds.switch_finger).setOnClickListener {
            // The click listener reads the state after the toggle, so isChecked is the new value
            // chosen by the user.
            if (view!!.findViewById<Switch>(ViewIds.switch_finger).isChecked) {
                // With USE_FINGERPRINT granted, fingerprint use is enabled and the authentication
                // dialog opens at once, followed by tag 80.
                if (ContextCompat.checkSelfPermission(
                                view!!.context,
                                Manifest.permission.USE_FINGERPRINT
                        )
                        == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.setFingerprintEnabled(true, context)
                    showFingerprintDialog()
                    RegisterN2Analytics(context!!).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_80)
                } else {
                    // Runtime requests exist only from Marshmallow on; on older versions without
                    // the permission nothing happens and the switch stays checked.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                                arrayOf(Manifest.permission.USE_FINGERPRINT),
                                REQUEST_PERMISSIONS_CODE
                        )
                    }
                }
            } else {
                // Turning the switch off sends tag 81, removes the success marker and disables
                // fingerprint use, so a later onCancel resets the switch again.
                RegisterN2Analytics(context!!).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_81)
                (view!!.findViewById(ViewIds.switch_finger) as Switch).setTag(null)
                // Disabling is stored through AppUtils with the current context, undoing the
                // enable set when the switch was turned on.
                AppUtils.setFingerprintEnabled(false, context)
            }
        }
    }

    /**
     * Lets other code set which field updateFeatureChecks treats as focused.
     */
    fun setFocusedField(field: Int?) {
        focusedField = field
    }

    /**
     * Sends tag 83, clears errors on whichever field currently has focus, then shows the
     * fingerprint dialog, creating it on the first call.
     */
    fun showFingerprintDialog() {
        RegisterN2Analytics(context!!).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_83)
        // Reset the fields
        if (view!!.findViewById<EditText>(ViewIds.edt_user).hasFocus())
            // For the username only the error text is cleared; the background is left as it is.
            view!!.findViewById<TextInputLayout>(ViewIds.til_user).error = null
        // The password and confirm fields get both the error and the error drawable cleared.
        if (view!!.findViewById<EditText>(ViewIds.edt_password).hasFocus()) {
                view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_password).error = null
                view!!.findViewById<EditText>(ViewIds.edt_password).background = ContextCompat.getDrawable(context!!,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        if (view!!.findViewById<EditText>(ViewIds.edt_confirm_password).hasFocus()) {
            view!!.findViewById<TextInputLayoutPerson>(ViewIds.til_confirm_password).error = null
            view!!.findViewById<EditText>(ViewIds.edt_confirm_password).background = ContextCompat.getDrawable(context!!,
                    if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        }
        // First call: builds the dialog, wires its callbacks to this fragment and shows it in the
        // fingerprint stage.
        if (fingerprintDialog == null) {
            fingerprintDialog = FingerprintAuthenticationDialogFragment()
            // The dialog receives context and callback before it is shown, since the stage and
            // callbacks are set on the instance.
            fingerprintDialog!!.setContext(context)
            // The callbacks close over fingerprintDialog and the switch, so they act on this
            // fragment's current view when they fire.
            fingerprintDialog!!.setCallback(object : FingerprintCallback {
                override fun onDismissRequested() {
                    if (fingerprintDialog != null)
                        fingerprintDialog!!.dismissAllowingStateLoss()
                }

                // Success dismisses allowing state loss, so it also works after state is saved,
                // and tags the switch "success" to mark authentication.
                override fun onAuthenticated() { // En caso de Exito
                    if (fingerprintDialog != null) {
                        fingerprintDialog!!.dismissAllowingStateLoss()
                        (view!!.findViewById(ViewIds.switch_finger) as Switch).setTag("success")
                    }
                }

                // Cancel unchecks the switch and disables fingerprint use only when the tag is
                // null, so a cancel after success keeps the switch on. Tag 84 is sent either way.
                override fun onCancel() {
                    // On Cancel
                    if (view!!.findViewById<Switch>(ViewIds.switch_finger).tag == null) {
                        // Setting isChecked from code does not fire the switch's click listener,
                        // so tag 81 is not sent here.
                        view!!.findViewById<Switch>(ViewIds.switch_finger).isChecked = false
                        AppUtils.setFingerprintEnabled(false, context)
                    }
                    RegisterN2Analytics(context!!).trackRegisterN2Event(RegisterN2Tracker.RegisterN2Event.ON_REGISTRO_N2_TAG_84)
                }
            })
            // The stage is set before show so the dialog opens in the fingerprint step.
            fingerprintDialog!!.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT)
            // Shown under a fixed tag through the fragment manager; fragmentManager!! throws if
            // the fragment is detached.
            fingerprintDialog!!.show(fragmentManager!!, "DIALOG_FRAGMENT_TAG")
        } else  // The dialog has already been created. Hook the callbacks.
            if (!fingerprintDialog!!.isVisible) {
                fingerprintDialog!!.setContext(context)
                fingerprintDialog!!.setCallback(object : FingerprintCallback {
                    override fun onDismissRequested() {
                        if (fingerprintDialog != null)
                            fingerprintDialog!!.dismissAllowingStateLoss()
                    }

                    override fun onAuthenticated() { // En caso de Exito
                        if (fingerprintDialog != null) {
                            fingerprintDialog!!.dismissAllowingStateLoss()
                            (view!!.findViewById(ViewIds.switch_finger) as Switch).setTag("success")
                        }
                    }

                    override fun onCancel() {
                        // On Cancel
                        if (view!!.findViewById<Switch>(ViewIds.switch_finger).tag == null) {
                            view!!.findViewById<Switch>(ViewIds.switch_finger).isChecked = false
                            AppUtils.setFingerprintEnabled(false, context)
                        }
                    }
                })
                // The reused dialog is reset to the fingerprint stage before showing, whatever
                // stage it ended in.
                fingerprintDialog!!.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT)
                // Shown again under the same fixed tag as on first creation.
                fingerprintDialog!!.show(fragmentManager!!, "DIALOG_FRAGMENT_TAG")
            }
    }

    // The rest of SignUpUsernameView: the form's fields as a whole.

    override fun fillForm(username: String, password: String, passwordConfirm: String) {
        // setText on each field also emits on the RxTextView streams, so validityChanges and the
        // presenter see the new values.
        requireView().findViewById<EditText>(ViewIds.edt_user).setText(username)
        requireView().findViewById<EditText>(ViewIds.edt_password).setText(password)
        requireView().findViewById<EditText>(ViewIds.edt_confirm_password).setText(passwordConfirm)
    }

    /** Valid when the username and password pass NipValidator and the confirmation matches. */
    override fun validityChanges(): Observable<Boolean> =
        Observable.combineLatest(usernameTextChanges(), passwordTextChanges(), confirmPasswordTextChanges()) { user, password, confirm ->
            NipValidator.isValidUsername(user.toString()) && NipValidator.isValidPassword(password.toString()) &&
                password.toString() == confirm.toString()
        }

    /**
     * Applies the enabled and shown state from the presenter to all three inputs and the submit
     * button.
     */
    override fun updateFields(usernameEnabled: Boolean, passwordEnabled: Boolean, passwordConfirmEnabled: Boolean, submitEnabled: Boolean,
                              showUsername: Boolean, showPassword: Boolean, showPasswordConfirm: Boolean) {
        val root = requireView()
        // Each triple pairs a field id with its enabled and shown flags so the three fields are
        // updated in one loop.
        listOf(Triple(ViewIds.edt_user, usernameEnabled, showUsername),
            Triple(ViewIds.edt_password, passwordEnabled, showPassword),
            Triple(ViewIds.edt_confirm_password, passwordConfirmEnabled, showPasswordConfirm)).forEach { (id, enabled, shown) ->
            root.findViewById<EditText>(id).apply {
                isEnabled = enabled
                // A hidden field becomes GONE, so it takes no space and the layout closes up
                // around it.
                visibility = if (shown) View.VISIBLE else View.GONE
            }
        }
        // The continue button gets only an enabled state; its visibility is not changed here.
        root.findViewById<Button>(ViewIds.btn_continue).isEnabled = submitEnabled
    }

    /**
     * Replaces only the username text; it does not change focusability the way the prefilled-user
     * path does.
     */
    override fun showUsername(username: String) {
        requireView().findViewById<EditText>(ViewIds.edt_user).setText(username)
    }

    /**
     * Uses the three NONE cases, which clear error texts but leave any error drawable in place.
     */
    override fun clearErrors() {
        showInputError(USERNAME_ERROR_NONE)
        showInputError(PASSWORD_ERROR_NONE)
        showInputError(PASSWORD_CONFIRM_ERROR_NONE)
    }

    /**
     * Empties all three fields through fillForm, which also pushes empty values into the
     * text-change streams.
     */
    override fun clearInputs() {
        fillForm("", "", "")
    }

    companion object {
        /**
         * The canonical class name, exposed through tag for use as a fragment transaction tag.
         */
        private val CLASS_NAME = SignUpUsernameFragment::class.java.canonicalName
        val tag: String
            get() = CLASS_NAME
        /**
         * Returns a fragment with no arguments set, so the caller has to add a Bundle with
         * "OBJ_REGISTER", "curp" and "renapo" before the presenter is created.
         */
        fun newInstance(): SignUpUsernameFragment {
            return SignUpUsernameFragment()
        }
    }
}
