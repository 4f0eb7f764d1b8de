/*
 * Shows the screen where a user sets a new password during password recovery, joining a ThirtyInch
 * presenter to a new-password field, a confirmation field and a continue button. Arguments read in
 * onCreate (recovery key, auth method, user text, display name and flags) decide the alert text,
 * which checklist rows show, and where the dialogs lead. The presenter gets text and click streams
 * from the observe methods and reports back through the view methods to flag field errors, open
 * and close a loading dialog, show messages, and finish with either a success dialog or a listener
 * callback. Every view lookup goes through getCachedView, whose map is cleared in onDestroyView.
 * Recovery analytics events are recorded at several steps of the flow.
 */
package mx.com.dradatro.bancadigital.reset.presentation.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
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
import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.photography.PhotographyRepositoryImpl
import ObmeVia.photographyservice.PhotographyService
import ObmeVia.reset.ResetUseCase
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.deeplinks.DeepLinkActivity
import mx.com.dradatro.bancadigital.library.TextInputLayoutPerson
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTracker
import mx.com.dradatro.bancadigital.login.data.analytics.RecoveryPasswordTrackerImp
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity
import mx.com.dradatro.bancadigital.login.presentation.view.recovery.RecoveryPasswordActivity
import mx.com.dradatro.bancadigital.reset.presentation.presenter.ResetPasswordCreatePresenter
import mx.com.dradatro.bancadigital.reset.presentation.view.ResetPaswordCreateView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable

/**
 * Recuperación de contraseña/contraseña olvidada.
 */
class ResetPasswordFragment(): TiFragment<ResetPasswordCreatePresenter, ResetPaswordCreateView>(), ResetPaswordCreateView {

    /**
     * Host activity cast in onAttach; stays null when the activity does not implement
     * ResetPasswordListener, and then showUsernameError's fallback branch does nothing.
     */
    private var listener: ResetPasswordListener? = null
    /**
     * Read from the "key" argument unless the auth method is "4", in which case it stays null; its
     * emptiness picks the branch in showUsernameError.
     */
    private var recoveryKey :String? = null
    /**
     * Assigned only in hideKeyboard, so showProgress must not run before it or the lateinit access
     * throws.
     */
    private lateinit var loadingDialog: LoadingDialogFragment
    /**
     * When true, the recovery alert is shown, analytics tags are sent, and the error dialog's
     * button also leads to login.
     */
    private var comeFromRecovery: Boolean = false
    /**
     * Handed back to the presenter unchanged through isPasswordConfirmed.
     */
    private var validateFaceRecurrent: Boolean = false

    /**
     * Created lazily by getCachedView and emptied in onDestroyView so views from a destroyed
     * layout are not returned.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Used for the "equal user" checklist row: blank hides the row, otherwise the typed password
     * is checked for containing it.
     */
    private var byUser: String = ""
    /**
     * Display name preferred by buildSuccessTitle over the one from Utils.getUserName.
     */
    private var username: String = ""
    /**
     * Kept as a string code; it selects the alert message and is attached to each analytics event.
     */
    private var authMethod: String = ""


    /**
     * Only the no-argument factory is given, so a fragment made here has null arguments and keeps
     * every field default until arguments are set by the caller.
     */
    companion object {
        val TAG = ResetPasswordFragment::class.java.canonicalName
        fun newInstance() = ResetPasswordFragment()
    }

    /**
     * Host callback used when no usable recovery key is held and the presenter reports the user
     * name.
     */
    interface ResetPasswordListener {
        fun onNameConfirmed(name: String)
    }

    /**
     * Records RP_TAG_24 on display and RP_TAG_25 on the button callback; either dialog callback
     * dismisses and sends the user to login.
     */
    private fun showSuccessDialog() {
        context?.let {
            RecoveryPasswordTrackerImp(it).trackRecoveryPassword(authMethod, RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_24)
        }
        // The true argument after the fragment manager differs from showErrorDialog's false, so
        // the two dialogs share the helper with different options.
        Utils.showDialog(
                parentFragmentManager,
                true,
                buildSuccessTitle(),
                getString(R.string.subtitle_success_recovery_password_new),
                "",
                true,
                getString(R.string.str_listo),
                false,
                "",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog) {
                        dialog.dismiss()
                        context?.let {
                            RecoveryPasswordTrackerImp(it).trackRecoveryPassword(authMethod, RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_25)
                        }
                        goToLogin()
                    }

                    override fun onShow(dialog: DialogInterface) {
                        dialog.dismiss()
                        goToLogin()
                    }
                }
        )

    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_NEW_TASK brings LoginActivity forward, and
     * finishing the host removes the recovery screen from the task.
     */
    private fun goToLogin() {
        val intent = Intent(activity?.applicationContext, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        activity?.finish()
    }
    /**
     * Dismisses on accept and navigates to login only when the screen was opened from recovery;
     * otherwise the user stays to retry.
     */
    private fun showErrorDialog(message: String) {
        Utils.showDialog(
                requireFragmentManager(),
                false,
                getResources().getString(R.string.bs_fragment_reset_password_title),
                message,
                "",
                true,
                getString(R.string.btn_accept),
                false,
                "",
                object : DialogCallbacks {
                    override fun onStart(dialog: Dialog?) {
                        dialog?.dismiss()
                        if (comeFromRecovery) {
                            goToLogin()
                        }
                    }
                }
        )
    }

    /**
     * A failed cast is logged instead of thrown, so the fragment still attaches to hosts that lack
     * the listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as ResetPasswordListener?
        } catch (e: ClassCastException) {
            AppLogger.logException("", e.message, e.cause)
        }
    }

    /**
     * With no arguments every field keeps its default: comeFromRecovery false, recoveryKey null,
     * text fields empty and authMethod empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Example: auth method "2" with no "key" entry gives recoveryKey " ", which is not
            // empty, so showUsernameError later shows the success dialog; auth method "4" leaves
            // it null and the listener is used instead.
            if (requireArguments().getString("RP_IDE_AUTH_METHOD", "0") != "4") recoveryKey = requireArguments().getString("key", " ")
            comeFromRecovery = requireArguments().getBoolean("COME_FROM_RP", false)
            byUser = requireArguments().getString("RP_BY_USER", "")
            authMethod = requireArguments().getString("RP_IDE_AUTH_METHOD", "0")
            username = requireArguments().getString("RP_USERNAME", "")
            validateFaceRecurrent = requireArguments().getBoolean("VALIDATE_FACE_RECURENTE", false)

        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reset_password, container, false)
    }

    /**
     * Sets up the close button, the recovery alert, themed field backgrounds and fixed titles,
     * then installs field listeners last because they reuse the views configured here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (getCachedView(ViewIds.ivClose) as AppCompatImageView).setOnClickListener {
            // The close action depends on the host: RecoveryPasswordActivity goes back,
            // DeepLinkActivity finishes, any other host pops this fragment from the back stack.
            when(activity){
                is RecoveryPasswordActivity -> activity?.onBackPressed()
                is DeepLinkActivity -> activity?.finish()
                else -> parentFragmentManager.popBackStack()
            }
        }

        if (comeFromRecovery) {
            (getCachedView(ViewIds.llContainerRpAlert) as LinearLayout).visibility = View.VISIBLE
            // Hides the "equal user" checklist row when there is no user text to compare against.
            if (byUser.isEmpty()) {
                (getCachedView(ViewIds.txvEqualUserFeature) as TextView).visibility = View.GONE
            } else {
                (getCachedView(ViewIds.txvEqualUserFeature) as TextView).visibility = View.VISIBLE
            }
            // Trace: byUser "ana" with method "2" gives message_rp_create_new_pwd; byUser empty
            // with method "4" gives the same; byUser empty with method "2" falls to
            // message_rp_create_new_pwd_user.
            val message = if (byUser.isNotEmpty() && (authMethod == "2" || authMethod == "3")) getString(R.string.message_rp_create_new_pwd)
            else if (authMethod == "3" || authMethod == "4") getString(R.string.message_rp_create_new_pwd)
            else getString(R.string.message_rp_create_new_pwd_user)
            (getCachedView(ViewIds.tvMessageContainerAlertRp) as TextView).text = message
            context?.let {
                RecoveryPasswordTrackerImp(it).trackRecoveryPassword(authMethod, RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_22)
            }
        }
        else{
            (getCachedView(ViewIds.txvEqualUserFeature) as TextView).visibility = View.VISIBLE
            (getCachedView(ViewIds.llContainerRpAlert) as LinearLayout).visibility = View.GONE
        }
        (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
        (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).hint = ""
        (getCachedView(ViewIds.tvTitleBar) as TextView).text  = getText(R.string.title_update_pwd_security)
        (getCachedView(ViewIds.tvSubtitleBar) as TextView).text   = getText(R.string.subtitle_tb_update_pwd_security)
        (getCachedView(ViewIds.newPassTitle) as TextView).text = getString(R.string.new_password_title)
        (getCachedView(ViewIds.confirmNewPassTitle) as TextView).text = getString(R.string.confirm_new_password_title)
        (getCachedView(ViewIds.btnSecContinue) as TextView).visibility = View.GONE

        setupFieldListeners()
    }
    /**
     * The touch listeners clear a shown error and restore the normal background; the focus
     * listeners show or hide the password checklist panel and refresh it.
     */
    private fun setupFieldListeners() {
        (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                (getCachedView(ViewIds.resetPasswordTil) as TextInputLayoutPerson).setError(null)
                (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                // Delegating to the view's own onTouchEvent keeps normal cursor and focus
                // handling; only a null view makes this listener consume the event.
                return view?.onTouchEvent(event)?:true
            }
        })
        (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).onFocusChangeListener = object : View.OnFocusChangeListener {
            // Runs on both focus gain and loss, so the checklist panel is made visible either way;
            // the rule checks only run when focus is gained.
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                (getCachedView(ViewIds.viewHotwordFeatures) as LinearLayout).visibility = View.VISIBLE
                (getCachedView(ViewIds.resetPasswordTil) as TextInputLayoutPerson).setError(null)
                (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                if (hasFocus) {
                    (getCachedView(ViewIds.txvRepeatFeature) as TextView).visibility = View.VISIBLE
                    (getCachedView(ViewIds.txvConsecutiveFeature) as TextView).visibility = View.VISIBLE
                    (getCachedView(ViewIds.txvEqualUserFeature) as TextView).visibility = View.VISIBLE
                    (getCachedView(ViewIds.txvEqualBankFeature) as TextView).visibility = View.VISIBLE

                    val nipValidator = NipValidator

                    val text = (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).text.toString()
                    val hasValidLength = nipValidator.hasValidLength(text)
                    val hasValidCharacter = nipValidator.hasValidCharacters(text)
                    // These start as true, meaning "rule broken", so an empty or blank field shows
                    // every negative rule with the inactive icon.
                    var hasRepeatCharacters = true
                    var hasConsecutiveCharacters = true
                    var hasEqualUser = true
                    var hasEqualBank = true

                    // Example: text "   " trims to empty, so the repeat, consecutive, user and
                    // bank flags stay true and all four rows show the inactive icon.
                    if (text.trim().isNotEmpty()) {
                        hasRepeatCharacters = nipValidator.hasRepeatedChars(text)
                        hasConsecutiveCharacters = nipValidator.hasConsecutiveChars(text)
                        // Plain substring test against the raw user text, without trimming or
                        // ignoring case.
                        hasEqualUser = text.contains(byUser)
                        hasEqualBank = nipValidator.containsBankName(text)
                    }

                    showValidationState(hasValidLength, hasRepeatCharacters, hasConsecutiveCharacters, hasValidCharacter, hasEqualUser, hasEqualBank)
                }
            }
        }

        (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                (getCachedView(ViewIds.resetPasswordConfTil) as TextInputLayoutPerson).setError(null)
                (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)

                return view?.onTouchEvent(event)?:true
            }
        })

        (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).onFocusChangeListener = object : View.OnFocusChangeListener {
            // Any focus change on the confirmation field hides the checklist panel and clears that
            // field's error.
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                (getCachedView(ViewIds.viewHotwordFeatures) as LinearLayout).visibility = View.GONE
                (getCachedView(ViewIds.resetPasswordConfTil) as TextInputLayoutPerson).setError(null)
                (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark)
            }
        }
    }

    /**
     * Does not change any view; it only records RP_TAG_23 when the screen came from recovery.
     */
    override fun hideProgress() {
        if (comeFromRecovery) {
            context?.let {
                RecoveryPasswordTrackerImp(it).trackRecoveryPassword(authMethod, RecoveryPasswordTracker.RecoveryPasswordEvent.RP_TAG_23)
            }
        }
    }

    /**
     * Each error case focuses its field if needed, sets the layout's error text and switches to
     * the error background chosen by theme; the NONE cases only clear the text, and the background
     * is restored later by the touch and focus listeners.
     */
    override fun showInputError(error: ResetPaswordCreateView.INPUT_ERROR) {
        // Light-theme error background; the dark variant is picked inline when themePosition is
        // not 0.
        val err_field = R.drawable.sds_corner_edittext_error
        when(error){
            ResetPaswordCreateView.INPUT_ERROR.PASSWORD_ERROR_NONE ->  {
                (getCachedView(ViewIds.resetPasswordTil) as TextInputLayoutPerson).setError(null)
            }
            ResetPaswordCreateView.INPUT_ERROR.PASSWORD_ERROR_EMPTY -> {
                if(!(getCachedView(ViewIds.resetPasswordCreEdit) as EditText).hasFocus()){
                    (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).requestFocus()
                }
                (getCachedView(ViewIds.resetPasswordTil) as TextInputLayoutPerson).setError(getString(R.string.reset_password_error_field_required))
                (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) err_field else R.drawable.sds_corner_edittext_error_dark)
            }
            ResetPaswordCreateView.INPUT_ERROR.PASSWORD_ERROR_INVALID -> {
                if(!(getCachedView(ViewIds.resetPasswordCreEdit) as EditText).hasFocus()){
                    (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).requestFocus()
                }
                (getCachedView(ViewIds.resetPasswordTil) as TextInputLayoutPerson).setError(getString(R.string.reset_password_validation_message))
                (getCachedView(ViewIds.resetPasswordCreEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) err_field else R.drawable.sds_corner_edittext_error_dark)
            }
            ResetPaswordCreateView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_NONE ->{
                (getCachedView(ViewIds.resetPasswordConfTil) as TextInputLayoutPerson).setError(null)
            }
            ResetPaswordCreateView.INPUT_ERROR.PASSWORD_CONFIRM_ERROR_EMPTY -> {
                if(!(getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).hasFocus()){
                    (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).requestFocus()
                }
                (getCachedView(ViewIds.resetPasswordConfTil) as TextInputLayoutPerson).setError(getString(R.string.reset_password_field_required_confirmation))
                (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) err_field else R.drawable.sds_corner_edittext_error_dark)
            }
            ResetPaswordCreateView.INPUT_ERROR.PASSWORD_CONFIRM_INVALID -> {
                if(!(getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).hasFocus()){
                    (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).requestFocus()
                }
                (getCachedView(ViewIds.resetPasswordConfTil) as TextInputLayoutPerson).setError(getString(R.string.reset_password_not))
                (getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText).background = ContextCompat.getDrawable(requireContext(), if(BadApplication.themePosition == 0) err_field else R.drawable.sds_corner_edittext_error_dark)
            }
            else -> {
            }
        }
    }

    /**
     * Every presenter message is shown through the error dialog, so it also gets the login
     * redirect when comeFromRecovery is set.
     */
    override fun showMessage(message: String) {
        showErrorDialog(message)
    }

    /**
     * Uses literal Spanish title and button text instead of string resources, and the dialog only
     * dismisses itself.
     */
    override fun showPasswordError(message: String){
        Utils.showServiceErrorFragment(
                parentFragmentManager,
                "Algo salió mal",
                message,
                "",
                true,
                "ACEPTAR",
                false,
                "",
                DismissDialogCallback()
        )
    }
    /**
     * Trace: recoveryKey "abc" or " " shows the success dialog; null or empty sends nameUser to
     * the host listener instead.
     */
    override fun showUsernameError(nameUser: String){
        if(recoveryKey?.isNotEmpty() ?: false) {
            showSuccessDialog()
        }else{
            listener?.onNameConfirmed(nameUser)
        }

    }
    /**
     * Nested private class, so it holds no reference to the fragment and only dismisses the dialog
     * it is given.
     */
    private class DismissDialogCallback : DialogCallbacks {
        override fun onStart(dialog: Dialog?) {
            dialog!!.dismiss()
        }
    }

    /**
     * One SessionDataRepositoryImpl is passed to both the photography service builder and the use
     * case, so both work on the same session object.
     */
    override fun providePresenter(): ResetPasswordCreatePresenter {
        val sessionDataRepository = SessionDataRepositoryImpl()
        val useCase = ResetUseCase(
                PhotographyRepositoryImpl(
                        PhotographyService
                                .Builder(sessionDataRepository)
                                .build()
                ),
                DefaultUserAgentProvider(),
                sessionDataRepository
        )
        return ResetPasswordCreatePresenter(context, useCase)

    }

    /**
     * Streams the new-password field's text changes to the presenter.
     */
    override fun observeUsername(): Observable<CharSequence> {
        return RxTextView.textChanges(getCachedView(ViewIds.resetPasswordCreEdit) as EditText)
    }

    /**
     * Streams the confirmation field's text changes to the presenter.
     */
    override fun observePassword(): Observable<CharSequence> {
        return  RxTextView.textChanges(getCachedView(ViewIds.resetPasswordCreConfEdit) as EditText)
    }

    /**
     * Emits on each tap of the continue button; the Void items carry no data.
     */
    override fun observeSubmitClicks(): Observable<Void> {
        return RxView.clicks(getCachedView(ViewIds.btnContinue) as Button)
    }

    /**
     * Opens a new loading dialog each call, on the child manager under DeepLinkActivity and the
     * parent manager otherwise, and replaces the reference that showProgress dismisses.
     */
    override fun hideKeyboard() {
        if(activity is DeepLinkActivity){
            loadingDialog = LoadingDialogFragment()
            loadingDialog.show(childFragmentManager,null)
        }else{
            loadingDialog = LoadingDialogFragment()
            loadingDialog.show(parentFragmentManager,null)
        }

    }

    /**
     * Dismisses whatever dialog hideKeyboard last stored; it does not show anything.
     */
    override fun showProgress() {
        loadingDialog.dismiss()
    }

    /**
     * Length and character flags are positive (true shows the active icon), while repeat,
     * consecutive, user and bank flags are violations (true shows the inactive icon).
     */
    override fun showValidationState(
        hasValidLength: Boolean,
        hasRepeatCharacters: Boolean,
        hasConsecutiveCharacters: Boolean,
        hasValidCharacter: Boolean,
        hasEqualUser: Boolean,
        hasEqualBank: Boolean
    ) {
        val hasValidPic = R.drawable.ic_check_active_signup_user_wrapped
        val hasnovalidPic = R.drawable.ic_check_inactive_signup_user_wrapped

        (getCachedView(ViewIds.txvRequiredFeature) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                if (hasValidCharacter) hasValidPic else hasnovalidPic,
                0,
                0,
                0

        )

        (getCachedView(ViewIds.txvLengthFeature) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                if (hasValidLength) hasValidPic else hasnovalidPic,
                0,
                0,
                0
        )

        (getCachedView(ViewIds.txvRepeatFeature) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                if (hasRepeatCharacters) hasnovalidPic else hasValidPic,
                0,
                0,
                0
        )

        (getCachedView(ViewIds.txvConsecutiveFeature) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                if (hasConsecutiveCharacters) hasnovalidPic else hasValidPic,
                0,
                0,
                0
        )

        // Without user text the row is hidden instead of updated, so hasEqualUser is ignored in
        // that case.
        if(byUser.isEmpty()) {
            (getCachedView(ViewIds.txvEqualUserFeature) as TextView).visibility = View.GONE
        }else{
            (getCachedView(ViewIds.txvEqualUserFeature) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    if (hasEqualUser) hasnovalidPic else hasValidPic,
                    0,
                    0,
                    0
            )
        }

        (getCachedView(ViewIds.txvEqualBankFeature) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                if (hasEqualBank) hasnovalidPic else hasValidPic,
                0,
                0,
                0
        )


    }
    /**
     * Name order: the argument username, then Utils.getUserName(), then a title with no name; the
     * !! assumes the helper never returns null.
     */
    private fun buildSuccessTitle(): String {
        if(username.isNotEmpty()) return  getString(R.string.title_success_recovery_password_new, username)
        else {
            return if (Utils.getUserName()!!.isNotEmpty()){
                getString(R.string.title_success_recovery_password_new, Utils.getUserName()!!)
            }else getString(R.string.title_congrats_no_name)
        }
    }

    /**
     * Hands the face-validation flag from the arguments to the presenter unchanged.
     */
    override fun isPasswordConfirmed(): Boolean {
        return validateFaceRecurrent
    }
    /**
     * Returns null before onCreateView has produced a view; a null lookup result is stored but
     * looked up again on the next call because null counts as a miss.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
    /**
     * Clearing after the super call drops references to views of the destroyed layout, so the next
     * layout is looked up fresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    /**
     * Returns the user text from the arguments, which can be empty, not the display name.
     */
    override fun getUsername(): String {
        return byUser
    }
    /**
     * Null when the auth method was "4" or no arguments were set.
     */
    override fun getPassword(): String? {
        return recoveryKey
    }
}
