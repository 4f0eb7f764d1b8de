/*
 * Drives a six-digit verification-code screen: it binds the layout, collects the code from six
 * one-digit boxes on API levels above Lollipop or from one full-width field otherwise, and reports
 * next, resend and acceptance to registered listeners. Text watchers enable the next button when
 * the joined code reaches six characters and move focus from box to box. The focus and key
 * listeners keep the cursor on the first empty box and let backspace step back. The caller reports
 * results through showVerificationResult, the alert methods and setLoading, and can prefill the
 * boxes from an SMS body. Each watcher added is recorded so that clearListeners can detach it,
 * together with the focus listeners.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.view

import ObmeVia.databinding.FlashBarBinding
import ObmeVia.binding.FragmentCodiVerificationBinding
import androidx.core.content.res.ResourcesCompat as FontLoader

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
import androidx.fragment.app.FragmentManager

import java.util.regex.Pattern

import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiEventTracker
import mx.com.dradatro.bancadigital.codi.data.analytics.CoDiTracker.CoDiEvent
import mx.com.dradatro.bancadigital.common.base.BaseView
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bancadigital.library.SDSContextualAlert
import mx.com.dradatro.bazdigitalmovil.R

/**
 * A BaseView over fragment_codi_verification that also acts as the focus listener for the digit
 * boxes and as the click listener of an SDS contextual alert.
 */
class CoDiVerificationView(
    private val activity: Activity,
    layoutInflater: LayoutInflater,
    parent: ViewGroup?,
    private val fragManager: FragmentManager
) : BaseView<CoDiVerificationView.Listener>(
    layoutInflater,
    parent,
    R.layout.fragment_codi_verification
    ), View.OnFocusChangeListener, SDSContextualAlert.OnAlertClickListener {

    /**
     * Set in bindViews from rootView; every other method reads it, so bindViews has to run before
     * anything else.
     */
    private lateinit var binding: FragmentCodiVerificationBinding
    /**
     * Read only behind the isInitialized guard in onRightButtonClick.
     */
    private lateinit var bindingFlashBar: FlashBarBinding
    /**
     * Each entry pairs a field with a watcher added by callbackTextChangedListener, so
     * clearListeners can remove exactly those watchers.
     */
    private val textWatchers = mutableListOf<Pair<EditText, TextWatcher>>()

    /**
     * onNextClicked receives the entered code when next is pressed, onCodeAccepted fires one
     * second after a success result, and onResendClicked fires when a finger lifts from the resend
     * button.
     */
    interface Listener {
        fun onNextClicked(code: String)
        fun onCodeAccepted()
        fun onResendClicked()
    }

    /**
     * bindViews comes first because the header, input and resend setup all read binding.
     */
    init {
        bindViews()
        setupHeader()
        setupCodeInputs()
        setupResendTouch()
    }

    private fun setupCodeInputs() {
        // Every field, including the one that ends up hidden, gets a watcher that enables next
        // only at exactly six characters. These watchers are added before the focus-moving ones
        // below, so the button state is already updated when box six triggers its click.
        listOf(
            binding.editTextNumber1, binding.editTextNumber2, binding.editTextNumber3,
            binding.editTextNumber4, binding.editTextNumber5, binding.editTextNumber6,
            binding.editTextFullCodeVerification
        ).forEach { field ->
            field.callbackTextChangedListener(afterTextChanged = {
                binding.buttonNext.isEnabled = getEnteredCode().length == 6
            })
        }
        // True from API 22 up; a device on API 21 gets the single field instead.
        if (isAboveLollipop()) {
            binding.groupNumbers.visibility = View.VISIBLE
            binding.editTextFullCodeVerification.visibility = View.GONE

            // Once a box holds one digit, its focus listener is attached again, since backspace
            // handling may have removed it, and focus moves to the next box.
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
            // A digit in the last box submits through the next button's click handler and then
            // sends focus to box one. onFocusChange redirects it from there to the first empty
            // box, or to box six when boxes one to five are filled.
            binding.editTextNumber6.callbackTextChangedListener(afterTextChanged = {
                if (it?.length == 1) {
                    binding.buttonNext.performClick()
                    binding.editTextNumber1.requestFocus()
                }
            })

            // Boxes two to six step back on backspace; box one has no previous box to step back
            // to.
            binding.editTextNumber2.onKeyListenerValidate(
                edtPrev = binding.editTextNumber1,
                edtCurrent = binding.editTextNumber2
            )
            binding.editTextNumber3.onKeyListenerValidate(
                edtPrev = binding.editTextNumber2,
                edtCurrent = binding.editTextNumber3
            )
            binding.editTextNumber4.onKeyListenerValidate(
                edtPrev = binding.editTextNumber3,
                edtCurrent = binding.editTextNumber4
            )
            binding.editTextNumber5.onKeyListenerValidate(
                edtPrev = binding.editTextNumber4,
                edtCurrent = binding.editTextNumber5
            )
            binding.editTextNumber6.onKeyListenerValidate(
                edtPrev = binding.editTextNumber5,
                edtCurrent = binding.editTextNumber6
            )

            // With focus listeners on all six boxes, tapping any box lands the cursor on the first
            // empty one.
            binding.editTextNumber1.onFocusChangeListener = this
            binding.editTextNumber2.onFocusChangeListener = this
            binding.editTextNumber3.onFocusChangeListener = this
            binding.editTextNumber4.onFocusChangeListener = this
            binding.editTextNumber5.onFocusChangeListener = this
            binding.editTextNumber6.onFocusChangeListener = this
            binding.editTextNumber1.requestFocus()
            // Focus is requested now and again after three seconds, when the keyboard is also
            // shown.
            binding.editTextNumber1.focusWithDelay()
        } else {
            binding.groupNumbers.visibility = View.GONE
            binding.editTextFullCodeVerification.visibility = View.VISIBLE
            binding.editTextFullCodeVerification.focusWithDelay()
        }

        // Sets the starting state, which is disabled unless the fields already hold six
        // characters.
        binding.buttonNext.isEnabled = getEnteredCode().length == 6
        // The keyboard is hidden before the listeners receive the joined code.
        binding.buttonNext.singleClickListener {
            KeyboardUtils.hideKeyboard(activity)
            listeners.forEach { it.onNextClicked(getEnteredCode()) }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupResendTouch() {
        // The listener returns true for every event, so the button's own click handling never
        // runs. ACTION_DOWN only switches the button to its pressed look, and the resend action
        // fires only on ACTION_UP.
        binding.buttonResend.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.buttonResend.background = FontLoader.getDrawable(context.resources, R.drawable.button_white, null)
                binding.buttonResend.setTextColor(ContextCompat.getColor(context, R.color.sds_color_text2))
            } else if (event.action == MotionEvent.ACTION_UP) {
                KeyboardUtils.hideKeyboard(activity)
                listeners.forEach { it.onResendClicked() }
                binding.buttonResend.background = FontLoader.getDrawable(context.resources, R.drawable.button_aqua, null)
                // The button is disabled after each resend, so touches are ignored until it is
                // enabled again.
                binding.buttonResend.isEnabled = false
                // Enables the button again after 30000 ms, that is, 30 seconds.
                Handler().postDelayed({ binding.buttonResend.isEnabled = true }, 30000)
            }
            true
        }
    }

    private fun bindViews() {
        binding = FragmentCodiVerificationBinding.bind(rootView)
    }

    /**
     * The comparison is strictly greater, so a LOLLIPOP device itself counts as not above.
     */
    private fun isAboveLollipop(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
    }

    private fun setupHeader() {
        // Reports the screen-shown event before the status bar colour and the texts are set.
        CoDiEventTracker(context).trackEvent(CoDiEvent.ON_CODI_TAG_5)
        Utils.setStatusBarColor(activity, R.color.green_statusbar, 0)

        // String.format with no arguments returns this pattern unchanged, since it holds no format
        // specifiers.
        binding.textViewTitle.text = String.format("Código de verificación")
        binding.textViewSubtitle.text = context.getString(R.string.codi_str_message_verification_code)
        // "6" fills in the digit count in the description string.
        binding.textViewDescription.text = context.getString(R.string.lbl_numbers_required, "6")
        binding.textViewNotReceiveCode.text = String.format("¿No recibiste el código?")
        binding.textViewResendCode.text = String.format("Solicitame nuevamente.")
        binding.buttonResend.text = String.format("Reenviar")
    }

    /**
     * Each box is trimmed, so a box holding only a space adds nothing. For example, boxes "1",
     * "2", "3", "4", "5" and an empty sixth give "12345", which has length five, so next stays
     * disabled.
     */
    private fun getEnteredCode(): String {
        return if (isAboveLollipop()) {
            binding.editTextNumber1.text.toString().trim() +
                    binding.editTextNumber2.text.toString().trim() +
                    binding.editTextNumber3.text.toString().trim() +
                    binding.editTextNumber4.text.toString().trim() +
                    binding.editTextNumber5.text.toString().trim() +
                    binding.editTextNumber6.text.toString().trim()
        } else binding.editTextFullCodeVerification.text.toString().trim()
    }

    /**
     * Checks the boxes in order and falls back to box six. Box six is therefore returned both when
     * it is the only empty box and when all six are filled.
     */
    private fun getFirstEmptyField(): EditText {
        return when {
            binding.editTextNumber1.text.toString().isEmpty() -> binding.editTextNumber1
            binding.editTextNumber2.text.toString().isEmpty() -> binding.editTextNumber2
            binding.editTextNumber3.text.toString().isEmpty() -> binding.editTextNumber3
            binding.editTextNumber4.text.toString().isEmpty() -> binding.editTextNumber4
            binding.editTextNumber5.text.toString().isEmpty() -> binding.editTextNumber5
            else -> binding.editTextNumber6
        }
    }

    /**
     * Posts to a Handler on the calling thread; after 3000 ms the field takes focus and the soft
     * keyboard is shown for it.
     */
    private fun EditText.focusWithDelay() {
        Handler().postDelayed({
            requestFocus()
            KeyboardUtils.showKeyboard(this)
        }, 3000)
    }

    /**
     * Uses the generic service error text in the same dialog as showAlert.
     */
    fun showGeneralError() {
        val message = context.getString(R.string.general_error_service)
        showAlert(message)
    }

    /**
     * The dialog has one accept button, which only dismisses it.
     */
    fun showAlert(message: String) {
        context.showSimpleDialog(
            title = context.getString(R.string.codi_str_alert_name),
            message = message,
            textBtnPositive = context.getString(R.string.btn_accept),
            listenerPositive = { dialog, _ -> dialog.dismiss() }
        )
    }

    fun showVerificationResult(code: String) {
        // "1" and "2" produce the error look, each with its own description text. Any other value,
        // including an empty string, takes the success branch.
        if (code == "1" || code == "2") {
            if (isAboveLollipop()) {
                // On the six-box layout, every box gets a red tint; the single field swaps to an
                // error underline drawable instead.
                binding.editTextNumber1.backgroundTintList = ColorStateList.valueOf(Color.RED)
                binding.editTextNumber2.backgroundTintList = ColorStateList.valueOf(Color.RED)
                binding.editTextNumber3.backgroundTintList = ColorStateList.valueOf(Color.RED)
                binding.editTextNumber4.backgroundTintList = ColorStateList.valueOf(Color.RED)
                binding.editTextNumber5.backgroundTintList = ColorStateList.valueOf(Color.RED)
                binding.editTextNumber6.backgroundTintList = ColorStateList.valueOf(Color.RED)
            } else {
                binding.editTextFullCodeVerification.setBackgroundResource(R.drawable.edit_text_error_underline_background)
            }
            binding.imageViewStatus.visibility = View.VISIBLE
            binding.imageViewStatus.setPadding(4, 4, 4, 4)
            binding.imageViewStatus.setImageResource(R.drawable.ic_securitykeyred)
            // "1" selects lbl_verification_code and "2" selects lbl_invalid_code.
            binding.textViewDescription.text = if (code == "1") context.getString(R.string.lbl_verification_code)
                else context.getString(R.string.lbl_invalid_code)
            binding.textViewDescription.setTextColor(Color.RED)
        } else {
            // Success tints the inputs green, shows the green key icon and hides the description.
            if (isAboveLollipop()) {
                binding.editTextNumber1.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_seafoam_green))
                binding.editTextNumber2.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_seafoam_green))
                binding.editTextNumber3.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_seafoam_green))
                binding.editTextNumber4.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_seafoam_green))
                binding.editTextNumber5.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_seafoam_green))
                binding.editTextNumber6.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_seafoam_green))
            } else {
                binding.editTextFullCodeVerification.setBackgroundResource(R.drawable.edit_text_underline_background)
            }
            binding.imageViewStatus.visibility = View.VISIBLE
            binding.imageViewStatus.setPadding(4, 4, 4, 4)
            binding.imageViewStatus.setImageResource(R.drawable.ic_securitykeyseagreen)
            binding.textViewDescription.visibility = View.GONE

            // After 1000 ms the keyboard is hidden and the listeners are told the code was
            // accepted.
            Handler().postDelayed({
                KeyboardUtils.hideKeyboard(activity)
                listeners.forEach { it.onCodeAccepted() }
            }, 1000)
        }
    }

    override fun onRightButtonClick(view: View?) {
        // The isInitialized check keeps this from throwing when bindingFlashBar has not been
        // assigned.
        if (::bindingFlashBar.isInitialized) bindingFlashBar.removeMessage()
    }

    // Keeps focus on the first digit field that is still empty
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Losing focus needs no handling; only a box that gains focus is redirected.
        if (!hasFocus) {
            return
        }
        when (v!!.id) {
            R.id.editTextNumber1,
            R.id.editTextNumber2,
            R.id.editTextNumber3,
            R.id.editTextNumber4,
            R.id.editTextNumber5,
            R.id.editTextNumber6 -> {
                // For example, with boxes one and two filled, tapping box five moves focus to box
                // three. The hasFocus check avoids requesting focus again for a box that already
                // holds it.
                val emptyBox = getFirstEmptyField()
                if (!emptyBox.hasFocus()) {
                    emptyBox.requestFocus()
                }
            }
        }
    }

    /**
     * Wraps optional lambdas in a TextWatcher, so callers pass only the callbacks they need. Each
     * call adds a new watcher rather than replacing one.
     */
    fun EditText.callbackTextChangedListener(
        beforeTextChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null,
        onTextChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null,
        afterTextChanged: ((s: Editable?) -> Unit)? = null
    ) {
        val watcher = object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                afterTextChanged?.invoke(p0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                beforeTextChanged?.invoke(s, start, before, count);
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged?.invoke(s, start, before, count)
            }

        }
        // Recording the pair is what lets clearListeners detach this watcher later.
        textWatchers.add(this to watcher)
        this.addTextChangedListener(watcher)
    }

    /**
     * Removes every recorded watcher and the six focus listeners. After this, typing no longer
     * updates the next button or moves focus.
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

    fun setLoading(isLoading: Boolean) {
        // Delegates to BaseView's loadingStatus, using the fragment manager given to the
        // constructor.
        loadingStatus(fragManager, visible = isLoading)
    }

    // On backspace in an empty field, moves back to the previous field and clears it
    fun EditText.onKeyListenerValidate(
        edtPrev: EditText,
        edtCurrent: EditText
    ) {
        // Only ACTION_DOWN is handled, so each backspace press acts once rather than on both the
        // down and up events.
        this.setOnKeyListener { _, keyCode, event ->
            if (event.action != KeyEvent.ACTION_DOWN) {
                return@setOnKeyListener false
            }
            if (keyCode == KeyEvent.KEYCODE_DEL && edtCurrent.text.isEmpty()) {
                edtCurrent.onFocusChangeListener
                // The previous box loses its focus listener before it takes focus. Otherwise
                // onFocusChange would find it still filled and send focus back to the empty
                // current box. Typing a digit into it later attaches the listener again.
                edtPrev.onFocusChangeListener = null; edtPrev.requestFocus(); edtPrev.text.clear()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    fun extractCodeFromSms(msgBody: String): String? {
        // Finds the first run of six digits anywhere in the body; inside a longer run such as
        // "12345678" it takes "123456".
        val pattern = Pattern.compile("(\\d{6})")
        val matcher = pattern.matcher(msgBody)
        if (matcher.find()) {
            val code = matcher.group(1)!!.trim()
            if (isAboveLollipop()) {
                // Each setText fires the box watchers, so focus walks forward and filling box six
                // triggers the next button's click, just as typing would.
                binding.editTextNumber1.setText(code.substring(0, 1))
                binding.editTextNumber2.setText(code.substring(1, 2))
                binding.editTextNumber3.setText(code.substring(2, 3))
                binding.editTextNumber4.setText(code.substring(3, 4))
                binding.editTextNumber5.setText(code.substring(4, 5))
                binding.editTextNumber6.setText(code.substring(5, 6))
            } else {
                // The single field gets the whole code at once; its watcher only enables next.
                binding.editTextFullCodeVerification.setText(code.substring(0, 6))
            }
            return code
        }
        // Returned when no six consecutive digits appear, in which case no field is changed.
        return null
    }
}
