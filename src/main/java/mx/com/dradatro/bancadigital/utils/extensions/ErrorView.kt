/*
 * Extension helpers that mark input errors: one recolors a text view for an error or normal state,
 * the other checks a spinner choice and shows an error when none is valid.
 */
package mx.com.dradatro.bancadigital.utils.extensions

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.ClsItemsAdapter
import mx.com.dradatro.bancadigital.elektra.util.extensions.getColor
import mx.com.dradatro.bazdigitalmovil.R

fun TextView.setErrorDS(msg: String?) {
    this.apply {
        // A null message keeps the previous text and only restores the normal color. themePosition 0
        // picks the light palette.
        if (msg != null){
            this.text = msg
            this.setTextColor(this.getColor(R.color.sds_color_system_error1))
        }
        else{
            this.setTextColor(this.getColor(if (BadApplication.themePosition == 0) R.color.sds_color_text2 else R.color.sds_color_text2_dark))
        }

    }
}

fun Spinner.validateOption(rl: RelativeLayout, tvError: TextView, message: String, context: Context): Boolean {
    // Passes when an item is selected and its key is not "-1"; for example, a placeholder item
    // keyed "-1" fails, as does having no selection.
    if (selectedItem != null && (selectedItem == null || (selectedItem as ClsItemsAdapter).key != "-1")) {
        return true
    }

    // On failure the container gets the error border for the current theme, the message is shown
    // and focus moves to the spinner.
    rl.background = ContextCompat.getDrawable(context, if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
    tvError.visibility = View.VISIBLE
    tvError.text = message
    requestFocus()

    return false
}
