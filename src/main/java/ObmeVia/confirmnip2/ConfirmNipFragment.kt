/*
 * Shows a screen where the user re-enters a NIP and exposes both the typed value and the NIP
 * passed in its arguments to a ThirtyInch presenter. On API levels above Lollipop the digits go
 * into six single-character boxes chained by text watchers, backspace listeners and this
 * fragment's focus handler. Otherwise they go into one field whose edits drive three rule
 * indicators. The presenter pulls input through the ConfirmNipView methods as Rx streams of text
 * changes and submit events, and answers with showInputError or closeScreen. On acceptance the
 * keyboard is hidden and the host activity, which must implement SetupNipListener, is notified.
 */
package ObmeVia.confirmnip2

import ObmeVia.account.AccountIdProviderImpl
import ObmeVia.interactor.ConfirmNipInteractor
import ObmeVia.presenter14.ConfirmNipPresenter
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import ObmeVia.ui3.FocusBackspaceListener
import ObmeVia.ui3.OtpTextWatcher

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_confirm_nip.*

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.profile.data.analitics.claveseguridadtag.ClaveDeSeguridadTracker as ClaveDeSeguridadAnalytics
import mx.com.dradatro.bancadigital.profile.data.analitics.claveseguridadtag.ClaveDeSeguridadTracker.ClaveDeSeguridadEvent
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Analytics
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2Tracker.RegisterN2Event
import mx.com.dradatro.bancadigital.token.presentation.view.ConfirmNipView
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiFragment

import rx.Observable

/**
 * Acts as the focus listener of the six boxes and as the text watcher of the single field; which
 * of these gets wired depends on isSdkAboveLollipop at view creation.
 */
class ConfirmNipFragment : TiFragment<ConfirmNipPresenter, ConfirmNipView>(), ConfirmNipView, View.OnFocusChangeListener,
    TextWatcher {

    /**
     * Set in onAttach from the host activity; if the cast fails it is only logged and the field
     * stays uninitialized, while onSignatureAccepted is its only reader.
     */
    private lateinit var mCallback: SetupNipListener

    companion object {
        /**
         * Bundle key under which the first NIP is stored; nipArgument reads it back with a
         * non-null assertion on the key.
         */
        var nipArgKey: String? = "mx.com.dradatro.bancadigital.token.fragment.arg.NIP"
        var showBackArgKey = "showBack"
        val TAG = ConfirmNipFragment::class.java.canonicalName

        val tag: String
            get() = TAG

        /**
         * Stores only the NIP, so onViewCreated reads the showBack flag as false and hides the
         * back icon.
         */
        fun newInstance(nip: String): ConfirmNipFragment {
            val fragment = ConfirmNipFragment()
            Bundle().apply {
                putString(nipArgKey, nip)
                fragment.arguments = this
            }
            return fragment
        }

        /**
         * Same as newInstance but also stores shwBck; passing true keeps the back icon visible.
         */
        fun newInstanceWithUpdate(nip: String, shwBck: Boolean): ConfirmNipFragment {
            val fragment = ConfirmNipFragment()
            Bundle().apply {
                putString(nipArgKey, nip)
                putBoolean(showBackArgKey, shwBck)
                fragment.arguments = this
            }
            return fragment
        }
    }

    /**
     * The host activity must implement this; onNipSetupDone runs after onSignatureAccepted has
     * hidden the keyboard and shown the green key icon.
     */
    interface SetupNipListener {
        fun onNipSetupDone()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mCallback = activity as SetupNipListener
        } catch (cce: ClassCastException) {
            AppLogger.logException(TAG, cce.message, cce.cause)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_confirm_nip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Utils.setStatusBarColor(activity!!, R.color.pale_grey_statusbar, 0)

        // Both analytics events fire on every view creation, including when the view is created
        // again after returning from the back stack.
        ClaveDeSeguridadAnalytics(context!!).trackEvent(ClaveDeSeguridadEvent.ON_CLAVEDESEGURIDAD_TAG_8)

        RegisterN2Analytics(context!!).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_87)

        // Defaults to false when the key is missing, as with fragments built by newInstance.
        val shwBck = arguments!!.getBoolean(showBackArgKey,false)

        if(!shwBck){
            ic_back.visibility = View.INVISIBLE
        }

        ic_back.setImageResource(R.drawable.ic_back_dark_icon)
        ic_back.setOnClickListener {
            activity!!.onBackPressed()
        }
        // themePosition 0 selects the light toolbar and, below, dark text colors; any other value
        // selects the dark navbar color and a dark background for the instructions block.
        ll_toolbar_person.background = ContextCompat.getDrawable(
            context!!,
            if (BadApplication.themePosition == 0) R.color.flash_white else R.color.sds_color_navbar_dark
        )

        tv_title_bar.text = getString(R.string.title_toolbar_confirm_nip)
        tv_subtitle_bar.text = getString(R.string.subtitle_toolbar_confirm_nip)

        if (BadApplication.themePosition == 0) {
            tv_subtitle_bar.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text2))
            tv_title_bar.setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_text2))
        } else {
            ll_instructions.background = ContextCompat.getDrawable(context!!, R.drawable.corner_dark_tips)
        }

        signatur_msj.text = getString(R.string.message_confirm_signature)

        // The six-box grid is used only above API 21; every method here that touches the inputs
        // repeats this check, so both paths stay consistent.
        if (isSdkAboveLollipop()) {
            val otpFragmentStepN1 = edt_nip_1
            val otpFragmentStepN2 = edt_nip_2
            val otpFragmentStepN3 = edt_nip_3
            val otpFragmentStepN4 = edt_nip_4
            val otpFragmentStepN5 = edt_nip_5
            val otpFragmentStepN6 = edt_nip_6

            val acceptCode = btn_next

            // Each watcher gets its own box and the next one, with the last box receiving null as
            // there is no box after it; all share btn_next and this fragment.
            otpFragmentStepN1.addTextChangedListener(OtpTextWatcher(otpFragmentStepN1, otpFragmentStepN2, acceptCode, this, null))
            otpFragmentStepN2.addTextChangedListener(OtpTextWatcher(otpFragmentStepN2, otpFragmentStepN3, acceptCode, this, null))
            otpFragmentStepN3.addTextChangedListener(OtpTextWatcher(otpFragmentStepN3, otpFragmentStepN4, acceptCode, this, null))
            otpFragmentStepN4.addTextChangedListener(OtpTextWatcher(otpFragmentStepN4, otpFragmentStepN5, acceptCode, this, null))
            otpFragmentStepN5.addTextChangedListener(OtpTextWatcher(otpFragmentStepN5, otpFragmentStepN6, acceptCode, this, null))
            otpFragmentStepN6.addTextChangedListener(OtpTextWatcher(otpFragmentStepN6, null, acceptCode, this, null))

            // Backspace handling starts at the second box and pairs each box with the one before
            // it; the first box has no previous box and gets no key listener.
            otpFragmentStepN2.setOnKeyListener(FocusBackspaceListener(otpFragmentStepN1, otpFragmentStepN2, this))
            otpFragmentStepN3.setOnKeyListener(FocusBackspaceListener(otpFragmentStepN2, otpFragmentStepN3, this))
            otpFragmentStepN4.setOnKeyListener(FocusBackspaceListener(otpFragmentStepN3, otpFragmentStepN4, this))
            otpFragmentStepN5.setOnKeyListener(FocusBackspaceListener(otpFragmentStepN4, otpFragmentStepN5, this))
            otpFragmentStepN6.setOnKeyListener(FocusBackspaceListener(otpFragmentStepN5, otpFragmentStepN6, this))

            // Every box routes focus to onFocusChange, which moves focus to the first empty box so
            // digits are entered in order.
            otpFragmentStepN1.onFocusChangeListener = this
            otpFragmentStepN2.onFocusChangeListener = this
            otpFragmentStepN3.onFocusChangeListener = this
            otpFragmentStepN4.onFocusChangeListener = this
            otpFragmentStepN5.onFocusChangeListener = this
            otpFragmentStepN6.onFocusChangeListener = this

            acceptCode.isEnabled = enteredNip.length == 5

            // Gets Keyboard focus
            otpFragmentStepN1.requestFocus()
            // The focus request just above passes through onFocusChange; with all boxes empty
            // findFirstEmptyNip returns edt_nip_1, which already has focus, so no redirect or
            // analytics event follows.
            KeyboardUtils.showKeyboard(otpFragmentStepN1)

        } else {
            // Older devices hide the grid and use one field; this fragment's afterTextChanged then
            // updates the rule indicators on each edit.
            grid_layout.visibility = View.GONE
            edit_text_full_pwd_nip.visibility = View.VISIBLE

            edit_text_full_pwd_nip.requestFocus()
            KeyboardUtils.showKeyboard(edit_text_full_pwd_nip)

            edit_text_full_pwd_nip.addTextChangedListener(this)
        }
    }

    /**
     * Single-field counterpart of showErrorTint; resetErrorState undoes it and also hides the
     * error text.
     */
    private fun showErrorUnderline() {
        edit_text_full_pwd_nip.setBackgroundResource(R.drawable.edit_text_error_underline_background)
    }

    private fun resetErrorState() {
        edit_text_full_pwd_nip.setBackgroundResource(R.drawable.edit_text_underline_background)
        signatur_error.visibility = View.GONE
    }

    /**
     * Joins the six trimmed boxes in order, or the trimmed single field; empty boxes add nothing,
     * so with boxes 1 to 3 holding 4, 7 and 1 the result is "471".
     */
    val enteredNip: String
        get() = if (isSdkAboveLollipop()) (edt_nip_1.text.toString().trim() + edt_nip_2.text.toString().trim() +
                edt_nip_3.text.toString().trim() + edt_nip_4.text.toString().trim() +
                edt_nip_5.text.toString().trim() + edt_nip_6.text.toString().trim())
        else (edit_text_full_pwd_nip.text.toString().trim())

    /**
     * Reads the NIP stored by the factories; Bundle.get returns null for a missing key and
     * toString then yields the text "null" instead of failing.
     */
    val nipArgument: String
        get() = arguments!!.get(nipArgKey!!).toString()

    /**
     * Each emission is one box's own text, not the whole NIP, so a subscriber must read enteredNip
     * for the full value; RxBinding also emits each box's current text on subscription, so six
     * initial values arrive together.
     */
    fun observeNipChanges(): Observable<CharSequence> {
        if (isSdkAboveLollipop()) {
            return Observable.merge(
                RxTextView.textChanges(edt_nip_1),
                RxTextView.textChanges(edt_nip_2),
                RxTextView.textChanges(edt_nip_3),
                RxTextView.textChanges(edt_nip_4),
                RxTextView.textChanges(edt_nip_5),
                RxTextView.textChanges(edt_nip_6)
            )
        } else {
            return RxTextView.textChanges(edit_text_full_pwd_nip)
        }
    }

    /**
     * Neither factory writes this key and getBoolean returns false when it is absent, so fragments
     * built by them report the registration flow.
     */
    val isUpdatingSecurityCode: Boolean
        get() = arguments!!.getBoolean("ISUPDATECODESECURYT")

    /**
     * Called by ThirtyInch to create the presenter; the interactor gets a fresh
     * AccountIdProviderImpl and the presenter gets the current context.
     */
    override fun providePresenter(): ConfirmNipPresenter {
        val accountIdProvider = AccountIdProviderImpl()
        val interactor = ConfirmNipInteractor(accountIdProvider)
        return ConfirmNipPresenter(interactor, context)
    }

    // ConfirmNipView, as the presenter names it, answered by this screen's own members.

    override fun submitClicks(): Observable<Any> = getSubmitEvents()

    override fun nipTextChanges(): Observable<CharSequence> = observeNipChanges()

    /** Updating the security code is the only flow here that is not registration. */
    override fun isRegistrationFlow(): Boolean = !isUpdatingSecurityCode

    /**
     * This does not remove the fragment; onSignatureAccepted hands control to the host activity,
     * which decides what happens next.
     */
    override fun closeScreen() = onSignatureAccepted()

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    override fun onLoginCompleted() = showMessage()

    /**
     * The presenter receives the re-entered digits here and the first NIP from getNip, which reads
     * the fragment arguments.
     */
    override fun getConfirmationNip(): String = enteredNip

    override fun getNip(): String = nipArgument

    /**
     * Merges taps on btn_next with IME editor actions from the last box or the single field; the
     * emitted values carry no data, only the fact of a submission.
     */
    fun getSubmitEvents(): Observable<Any> {
        return if (isSdkAboveLollipop()) {
            Observable.merge(
                RxView.clicks(btn_next),
                RxTextView.editorActions(edt_nip_6)
            )
        } else {
            Observable.merge(
                RxView.clicks(btn_next),
                RxTextView.editorActions(edit_text_full_pwd_nip)
            )
        }
    }

    /**
     * Strictly greater than LOLLIPOP (API 21), so devices on API 21 get the single-field layout.
     */
    fun isSdkAboveLollipop() = android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP

    /**
     * Only reached on the six-box path; backgroundTintList needs API 21, which the annotation
     * declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun showErrorTint() {
        edt_nip_1.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_2.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_3.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_4.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_5.backgroundTintList = ColorStateList.valueOf(Color.RED)
        edt_nip_6.backgroundTintList = ColorStateList.valueOf(Color.RED)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun resetNipTint() {
        edt_nip_1.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        edt_nip_2.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        edt_nip_3.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        edt_nip_4.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        edt_nip_5.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))
        edt_nip_6.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context!!, R.color.dark_seafoam_green))

        signatur_error.visibility = View.INVISIBLE
    }

    /**
     * Clearing fires each input's text watchers as well; focus then returns to the first box or
     * the single field, so the next attempt starts from the beginning.
     */
    fun clearNipFields() {
        if (isSdkAboveLollipop()) {
            edt_nip_1.setText("")
            edt_nip_2.setText("")
            edt_nip_3.setText("")
            edt_nip_4.setText("")
            edt_nip_5.setText("")
            edt_nip_6.setText("")
            edt_nip_1.requestFocus()
        } else {
            edit_text_full_pwd_nip.setText("")
            edit_text_full_pwd_nip.requestFocus()
        }
    }

    /**
     * EMPTY and INVALID produce the same screen: fields cleared, the same mismatch message, the
     * red key icon and the hint hidden. NONE clears the message and restores the hint and the
     * normal tint or underline, and also hides the key icon.
     */
    override fun showInputError(error: ConfirmNipView.INPUT_ERROR) {
        when (error) {
            ConfirmNipView.INPUT_ERROR.NIP_ERROR_NONE -> {
                signatur_error.text = null
                signature_img.visibility = View.GONE
                signatur_msj.visibility = View.VISIBLE
                if (isSdkAboveLollipop()) {
                    resetNipTint()
                } else {
                    resetErrorState()
                }
            }
            ConfirmNipView.INPUT_ERROR.NIP_ERROR_EMPTY -> {
                clearNipFields()
                signatur_error.visibility = View.VISIBLE
                signatur_error.text = getString(R.string.lbl_message_error_confirm_nip_no_equals)

                signature_img.visibility = View.VISIBLE
                signature_img.setImageResource(R.drawable.ic_securitykeyred)
                signatur_msj.visibility = View.GONE

                if (isSdkAboveLollipop()) {
                    showErrorTint()
                } else {
                    showErrorUnderline()
                }
            }
            ConfirmNipView.INPUT_ERROR.NIP_ERROR_INVALID -> {
                clearNipFields()
                signatur_error.visibility = View.VISIBLE
                signatur_error.text = getString(R.string.lbl_message_error_confirm_nip_no_equals)

                signature_img.visibility = View.VISIBLE
                signature_img.setImageResource(R.drawable.ic_securitykeyred)
                signatur_msj.visibility = View.GONE

                if (isSdkAboveLollipop()) {
                    showErrorTint()
                } else {
                    showErrorUnderline()
                }
            }
        }
    }

    fun showProgress() {
        TODO("Not yet implemented")
    }

    fun hideProgress() {
        TODO("Not yet implemented")
    }

    fun showMessage() {
        TODO("Not yet implemented")
    }

    /**
     * Scans boxes 1 to 5 for the first with no text and falls back to box 6 even if it is filled;
     * with boxes 1 and 2 filled it returns edt_nip_3.
     */
    private fun findFirstEmptyNip(): EditText {
        (edt_nip_1.text.toString()).apply {
            if (this.length == 0) {
                return edt_nip_1
            }
        }
        (edt_nip_2.text.toString()).apply {
            if (this.length == 0) {
                return edt_nip_2
            }
        }
        (edt_nip_3.text.toString()).apply {
            if (this.length == 0) {
                return edt_nip_3
            }
        }
        (edt_nip_4.text.toString()).apply {
            if (this.length == 0) {
                return edt_nip_4
            }
        }
        (edt_nip_5.text.toString()).apply {
            if (this.length == 0) {
                return edt_nip_5
            }
        }
        return edt_nip_6
    }

    /**
     * Reached through closeScreen; hides the keyboard from whichever input is in use, shows the
     * green key icon and then notifies the host through mCallback.
     */
    fun onSignatureAccepted() {
        if (isSdkAboveLollipop()) {
            KeyboardUtils.hideKeyboard(activity!!, edt_nip_6)
        } else {
            KeyboardUtils.hideKeyboard(activity!!, edit_text_full_pwd_nip)
        }

        signature_img.visibility = View.VISIBLE
        signature_img.setImageResource(R.drawable.ic_securitykeyseagreen)

        mCallback.onNipSetupDone()
    }

    /**
     * Reacts only to gaining focus. Tapping box 5 while only box 1 holds a digit moves focus to
     * box 2 and logs the analytics event; that move calls this method again for box 2, which now
     * has focus, so the redirect stops there.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        when (view!!.id) {
            R.id.edt_nip_1,
            R.id.edt_nip_2,
            R.id.edt_nip_3,
            R.id.edt_nip_4,
            R.id.edt_nip_5,
            R.id.edt_nip_6 -> {
                val editText = findFirstEmptyNip()
                if (!editText.hasFocus()) {
                    editText.requestFocus()
                    RegisterN2Analytics(context!!).trackRegisterN2Event(RegisterN2Event.ON_REGISTRO_N2_TAG_87)
                }
            }
        }
    }

    /**
     * Required by TextWatcher; all the work happens in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Registered only on the single-field path. Each edit checks the trimmed text against three
     * rules; the six-digit and no-repeat indicators turn active when their rule holds, and the
     * consecutive indicator turns inactive whenever NipValidator reports consecutive digits. For
     * example, "12345" has length 5, so the six-digit indicator stays inactive.
     */
    override fun afterTextChanged(s: Editable?) {
        val token = edit_text_full_pwd_nip.text.toString().trim()
        val hasSixDigits: Boolean = token.length == 6
        val hasRepeatedDigits: Boolean = NipValidator.hasRepeatedDigits(token)
        val hasConsecutiveDigits: Boolean = NipValidator.hasConsecutiveDigits(token)

        nipDigitsCheck.setCompoundDrawablesWithIntrinsicBounds(
            if (hasSixDigits) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,
            0, 0, 0
        )
        nipRepeatCheck.setCompoundDrawablesWithIntrinsicBounds(
            if (!hasRepeatedDigits) R.drawable.ic_check_active_signup_user_wrapped else R.drawable.ic_check_inactive_signup_user_wrapped,
            0, 0, 0
        )
        nipConsecutiveCheck.setCompoundDrawablesWithIntrinsicBounds(
            if (hasConsecutiveDigits) R.drawable.ic_check_inactive_signup_user_wrapped else R.drawable.ic_check_active_signup_user_wrapped,
            0, 0, 0
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
