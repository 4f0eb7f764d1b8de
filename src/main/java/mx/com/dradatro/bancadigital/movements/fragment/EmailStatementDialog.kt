package mx.com.dradatro.bancadigital.movements.fragment

import android.text.InputType
import android.util.Patterns
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R

/**
 * The statement e-mail sheet of the movements screen as a dialog: it asks where to send the
 * statement of [period], starting from the holder's address [email], checks the address the way
 * the screen's own sheet does (not blank, an e-mail address) and hands it to [onSend]. Closing it
 * without sending puts the screen's e-mail sheet away ([SendEmailStatementAction]).
 */
class EmailStatementDialog(
    internal val fragment: MovementsFragmentV2,
    private val period: String,
    private val email: String?,
    private val onSend: (email: String) -> Unit
) {
    private var dialog: AlertDialog? = null

    fun show() {
        val context = fragment.requireContext()
        val input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(email ?: "")
        }
        val inputLayout = TextInputLayout(context).apply { addView(input) }
        val shown = AlertDialog.Builder(context)
            .setTitle(fragment.getString(R.string.config_status_email_title, period))
            .setView(inputLayout)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(R.string.btn_cancel) { _, _ -> SendEmailStatementAction(this).invoke() }
            .create()
        // The send button is wired after show so that an invalid address keeps the dialog open.
        shown.setOnShowListener {
            shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val address = input.text.toString().trim()
                inputLayout.error = when {
                    address.isEmpty() -> fragment.getString(R.string.config_status_btn_other_no_email_error)
                    !Patterns.EMAIL_ADDRESS.matcher(address).matches() -> fragment.getString(R.string.error_email)
                    else -> null
                }
                if (inputLayout.error == null) {
                    shown.dismiss()
                    onSend(address)
                } else {
                    input.requestFocus()
                }
            }
        }
        dialog = shown
        shown.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
