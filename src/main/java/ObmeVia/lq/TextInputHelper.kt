package ObmeVia.lq

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shared extension helpers; callers need the receiver in scope, or must call them statically from
 * Java.
 */
object TextInputHelper {
    // Extensión para mostrar error en TextInputLayout con cambio de estilo
    @JvmStatic
    fun TextInputLayout.showError(context: Context, message: String) {

        // Which error background is used depends only on whether this count is zero.
        val name = BadApplication.themePosition

        error = message
        val background = if(name == 0)
                            ContextCompat.getDrawable(context, R.drawable.sds_corner_edittext_error)
                        else ContextCompat.getDrawable(context, R.drawable.sds_corner_edittext_error_dark)
        // Throws if the layout has no EditText attached yet, so call this only after the field is
        // inflated.
        editText!!.background = background
    }

    /** [showError] for callers that pass the layout as an argument. */
    @JvmStatic
    @JvmName("showErrorOn")
    fun showError(layout: TextInputLayout, context: Context, message: String) = layout.showError(context, message)

    /** [setMaxLength] for callers that pass the field as an argument. */
    @JvmStatic
    @JvmName("setMaxLengthOf")
    fun setMaxLength(editText: EditText, maxLength: Int) = editText.setMaxLength(maxLength)

    @JvmStatic
    fun EditText.setMaxLength(maxLength: Int) {
        // Replaces every existing input filter, so any other filters set earlier are lost.
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

}
