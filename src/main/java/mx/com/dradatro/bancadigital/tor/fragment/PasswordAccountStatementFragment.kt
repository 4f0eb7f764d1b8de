/*
 * Shows a full-screen dialog that asks for a password and a matching confirmation for protecting
 * an account statement file, and hands the accepted password to a listener. Each change to the
 * first field runs updatePasswordRules, which redraws three rule icons and sets the shared
 * passwordValid flag. The continue button reads that flag, so the rules must already have run on
 * the current text for a submission to pass. onCreateDialog builds the window, onCreateView
 * inflates the layout into it, and onViewCreated wires the listeners. If no listener was set
 * through setPasswordListener, a valid submission does nothing.
 */
package mx.com.dradatro.bancadigital.tor.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.forms.FormUtils
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bazdigitalmovil.R

@Suppress("KotlinConstantConditions")
class PasswordAccountStatementFragment : DialogFragment() {
    /**
     * Holds the inflated layout that onCreateView returns. The rest of the class reaches views
     * through requireView() instead.
     */
    private var rootView: View? = null
    /**
     * Stays null until setPasswordListener is called. The continue button calls it with a safe
     * call, so pressing continue without a listener does nothing.
     */
    private var passwordListener: PasswordAccountStatementInterface? = null
    /**
     * True only when the last text passed to updatePasswordRules is exactly 8 characters and
     * NipValidator finds no consecutive or repeated characters. It starts false, so a field that
     * was never typed in cannot pass.
     */
    private var passwordValid = false

    fun setPasswordListener(passwordListener: PasswordAccountStatementInterface) {
        this.passwordListener = passwordListener
    }

    /** Dismisses the dialog from its host (state loss allowed), as the authentication dialog does. */
    fun dismissFromParent() {
        // Unlike plain dismiss, this also works after the host has saved its instance state, where
        // dismiss would throw.
        dismissAllowingStateLoss()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because DialogFragment itself places the returned view in the
        // dialog.
        rootView = inflater.inflate(R.layout.fragment_password_account_statement, container, false)
        // The !! relies on DialogFragment having called onCreateDialog before onCreateView.
        // Setting cancelable lets the back key close the dialog.
        dialog!!.setCancelable(true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the background container hides the soft keyboard.
        requireView().findViewById<LinearLayout>(ViewIds.llPasswordAccount).setOnClickListener {
            hideKeyboard(
                requireView().findViewById<LinearLayout>(ViewIds.llPasswordAccount)
            )
        }

        /** TOOLBAR */
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Estado de cuenta"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).text =
            "Protege tu archivo con una contraseña"

        // The toolbar's close icon is shown as a back arrow, and tapping it simply dismisses the
        // dialog.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.back_light_icon)
            setOnClickListener {
                dismiss()
            }
        }

        /** PASSWORD */
        requireView().findViewById<EditText>(ViewIds.etPassState).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The rules run on every change, including a change to empty text, so
                    // passwordValid always follows the field. For example, "1357" fails the length
                    // rule and leaves the flag false.
                    updatePasswordRules(s.toString())
                    // Any error on the password field is cleared as soon as the field has text
                    // again.
                    if (s.toString().isNotEmpty()) {
                        FormUtils.clearError(
                            requireView().findViewById(ViewIds.tilPassState),
                            requireView().findViewById(ViewIds.llPassState),
                            requireActivity().applicationContext
                        )
                    } else {
                        // On empty text, the three icons are reset to the unwrapped inactive
                        // drawable. This replaces the wrapped inactive drawables that
                        // updatePasswordRules set a moment earlier.
                        requireView().findViewById<TextView>(ViewIds.tvRuleLength)
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_inactive_signup_user,
                                0,
                                0,
                                0)
                        requireView().findViewById<TextView>(ViewIds.tvRuleSequence)
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_inactive_signup_user,
                                0,
                                0,
                                0)
                        requireView().findViewById<TextView>(ViewIds.tvRuleRepeat)
                            .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_inactive_signup_user,
                                0,
                                0,
                                0)
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            }
        )

        /** PASSWORD CONFIRM */
        requireView().findViewById<EditText>(ViewIds.etConfirmState).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The confirmation field runs no rules; typing in it only clears its error.
                    if (s.toString().isNotEmpty()) {
                        FormUtils.clearError(
                            requireView().findViewById(ViewIds.tilConfirmState),
                            requireView().findViewById(ViewIds.llConfirmState),
                            requireActivity().applicationContext
                        )
                    }
                }

                override fun afterTextChanged(s: Editable) {}
            }
        )

        /** CONTINUE */
        requireView().findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
            // The views are looked up again on each click rather than kept in fields.
            val etPassword = requireView().findViewById<EditText>(ViewIds.etPassState)
            val etConfirmPass = requireView().findViewById<EditText>(ViewIds.etConfirmState)
            val tilPassword = requireView().findViewById<TextInputLayout>(ViewIds.tilPassState)
            val llPassword = requireView().findViewById<LinearLayout>(ViewIds.llPassState)
            val tilConfirmPass = requireView().findViewById<TextInputLayout>(ViewIds.tilConfirmState)
            val llConfirmPass = requireView().findViewById<LinearLayout>(ViewIds.llConfirmState)


            // When both fields have text, both errors are cleared first. The match is then checked
            // before the rules, so a mismatch is reported on the confirmation field even if the
            // password also breaks a rule.
            if (etPassword.text.toString().isNotEmpty() && etConfirmPass.text.toString()
                    .isNotEmpty()
            ) {
                FormUtils.clearError(tilPassword, llPassword, requireActivity().applicationContext)
                FormUtils.clearError(tilConfirmPass, llConfirmPass, requireActivity().applicationContext)

                if (etPassword.text.toString() == etConfirmPass.text.toString()) {

                    if (passwordValid) {
                        // The password field's text is sent, which equals the confirmation at this
                        // point.
                        passwordListener?.onPasswordSubmitted(etPassword.text.toString())
                    } else {
                        FormUtils.showError(
                            "Es necesario capturar una contraseña válida.",
                            tilPassword,
                            llPassword,
                            requireActivity().applicationContext
                        )
                    }

                } else {
                    FormUtils.showError(
                        "Debe ser idéntica a la contraseña capturada en el campo anterior.",
                        tilConfirmPass,
                        llConfirmPass,
                        requireActivity().applicationContext
                    )
                }
                // Returning here skips the per-field empty checks below, which only apply when at
                // least one field is empty.
                return@setOnClickListener
            }

            // Each empty field gets its own message and a filled field is cleared. For example, a
            // filled password with an empty confirmation shows only the confirmation message.
            if (etPassword.text.toString().isEmpty()) {
                FormUtils.showError(
                    "Ingresa contraseña.",
                    tilPassword,
                    llPassword,
                    requireActivity().applicationContext
                )
            } else {
                FormUtils.clearError(tilPassword, llPassword, requireActivity().applicationContext)
            }

            if (etConfirmPass.text.toString().isEmpty()) {
                FormUtils.showError(
                    "Es necesario confirmar la contraseña.",
                    tilConfirmPass,
                    llConfirmPass,
                    requireActivity().applicationContext
                )
            } else {
                FormUtils.clearError(tilConfirmPass, llConfirmPass, requireActivity().applicationContext)
            }
        }
    }

    /**
     * This only delegates to the superclass and adds no cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireActivity()) {
            // Every key, including back, is left to the dialog's default handling.
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                /** Key presses get the dialog's default handling */
                return super.onKeyDown(keyCode, event)
            }
        }
        val window = dialog.window
        // The RelativeLayout is a first content view. DialogFragment later replaces it with the
        // view returned from onCreateView.
        val relativeLayout = RelativeLayout(activity)
        relativeLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(relativeLayout)
        // The window is assumed non-null because the dialog is built on an activity. Its
        // background takes the primary color.
        window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(),
            R.color.sds_color_primary)))
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // On Lollipop and later, the window draws the system bar backgrounds, keeps a stable
        // layout and is anchored at the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            dialog.window?.setGravity(Gravity.TOP or Gravity.CENTER)
        }
        return dialog
    }

    private fun hideKeyboard(view: View) {
        // The soft keyboard is closed for the window that the given view belongs to.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updatePasswordRules(pass: String) {
        // Despite the name, only a length of exactly 8 passes; 7 and 9 characters both fail.
        val hasMinLength = pass.length == 8
        val hasSequence = NipValidator.hasConsecutiveChars(pass)
        val hasRepeat = NipValidator.hasRepeatedChars(pass)

        requireView().findViewById<TextView>(ViewIds.tvRuleLength)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (hasMinLength) R.drawable.ic_check_active_signup_user_wrapped
                else R.drawable.ic_check_inactive_signup_user_wrapped,
                0,
                0,
                0
            )

        // The sequence and repeat icons show as active when their check is false, the reverse of
        // the length icon.
        requireView().findViewById<TextView>(ViewIds.tvRuleSequence)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (!hasSequence) R.drawable.ic_check_active_signup_user_wrapped
                else R.drawable.ic_check_inactive_signup_user_wrapped,
                0,
                0,
                0
            )

        requireView().findViewById<TextView>(ViewIds.tvRuleRepeat)
            .setCompoundDrawablesWithIntrinsicBounds(
                if (hasRepeat) R.drawable.ic_check_inactive_signup_user_wrapped
                else R.drawable.ic_check_active_signup_user_wrapped,
                0,
                0,
                0
            )

        // All three rules must hold together. An 8-character text that NipValidator flags for
        // consecutive characters still leaves the flag false.
        passwordValid = hasMinLength && !hasSequence && !hasRepeat
    }

    companion object {
        private val CLASS_NAME: String = PasswordAccountStatementFragment::class.java.canonicalName!!
    }
}
