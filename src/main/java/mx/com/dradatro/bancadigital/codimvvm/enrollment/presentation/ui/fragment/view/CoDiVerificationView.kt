/*
 * Collects a six-digit code on an enrollment screen, either as six single-digit fields on API
 * levels above 21 or as one full-length field otherwise, and reports the typed code, resend taps
 * and final acceptance to registered listeners. Text watchers move focus forward digit by digit, a
 * backspace key listener moves it back, and a focus listener keeps focus on the first empty digit.
 * The entered code is rebuilt from the fields each time the next button is enabled or clicked. The
 * host calls showCodeStatus with a result code to colour the fields and, on success, trigger
 * acceptance after a delay.
 */
package mx.com.dradatro.bancadigital.codimvvm.enrollment.presentation.ui.fragment.view

import ObmeVia.databinding.FlashBarBinding
import ObmeVia.binding.FragmentCodiVerificationBinding

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager

import java.util.regex.Pattern

import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker as CoDiAnalytics
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker
import mx.com.dradatro.bancadigital.common.base.BaseFragmentView
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.singleClickListener as onClick
import mx.com.dradatro.bancadigital.common.util.Utils.Companion.showDialog
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.library.SDSContextualAlert

/**
 * The init block calls initBinding first because every later setup step reads the lateinit
 * binding. The mode check is repeated in each method rather than stored, so all of them agree only
 * because the SDK level cannot change while running.
 */
class CoDiVerificationView(
    private val activity: Activity,
    layoutInflater: LayoutInflater,
    parent: ViewGroup?,
    private val fragManager: FragmentManager
) : BaseFragmentView<CoDiVerificationView.Listener>(
    layoutInflater, parent, R.layout.fragment_codi_verification
), SDSContextualAlert.OnAlertClickListener, View.OnFocusChangeListener {

    private lateinit var binding: FragmentCodiVerificationBinding
    /**
     * Only read by the alert callbacks below, so the flash bar calls there are skipped or fail
     * while it stays null.
     */
    private var bindingFlashBar: FlashBarBinding? = null
    /**
     * Records every watcher added through callbackTextChangedListener with its field, so
     * clearListeners can detach exactly those watchers later.
     */
    private val textWatchers = mutableListOf<Pair<EditText, TextWatcher>>()

    init {
        initBinding()
        setupTexts()
        setupOnTextChangedListener()
        setupResendButton()
    }

    private fun initBinding() {
        binding = FragmentCodiVerificationBinding.bind(rootView)
    }

    /**
     * LOLLIPOP is API 21, so API 21 itself takes the single-field path and API 22 and up use the
     * six digit fields.
     */
    private fun isApiAbove21(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
    }

    /**
     * The description is formatted with "6", matching the length of six that the enable check and
     * getEnteredCode rely on.
     */
    private fun setupTexts() {
        CoDiAnalytics(context).trackEvent(CoDiTracker.CoDiEvent.ON_CODI_TAG_5)

        Utils.setStatusBarColor(activity, R.color.green_statusbar, 0)

        binding.textViewTitle.text = String.format("Código de verificación")

        binding.textViewSubtitle.text = context.getString(R.string.codi_str_message_verification_code)

        binding.textViewDescription.text =
            context.getString(R.string.lbl_numbers_required, "6")

        binding.textViewNotReceiveCode.text = String.format("¿No recibiste el código?")

        binding.textViewResendCode.text = String.format("Solicitame nuevamente.")

        binding.buttonResend.text = String.format("Reenviar")
    }

    private fun setupOnTextChangedListener() {
        if (isApiAbove21()) {

            binding.groupNumbers.visibility = View.VISIBLE
            binding.editTextFullCodeVerification.visibility = View.GONE

            // Each forward watcher fires once the field holds one character: it reattaches this
            // focus listener, which a backspace may have removed, then moves focus to the next
            // digit.
            binding.editTextNumber1.callbackTextChangedListener(afterTextChanged = {
                if (it?.length == 1) {
                    binding.editTextNumber1.onFocusChangeListener = this
                    binding.editTextNumber2.requestFocus()
                }
            })

            binding.editTextNumber2.callbackTextChangedListener(afterTextChanged = {
                if (it?.length == 1) {
                    binding.editTextNumber2.onFocusChangeListener = this
                    binding.editTextNumber3.requestFocus()
                }
            })

            binding.editTextNumber3.callbackTextChangedListener(afterTextChanged = {
                if (it?.length == 1) {
                    binding.editTextNumber3.onFocusChangeListener = this
                    binding.editTextNumber4.requestFocus()
                }
            })

            binding.editTextNumber4.callbackTextChangedListener(afterTextChanged = {
                if (it?.length == 1) {
                    binding.editTextNumber4.onFocusChangeListener = this
                    binding.editTextNumber5.requestFocus()
                }
            })

            binding.editTextNumber5.callbackTextChangedListener(afterTextChanged = {
                if (it?.length == 1) {
                    binding.editTextNumber5.onFocusChangeListener = this
                    binding.editTextNumber6.requestFocus()
                }
            })

            // A digit in the last field submits at once through the next button and sends focus
            // back to the first field; the focus listener then redirects it to the first empty
            // field, if any.
            binding.editTextNumber6.callbackTextChangedListener(afterTextChanged = {
                if (it?.length == 1) {
                    binding.buttonNext.performClick()
                    binding.editTextNumber1.requestFocus()
                }
            })

            // Backspace handling starts at the second field because the first has no previous
            // field to step back to.
            binding.editTextNumber2.onKeyListenerValidate(binding.editTextNumber1, binding.editTextNumber2)
            binding.editTextNumber3.onKeyListenerValidate(binding.editTextNumber2, binding.editTextNumber3)
            binding.editTextNumber4.onKeyListenerValidate(binding.editTextNumber3, binding.editTextNumber4)
            binding.editTextNumber5.onKeyListenerValidate(binding.editTextNumber4, binding.editTextNumber5)
            binding.editTextNumber6.onKeyListenerValidate(binding.editTextNumber5, binding.editTextNumber6)

            binding.editTextNumber1.onFocusChangeListener = this
            binding.editTextNumber2.onFocusChangeListener = this
            binding.editTextNumber3.onFocusChangeListener = this
            binding.editTextNumber4.onFocusChangeListener = this
            binding.editTextNumber5.onFocusChangeListener = this
            binding.editTextNumber6.onFocusChangeListener = this

            // Focus is requested now and again after the delay in focusWithDelay, which also opens
            // the keyboard.
            binding.editTextNumber1.requestFocus()
            focusWithDelay(binding.editTextNumber1)
        } else {

            binding.groupNumbers.visibility = View.GONE
            binding.editTextFullCodeVerification.visibility = View.VISIBLE

            focusWithDelay(binding.editTextFullCodeVerification)
        }

        // This is evaluated at construction time and recomputed whenever a field's text changes.
        binding.buttonNext.isEnabled = getEnteredCode().length == 6
        // Each of these watchers is added after the forward watchers on the same field, so it runs
        // after them on every change. For example, with digits 1,2,3 typed, the code is "123",
        // length 3, and the button stays disabled.
        listOf(
            binding.editTextNumber1, binding.editTextNumber2, binding.editTextNumber3,
            binding.editTextNumber4, binding.editTextNumber5, binding.editTextNumber6,
            binding.editTextFullCodeVerification
        ).forEach { field ->
            field.callbackTextChangedListener(afterTextChanged = {
                binding.buttonNext.isEnabled = getEnteredCode().length == 6
            })
        }

        // Both the auto-submit from the last digit and a manual tap arrive here, so listeners
        // receive onCodeEntered from either path.
        binding.buttonNext.onClick {
            KeyboardUtils.hideKeyboard(activity)
            listeners.forEach { listener ->
                listener.onCodeEntered(getEnteredCode())
            }
        }
    }

    /**
     * Each field is trimmed before joining, so a space typed in a digit field adds nothing. Typing
     * "4" into field 1 and "2" into field 2 with the rest empty yields "42".
     */
    private fun getEnteredCode(): String {
        return if (isApiAbove21()) {
            binding.editTextNumber1.text.toString().trim() +
                    binding.editTextNumber2.text.toString().trim() +
                    binding.editTextNumber3.text.toString().trim() +
                    binding.editTextNumber4.text.toString().trim() +
                    binding.editTextNumber5.text.toString().trim() +
                    binding.editTextNumber6.text.toString().trim()
        } else {
            binding.editTextFullCodeVerification.text.toString().trim()
        }
    }

    /**
     * Checks the fields in order and falls back to field 6 when fields 1 to 5 are filled, whether
     * or not field 6 is.
     */
    private fun getFirstEmptyField() : EditText {
        return if (binding.editTextNumber1.text.toString().isEmpty()) {
            binding.editTextNumber1
        } else if (binding.editTextNumber2.text.toString().isEmpty()) {
            binding.editTextNumber2
        } else if (binding.editTextNumber3.text.toString().isEmpty()) {
            binding.editTextNumber3
        } else if (binding.editTextNumber4.text.toString().isEmpty()) {
            binding.editTextNumber4
        } else if (binding.editTextNumber5.text.toString().isEmpty()) {
            binding.editTextNumber5
        } else {
            binding.editTextNumber6
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupResendButton() {
        // The touch listener replaces normal click handling: it returns true for every event, so
        // the button's own click logic never runs. While the button is disabled, Android does not
        // deliver touches to this listener, which is what makes the 30 s lockout effective.
        binding.buttonResend.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Pressing shows the white background and darker text as pressed feedback; the
                // aqua background comes back only on release.
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    binding.buttonResend.background =
                        ResourcesCompat.getDrawable(context.resources, R.drawable.button_white, null)
                    binding.buttonResend.setTextColor(ContextCompat.getColor(context, R.color.sds_color_text2))
                } else if (event.action == MotionEvent.ACTION_UP) {
                    KeyboardUtils.hideKeyboard(activity)
                    listeners.forEach { listener ->
                        listener.onResendRequested()
                    }
                    binding.buttonResend.background =
                        ResourcesCompat.getDrawable(context.resources, R.drawable.button_aqua, null)
                    // Resend is disabled after use until the delay below re-enables it
                    binding.buttonResend.isEnabled = false
                    // After 30000 ms (30 s) the button is enabled again, so a new tap can request
                    // a resend.
                    Handler().postDelayed({
                        binding.buttonResend.isEnabled = true
                    }, 30000)
                }
                return true
            }
        })
    }

    /**
     * Posts a FocusRunnable to run after 3000 ms, which then focuses the field and shows the
     * keyboard.
     */
    private fun focusWithDelay(editText: EditText) {
        Handler().postDelayed(FocusRunnable(editText), 3000)
    }

    fun showGeneralError() =
        showSimpleDialog(context.getString(R.string.general_error_service))

    fun showSimpleDialog(message: String) {
        showDialog(
            context,
            context.getString(R.string.codi_str_alert_name),
            message,
            context.getString(R.string.btn_accept),
            positiveListener = { dialogInterface, _ -> dialogInterface.dismiss() }
        )
    }

    /**
     * Only "1" and "2" are treated as failures; any other string, including an empty one, takes
     * the success branch.
     */
    fun showCodeStatus(code: String) {
        // On success, digit underlines turn green, the status icon replaces the description, and
        // listeners get onCodeAccepted after 1000 ms so the green state is visible first.
        if (code != "1" && code != "2") {

            if (isApiAbove21()) {
                binding.editTextNumber1.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.dark_seafoam_green)
                )
                binding.editTextNumber2.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.dark_seafoam_green)
                )
                binding.editTextNumber3.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.dark_seafoam_green)
                )
                binding.editTextNumber4.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.dark_seafoam_green)
                )
                binding.editTextNumber5.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.dark_seafoam_green)
                )
                binding.editTextNumber6.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.dark_seafoam_green)
                )
            } else {
                binding.editTextFullCodeVerification.setBackgroundResource(
                    R.drawable.edit_text_underline_background
                )
            }
            binding.imageViewStatus.visibility = View.VISIBLE
            binding.imageViewStatus.setPadding(4,4,4,4)
            binding.textViewDescription.visibility = View.GONE
            binding.imageViewStatus.setImageResource(R.drawable.ic_securitykeyseagreen)
            Handler()
                .postDelayed({
                    KeyboardUtils.hideKeyboard(activity)
                    listeners.forEach { listener ->
                        listener.onCodeAccepted()
                    }
                }, 1000)
        } else {

            // On failure the description stays visible but shows the error text in red; nothing is
            // cleared, so the user edits the existing digits.
            if (isApiAbove21()) {
                binding.editTextNumber1.backgroundTintList =
                    ColorStateList.valueOf(Color.RED)
                binding.editTextNumber2.backgroundTintList =
                    ColorStateList.valueOf(Color.RED)
                binding.editTextNumber3.backgroundTintList =
                    ColorStateList.valueOf(Color.RED)
                binding.editTextNumber4.backgroundTintList =
                    ColorStateList.valueOf(Color.RED)
                binding.editTextNumber5.backgroundTintList =
                    ColorStateList.valueOf(Color.RED)
                binding.editTextNumber6.backgroundTintList =
                    ColorStateList.valueOf(Color.RED)
            } else {
                binding.editTextFullCodeVerification.setBackgroundResource(
                    R.drawable.edit_text_error_underline_background
                )
            }
            binding.imageViewStatus.visibility = View.VISIBLE
            binding.imageViewStatus.setPadding(4,4,4,4)
            binding.imageViewStatus.setImageResource(R.drawable.ic_securitykeyred)

            // "1" selects lbl_verification_code and "2" selects lbl_invalid_code.
            val messageRes =
                if (code == "1") R.string.lbl_verification_code else R.string.lbl_invalid_code
            binding.textViewDescription.text = context.getString(messageRes)
            binding.textViewDescription.setTextColor(Color.RED)
        }
    }

    // The alert's close button takes the flash bar's message away, as in the codiclean screen.
    override fun onRightButtonClick(view: View?) {
        bindingFlashBar?.removeMessage()
    }

    override fun onActionClick(flashBarDataProgress: View?) {
        // bindingFlashBar is never assigned in this view
        bindingFlashBar ?: throw UninitializedPropertyAccessException("bindingFlashBar")
        throw NullPointerException()
    }

    // Focus on any digit field is redirected to the first empty one
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Focus losses are ignored; only a gain on one of the six digit ids is redirected.
        if (hasFocus) {
            when (v!!.id) {
                R.id.editTextNumber1,
                R.id.editTextNumber2,
                R.id.editTextNumber3,
                R.id.editTextNumber4,
                R.id.editTextNumber5,
                R.id.editTextNumber6 -> {
                    val field = getFirstEmptyField()
                    // The hasFocus check stops the redirect from re-requesting focus on a field
                    // that already holds it when its own focus event comes back here.
                    if (!field.hasFocus()) {
                        field.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Declared as a member extension so it can record the watcher in textWatchers; any of the
     * three callbacks may be left null and then does nothing.
     */
    fun EditText.callbackTextChangedListener(
        beforeTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null,
        onTextChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null,
        afterTextChanged: ((Editable?) -> Unit)? = null
    ) {
        val watcher = CallbackTextWatcher(beforeTextChanged, onTextChanged, afterTextChanged)
        textWatchers.add(this to watcher)
        addTextChangedListener(watcher)
    }

    /**
     * Adapts optional lambdas to TextWatcher, invoking each one only if it was supplied.
     */
    private class CallbackTextWatcher(
        private val beforeTextChangedCallback: ((CharSequence?, Int, Int, Int) -> Unit)?,
        private val onTextChangedCallback: ((CharSequence?, Int, Int, Int) -> Unit)?,
        private val afterTextChangedCallback: ((Editable?) -> Unit)?
    ) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            beforeTextChangedCallback?.invoke(text, start, count, after)
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            onTextChangedCallback?.invoke(text, start, before, count)
        }

        override fun afterTextChanged(editable: Editable?) {
            afterTextChangedCallback?.invoke(editable)
        }
    }

    /**
     * Removes the text watchers and focus listeners; the backspace key listeners and the resend
     * touch listener remain attached.
     */
    fun clearListeners() {
        textWatchers.forEach { (field, watcher) -> field.removeTextChangedListener(watcher) }
        textWatchers.clear()

        binding.editTextNumber1.onFocusChangeListener = null
        binding.editTextNumber2.onFocusChangeListener = null
        binding.editTextNumber3.onFocusChangeListener = null
        binding.editTextNumber4.onFocusChangeListener = null
        binding.editTextNumber5.onFocusChangeListener = null
        binding.editTextNumber6.onFocusChangeListener = null
    }

    /**
     * Forwards to the base class's loadingStatus together with the fragment manager passed into
     * the constructor.
     */
    fun setLoading(yes: Boolean) {
        loadingStatus(fragManager, visible = yes)
    }

    /**
     * Focuses the field and opens the keyboard for it when run by focusWithDelay.
     */
    private class FocusRunnable(private val editText: EditText) : Runnable {
        override fun run() {
            editText.requestFocus()
            KeyboardUtils.showKeyboard(editText)
        }
    }

    /**
     * Acts only on a backspace key-down in an empty field; every other key or action returns false
     * so the field handles it normally.
     */
    private class BackspaceKeyListener(
        private val edtCurrent: EditText,
        private val edtPrev: EditText
    ) : View.OnKeyListener {
        override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
            return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                if (edtCurrent.text.isEmpty()) {
                    edtCurrent.onFocusChangeListener
                    // The previous field's focus listener is removed before focusing it, so the
                    // redirect to the first empty field does not move focus away again. Its
                    // forward watcher restores the listener when a digit is typed there again.
                    edtPrev.onFocusChangeListener = null
                    edtPrev.requestFocus()
                    // Clearing the previous field leaves it with length 0, so its forward watcher
                    // does not advance focus.
                    edtPrev.text.clear()
                    true
                } else
                    false
            } else
                false
        }
    }

    /**
     * The arguments are passed to BackspaceKeyListener in reverse order, since that constructor
     * takes the current field first.
     */
    fun EditText.onKeyListenerValidate(edtPrev: EditText, edtCurrent: EditText) {
        setOnKeyListener(BackspaceKeyListener(edtCurrent, edtPrev))
    }

    /**
     * A listener receives onCodeEntered for each submit, onResendRequested on each accepted resend
     * release, and onCodeAccepted only after a successful status.
     */
    interface Listener {
        fun onCodeEntered(code: String)
        fun onResendRequested()
        fun onCodeAccepted()
    }

    fun extractCodeFromSms(msgBody: String) : String? {
        // Takes the first run of six digits in the message. For "Tu código es 123456" the code is
        // "123456"; in "1234567" the match is "123456"; with no six-digit run the result is null
        // and no field changes.
        val pattern = Pattern.compile("(\\d{6})")
        val matcher = pattern.matcher(msgBody)
        var code : String? = null
        if (matcher.find()) {
            code = matcher.group(1)!!.trim()
            // Each setText fires the field's watchers, so filling field 6 last triggers the
            // auto-submit through the next button.
            if (isApiAbove21()) {
                binding.editTextNumber1.setText(code.substring(0, 1))
                binding.editTextNumber2.setText(code.substring(1, 2))
                binding.editTextNumber3.setText(code.substring(2, 3))
                binding.editTextNumber4.setText(code.substring(3, 4))
                binding.editTextNumber5.setText(code.substring(4, 5))
                binding.editTextNumber6.setText(code.substring(5, 6))
            } else {
                binding.editTextFullCodeVerification.setText(code.substring(0, 6))
            }
        }
        return code
    }
}
