/*
 * Screen where the user types a NIP again so it can be checked against the NIP passed in its
 * arguments. The comparison itself happens in ConfirmNipPresenter: the presenter reads the
 * expected NIP through getNip, the typed one through getConfirmationNip, and listens to
 * nipTextChanges and submitClicks. It answers through showInputError, showLoading, hideLoading,
 * closeScreen and onLoginCompleted. On API levels above 21 the NIP is typed into six one-digit
 * fields; otherwise it goes into one text field with three rule indicators. On success the screen
 * either submits alias and password through the presenter or tells the host activity, which must
 * implement SetupNipListener, that setup is done.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_confirm_nip_v2.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event
import mx.com.dradatro.bancadigital.token.presentation.view.ConfirmNipView
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable
import ObmeVia.presenter14.ConfirmNipPresenter
import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.interactor.ConfirmNipInteractor
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.ui3.OtpTextWatcher
import ObmeVia.ui3.FocusBackspaceListener

/**
 * Holds its settings in mutable constructor fields. Display values are also mirrored into the
 * arguments bundle so they can be read back in onCreate.
 */
class ConfirmNipFragment(
    private var title: String,
    private var oliviaMessage: String,
    private var showProgress: Boolean,
    private var progressCurrent: Int,
    private var progressTotal: Int,
    private var codigoDeActivacion: String,
    var submitOnConfirm: Boolean,
    private var icu: String,
    var alias: String,
    var password: String
) : TiFragment<ConfirmNipPresenter, ConfirmNipView>(),
    ConfirmNipView,
    View.OnFocusChangeListener,
    TextWatcher {

    /**
     * Keys and the factory that puts the NIP and the display values into the fragment's arguments.
     */
    companion object {
        /**
         * Key under which the expected NIP is stored. getNipValue reads it back with the same key.
         */
        var nipArgumentKey: String? = "mx.com.dradatro.bancadigital.token.fragment.arg.NIP"
            private set
        private var showBackKey = "showBack"
        private const val titleKey = "title"
        private const val oliviaMessageKey = "oliviaMessage"
        private const val showProgressKey = "showProgress"
        private const val progressCurrentKey = "progressCurrent"
        private const val progressTotalKey = "progressTotal"
        val tag: String = ConfirmNipFragment::class.java.canonicalName!!

        /**
         * The NIP and the display values go into the arguments bundle. Every other value is held
         * in constructor fields.
         */
        fun newInstance(
            title: String,
            oliviaMessage: String,
            nip: String,
            showProgress: Boolean = false,
            progressCurrent: Int = 0,
            progressTotal: Int = 0,
            codigoDeActivacion: String = "",
            submitOnConfirm: Boolean = false,
            icu: String = "",
            alias: String = "",
            password: String = ""
        ): ConfirmNipFragment =
            ConfirmNipFragment(
                title,
                oliviaMessage,
                showProgress,
                progressCurrent,
                progressTotal,
                codigoDeActivacion,
                submitOnConfirm,
                icu,
                alias,
                password
            ).apply { arguments = Bundle().also { it.putString(nipArgumentKey, nip)
                    it.putString(titleKey, title)
                    it.putString(oliviaMessageKey, oliviaMessage)
                    it.putBoolean(showProgressKey, showProgress)
                    it.putInt(progressCurrentKey, progressCurrent)
                    it.putInt(progressTotalKey, progressTotal) }
                // These values exist only in fields, never in the bundle. After the system
                // recreates the fragment through the no-arg constructor, submitOnConfirm is false
                // and alias, password, icu and codigoDeActivacion are empty.
                this.submitOnConfirm = submitOnConfirm
                this.alias = alias
                this.password = password
                this.submitOnConfirm = submitOnConfirm
            }

    }

    /**
     * Replaced by a new instance on each showLoadingDialog call, so only the most recent dialog is
     * dismissed.
     */
    private var loadingDialog: LoadingDialogFragment? = LoadingDialogFragment()

    /**
     * No-arg constructor that Android uses when it recreates the fragment. Its empty defaults are
     * then partly restored from arguments in onCreate.
     */
    constructor() : this("", "", false, 0, 0, "", false, "", "", "")

    /**
     * Arguments win over the constructor fields. A missing key keeps the current field value; for
     * example, a bundle without "title" keeps whatever title the instance already had.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            title = args.getString(titleKey) ?: title
            oliviaMessage = args.getString(oliviaMessageKey) ?: oliviaMessage
            showProgress = args.getBoolean(showProgressKey, showProgress)
            progressCurrent = args.getInt(progressCurrentKey, progressCurrent)
            progressTotal = args.getInt(progressTotalKey, progressTotal)
        }
    }
    /**
     * Assigned in onAttach from the host activity. It is only set when the activity implements
     * SetupNipListener.
     */
    private lateinit var mCallback: SetupNipListener
    /**
     * Implemented by the host activity to learn that the NIP step has finished.
     */
    interface SetupNipListener {
        fun onSetupDone()
    }

    /**
     * In the split layout each emission carries the text of the single field that changed, not the
     * whole NIP. The full value comes from getEnteredNip.
     */
    override fun nipTextChanges(): Observable<CharSequence> =
        if(isSplitNipLayout()){
            Observable.merge(
                RxTextView.textChanges(this.edt_nip_1),
                RxTextView.textChanges(this.edt_nip_2),
                RxTextView.textChanges(this.edt_nip_3),
                RxTextView.textChanges(this.edt_nip_4),
                RxTextView.textChanges(this.edt_nip_5),
                RxTextView.textChanges(this.edt_nip_6)
            )
        }else{
            RxTextView.textChanges(this.edit_text_full_pwd_nip)
        }


    /**
     * A submit is either a tap on btn_next or an IME editor action on the last input, which is
     * edt_nip_6 or the single field.
     */
    fun submitActions(): Observable<Any> =
        if(isSplitNipLayout()){
            Observable.merge(
                RxView.clicks(this.btn_next),
                RxTextView.editorActions(this.edt_nip_6)
            )
        }else{
            Observable.merge(
                RxView.clicks(this.btn_next),
                RxTextView.editorActions(this.edit_text_full_pwd_nip)
            )
        }


    /**
     * Calls toString on the stored value, so a missing key yields the text "null" rather than
     * throwing.
     */
    fun getNipValue(): String =arguments!!.get(nipArgumentKey!!).toString()

    /**
     * getBoolean returns false for an absent key. newInstance never sets this key, so the screen
     * counts as registration unless a caller adds it.
     */
    fun isUpdateMode(): Boolean = arguments!!.getBoolean("ISUPDATECODESECURYT")

    // ConfirmNipView, as the presenter names it, answered by this screen's own members.

    override fun submitClicks(): Observable<Any> = submitActions()

    /**
     * The expected NIP from the arguments, as opposed to getConfirmationNip, which is what the
     * user typed.
     */
    override fun getNip(): String = getNipValue()

    /** Updating the security code is the only flow here that is not registration. */
    override fun isRegistrationFlow(): Boolean = !isUpdateMode()

    /**
     * Maps each presenter error onto the layout-specific error display.
     */
    override fun showInputError(error: ConfirmNipView.INPUT_ERROR) = showNipError(error)

    override fun getConfirmationNip(): String = getEnteredNip()

    override fun showLoading() = showLoadingDialog()

    override fun hideLoading() = dismissLoadingDialog()

    /**
     * The presenter's close request runs the success display and then either submits or notifies
     * the activity.
     */
    override fun closeScreen() = showSuccess()

    /**
     * Reached after a submit started from showSuccess when submitOnConfirm is true.
     */
    override fun onLoginCompleted() = notifyCallback()

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_confirm_nip_v2, container, false)

    /**
     * Sets up the header, tints the progress bar and wires whichever NIP input the API level
     * selects. Runs before onResume, which may override the status bar colour.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Utils.setStatusBarColor(activity!!, R.color.pale_grey_statusbar, 0)
        iv_close.setOnClickListener{ activity!!.onBackPressed() }

        tv_title_bar.text = title
        tv_subtitle_bar.text = oliviaMessage

        // progressTintList exists only from Lollipop on; older devices tint the background
        // drawable instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            progressBar.progressTintList = ColorStateList.valueOf(resources.getColor(R.color.sds_color_secondary2))
        }else{
            progressBar.background.setColorFilter(
                ContextCompat.getColor(context!!, R.color.sds_color_secondary2), PorterDuff.Mode.SRC_ATOP)
        }

        if (isSplitNipLayout()){
            // Each field moves the focus on to the next one once a digit is typed
            edt_nip_1.addTextChangedListener(OtpTextWatcher(edt_nip_1, edt_nip_2, btn_next, this, null))
            edt_nip_2.addTextChangedListener(OtpTextWatcher(edt_nip_2, edt_nip_3, btn_next, this, null))
            edt_nip_3.addTextChangedListener(OtpTextWatcher(edt_nip_3, edt_nip_4, btn_next, this, null))
            edt_nip_4.addTextChangedListener(OtpTextWatcher(edt_nip_4, edt_nip_5, btn_next, this, null))
            edt_nip_5.addTextChangedListener(OtpTextWatcher(edt_nip_5, edt_nip_6, btn_next, this, null))
            edt_nip_6.addTextChangedListener(OtpTextWatcher(edt_nip_6, null, btn_next, this, null))

            // Backspace on a field goes back to the previous one
            edt_nip_2.setOnKeyListener(FocusBackspaceListener(edt_nip_1, edt_nip_2, this))
            edt_nip_3.setOnKeyListener(FocusBackspaceListener(edt_nip_2, edt_nip_3, this))
            edt_nip_4.setOnKeyListener(FocusBackspaceListener(edt_nip_3, edt_nip_4, this))
            edt_nip_5.setOnKeyListener(FocusBackspaceListener(edt_nip_4, edt_nip_5, this))
            edt_nip_6.setOnKeyListener(FocusBackspaceListener(edt_nip_5, edt_nip_6, this))

            // The fragment is the focus listener for all six fields, so focus can be redirected to
            // the first empty one.
            edt_nip_1.onFocusChangeListener = this
            edt_nip_2.onFocusChangeListener = this
            edt_nip_3.onFocusChangeListener = this
            edt_nip_4.onFocusChangeListener = this
            edt_nip_5.onFocusChangeListener = this
            edt_nip_6.onFocusChangeListener = this

            // Evaluated once, before anything is typed. Later enabling of the button is left to
            // the OtpTextWatcher instances, which receive btn_next.
            btn_next.isEnabled = getEnteredNip().length == 5
            edt_nip_1.requestFocus()
            KeyboardUtils.showKeyboard(edt_nip_1)
        }else{
            // The single-field path hides the digit grid and uses this fragment as the
            // TextWatcher, which drives the rule icons in afterTextChanged.
            grid_layout.visibility = View.GONE
            edit_text_full_pwd_nip.visibility = View.VISIBLE
            edit_text_full_pwd_nip.requestFocus()
            KeyboardUtils.showKeyboard(edit_text_full_pwd_nip)
            edit_text_full_pwd_nip.addTextChangedListener(this)
        }

        // The instructions block stays hidden in both layouts.
        ll_instructions.visibility = View.GONE

    }

    override fun providePresenter(): ConfirmNipPresenter =
        ConfirmNipPresenter(ConfirmNipInteractor(AccountIdProviderImpl()), context)


    /**
     * NIP_ERROR_NONE clears the message and icon. NIP_ERROR_INVALID and NIP_ERROR_EMPTY both wipe
     * the input, show the same message and icon, and mark the fields red. Any other value changes
     * nothing.
     */
    fun showNipError(error: ConfirmNipView.INPUT_ERROR) {
            when (error) {
                ConfirmNipView.INPUT_ERROR.NIP_ERROR_NONE -> {

                    signatur_error.text = null
                    signature_img.visibility = View.GONE

                    if(isSplitNipLayout()){
                        setNormalTint()
                    }else{
                        clearErrorState()
                    }


                }
                ConfirmNipView.INPUT_ERROR.NIP_ERROR_INVALID -> {
                    val errorIcon = R.drawable.ic_code_verification_error_v2

                    // Clearing puts focus back on the first input, so the user retypes the whole
                    // NIP.
                    clearNipFields()

                    signatur_error.visibility=View.VISIBLE
                    signatur_error.text = getString(R.string.lbl_message_error_confirm_nip_no_equals)
                    signature_img.visibility=View.VISIBLE
                    // Same icon rule as showSuccess: the dark variant whenever themePosition is
                    // nonzero.
                    signature_img.setImageResource(if (BadApplication.themePosition != 0) R.drawable.ic_code_verification_error_v2_dark else errorIcon)

                    if(isSplitNipLayout()){
                        setErrorTint()
                    }else{
                        showErrorUnderline()
                    }


                }

                // Shows exactly the same text and icon as the invalid case.
                ConfirmNipView.INPUT_ERROR.NIP_ERROR_EMPTY -> {
                    val errorIcon = R.drawable.ic_code_verification_error_v2

                    clearNipFields()

                    signatur_error.visibility=View.VISIBLE
                    signatur_error.text = getString(R.string.lbl_message_error_confirm_nip_no_equals)
                    signature_img.visibility=View.VISIBLE
                    signature_img.setImageResource(if (BadApplication.themePosition != 0) R.drawable.ic_code_verification_error_v2_dark else errorIcon)

                    if(isSplitNipLayout()){
                        setErrorTint()
                    }else{
                        showErrorUnderline()
                    }



                }

                else -> {}
            }
    }
    /**
     * Called only from the split layout, which requires an API level above 21, so
     * backgroundTintList is available.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun setErrorTint() {
        edt_nip_1.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_2.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_3.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_4.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_5.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_6.backgroundTintList = ColorStateList.valueOf(Color.RED)
    }

    /**
     * Also hides the error text but keeps its space in the layout (INVISIBLE). The single-field
     * path uses GONE in clearErrorState instead.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun setNormalTint() {
        edt_nip_1.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!,R.color.dark_seafoam_green))
        edt_nip_2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!,R.color.dark_seafoam_green))
        edt_nip_3.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!,R.color.dark_seafoam_green))
        edt_nip_4.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!,R.color.dark_seafoam_green))
        edt_nip_5.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!,R.color.dark_seafoam_green))
        edt_nip_6.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!,R.color.dark_seafoam_green))
        signatur_error.visibility = View.INVISIBLE
    }

    /**
     * Setting text to empty also fires the TextWatchers attached to the fields.
     */
    fun clearNipFields() {
        if(isSplitNipLayout()){
            edt_nip_1.setText("")
            edt_nip_2.setText("")
            edt_nip_3.setText("")
            edt_nip_4.setText("")
            edt_nip_5.setText("")
            edt_nip_6.setText("")
            edt_nip_1.requestFocus()
        }else{
            edit_text_full_pwd_nip.setText("")
            edit_text_full_pwd_nip.requestFocus()
        }

    }

    /**
     * Concatenates each field's trimmed text, so empty fields leave no gap. For example, fields
     * "1","2","","4","","" give "124".
     */
    fun getEnteredNip(): String =
        if(isSplitNipLayout()){
            "${edt_nip_1.text.toString().trim()}" +
                    "${edt_nip_2.text.toString().trim()}" +
                    "${edt_nip_3.text.toString().trim()}" +
                    "${edt_nip_4.text.toString().trim()}" +
                    "${edt_nip_5.text.toString().trim()}" +
                    "${edt_nip_6.text.toString().trim()}"
        }else{
            var pin = edit_text_full_pwd_nip.text.toString().trim()
            pin
        }


    /**
     * Dismisses any dialog still showing before creating and showing a fresh one with a null tag.
     */
    fun showLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialogFragment()
        loadingDialog!!.show(fragmentManager!!, null)
    }


    /**
     * Leaves the instance in place, so a later showLoadingDialog dismisses it again before
     * replacing it.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Hides the keyboard from the input in use, shows the success icon and then continues the
     * flow.
     */
    fun showSuccess() {

        if(isSplitNipLayout()){
            KeyboardUtils.hideKeyboard(activity!!, edt_nip_6)
        }
        else{
            KeyboardUtils.hideKeyboard(activity!!, edit_text_full_pwd_nip)
        }

        signature_img.visibility = View.VISIBLE

        // themePosition selects between the two icon sets: the dark variants whenever it is nonzero.
        if (BadApplication.themePosition == 0) {
            signature_img.setImageResource(R.drawable.ic_securitykeyseagreen)
        } else {
            signature_img.setImageResource(R.drawable.ic_code_verification_success_v2_dark)
        }

        // With submitOnConfirm the activity is notified later through onLoginCompleted; without it
        // the activity is notified right away.
        if (submitOnConfirm){
            getPresenter().submit(alias, password)
        }else{
            mCallback.onSetupDone()
        }



    }

    /**
     * Same notification as the non-submitting branch of showSuccess.
     */
    fun notifyCallback() {
        mCallback.onSetupDone()
    }


    /**
     * Resolves the host activity as the setup listener when the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mCallback = activity as SetupNipListener
        } catch (e: ClassCastException) {
            // A host that does not implement SetupNipListener is only logged, and mCallback stays
            // unassigned.
            AppLogger.logException(ConfirmNipFragment.tag, e.message, e.cause)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }



    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Always reads the single field rather than the Editable argument. It is only registered on
     * that field.
     */
    override fun afterTextChanged(s: Editable?) {
        val pin = edit_text_full_pwd_nip.text.toString().trim()

        // Each rule maps to an active or inactive check icon. For example, "12345" fails the
        // length rule because its length is 5.
        val ruleLength   = pin.length == 6
        val ruleRepeated = NipValidator.hasRepeatedDigits(pin)
        val ruleSequential = NipValidator.hasConsecutiveDigits(pin)

        // Length rule: active only when the trimmed text has exactly six characters.
        tvRule1.setCompoundDrawablesWithIntrinsicBounds(
            if (ruleLength)        R.drawable.ic_check_active_signup_user_wrapped else
            R.drawable.ic_check_inactive_signup_user_wrapped,0,0,0)
        tvRule2.setCompoundDrawablesWithIntrinsicBounds(
            if (!ruleRepeated)  R.drawable.ic_check_active_signup_user_wrapped else
            R.drawable.ic_check_inactive_signup_user_wrapped,0,0,0)
        // Both digit-pattern rules show the active icon when NipValidator reports no match. Rule 2
        // negates its flag while rule 3 swaps the branches, which has the same effect.
        tvRule3.setCompoundDrawablesWithIntrinsicBounds(
            if (ruleSequential)   R.drawable.ic_check_inactive_signup_user_wrapped else
                R.drawable.ic_check_active_signup_user_wrapped,0,0,0
        )
    }



    /**
     * Only focus gains on the six digit fields matter. Losing focus and other views are ignored.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        when (v!!.id) {
            R.id.edt_nip_1, R.id.edt_nip_2, R.id.edt_nip_3,
            R.id.edt_nip_4, R.id.edt_nip_5, R.id.edt_nip_6 -> {
                // For example, if only field 1 is filled and the user taps field 4, focus moves to
                // field 2 and the analytics event is sent.
                val first = findFirstEmptyField()
                // The redirect makes the target field fire onFocusChange itself. That field now
                // has focus, so the check stops the chain after one hop and the event is tracked
                // once.
                if (!first.hasFocus()) {
                    first.requestFocus()
                    val trackerConfirm = RegisterN2Analytics(context!!)
                    trackerConfirm.trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_87)
                }
            }
        }
    }

    /**
     * Scans fields 1 to 5 in order. When all five hold text, field 6 is returned whether or not it
     * is empty.
     */
    private fun findFirstEmptyField(): EditText {
        if (edt_nip_1.text.toString().isEmpty()) return edt_nip_1
        if (edt_nip_2.text.toString().isEmpty()) return edt_nip_2
        if (edt_nip_3.text.toString().isEmpty()) return edt_nip_3
        if (edt_nip_4.text.toString().isEmpty()) return edt_nip_4
        if (edt_nip_5.text.toString().isEmpty()) return edt_nip_5
        return edt_nip_6
    }

    /**
     * Runs on every resume, so the progress animation and the darker status bar colour are applied
     * again each time the screen returns.
     */
    override fun onResume() {
        super.onResume()

        // When progress is shown, this colour replaces the one set in onViewCreated, because
        // onResume runs later.
        if (showProgress) {
            Utils.setStatusBarColor(activity!!, R.color.flash_darkgreen, 0)

            progressBar.visibility = View.VISIBLE
            progressBar.let {
                Utils.animateProgress(
                    it,
                    progressTotal,
                    progressCurrent,
                    true,
                    true
                )
            }
        } else progressBar.visibility = View.GONE
    }

    /**
     * Only delegates to the superclass; the view references are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Newer devices show six single-digit fields, older ones a single field
    fun isSplitNipLayout(): Boolean {
        // Strictly greater than 21, so API 21 (Lollipop) gets the single field and API 22 and
        // above get the six fields.
        return (Build.VERSION.SDK_INT > 21)
    }

    /**
     * Restores the normal underline and removes the error text from the layout.
     */
    private fun clearErrorState() {
        edit_text_full_pwd_nip.setBackgroundResource(R.drawable.edit_text_underline_background)
        signatur_error.visibility = View.GONE


    }


    /**
     * Only swaps the underline drawable. The message and icon are set by showNipError.
     */
    private fun showErrorUnderline(){
        edit_text_full_pwd_nip.setBackgroundResource(R.drawable.edit_text_error_underline_background)
    }



}
