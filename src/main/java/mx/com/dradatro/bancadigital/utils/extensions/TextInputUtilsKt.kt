/*
 * Helpers for login form fields and a two-layer progress bar. The validators and the
 * error-clearing watcher swap the EditText background between normal and error drawables, and pick
 * the dark variant whenever BadApplication.themePosition is not 0. toPixels uses the application's
 * display metrics and truncates, so 15 dp at density 1.5 gives 22.5 and returns 22. The
 * plain-function ProgressBar colouring gets its own JVM name, since both forms would otherwise
 * share one signature.
 */
package mx.com.dradatro.bancadigital.utils.extensions

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.widget.EditText
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Convierte de dp a pixeles
 */
fun Int.toPixels(
    unit: Int = TypedValue.COMPLEX_UNIT_DIP
): Int = TypedValue.applyDimension(
    unit,
    this.toFloat(),
    BadApplication.getAppContext().resources.displayMetrics
).toInt()


/**
 * Limpia el error al escribir en el TextInputLayout
 */
fun TextInputLayout.cleanError() {
    // Each call adds another watcher, so calling it twice on one layout runs the reset twice per
    // edit.
    editText!!.addTextChangedListener(
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only non-empty text clears the error; deleting everything leaves the current
                // error and background as they are.
                if (s!!.isNotEmpty()) {
                    this@cleanError.error = null
                    editText!!.background = ContextCompat.getDrawable(
                        context,
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
                    )
                }
            }
        }
    )
}

/**
 * Forwards to cleanError, so the same rule of one new watcher per call holds.
 */
fun TextInputLayout.clearErrorOnTextChange() = cleanError()

/**
 * Borra el valor de un EditText.
 */
fun EditText.cleanValue() {
    // Setting null text empties the field; a cleanError watcher then sees empty text and leaves
    // any error in place.
    text = null
}

fun ProgressBar.setProgressBarColor(
    @ColorInt secondaryColor: Int,
    @ColorInt primaryColor: Int
) {
    // The progress drawable must be a LayerDrawable; a missing layer id is skipped, but a layer of
    // another type than the one expected fails its cast.
    val drawable = progressDrawable as LayerDrawable
    val progressBackgroundDrawable = drawable.findDrawableByLayerId(R.id.progress_background)
    progressBackgroundDrawable?.let { layerDrawable ->
        (layerDrawable as GradientDrawable).setColor(secondaryColor)
    }
    // The fill layer is tinted with SRC_ATOP, which recolors its pixels but keeps their alpha; Q
    // and later use BlendModeColorFilter, earlier versions the PorterDuff overload.
    val progressDrawable = drawable.findDrawableByLayerId(R.id.progress_percentage)
    progressDrawable?.let { layerDrawable ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (layerDrawable as ScaleDrawable).colorFilter =
                BlendModeColorFilter(primaryColor, BlendMode.SRC_ATOP)
        } else {
            (layerDrawable as ScaleDrawable).setColorFilter(
                primaryColor,
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }
}

/**
 * Three outcomes: empty text shows a fixed prompt and one or two characters show the
 * invalid-hotword string, both with the error background and a false result; three or more
 * characters clear the error, restore the normal background and return true, so "ab" fails and
 * "abc" passes.
 */
fun TextInputLayout.validatePassword(context: Context): Boolean {
    val text = this.editText!!.text
    val couldNotContinue = text.isNullOrEmpty()
    return if (couldNotContinue) {
        this.error = "Ingresa tu contraseña"
        this.editText!!.background = ContextCompat.getDrawable(
            context,
            if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
        )
        false
    } else {
        if (this.editText!!.text.length < 3) {
            this.error = context.getString(R.string.error_invalid_hotword)
            this.editText!!.background = ContextCompat.getDrawable(
                context,
                if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            false
        } else {
            // Clearing here also removes an error left by an earlier failed check on the same
            // layout.
            this.error = null
            this.editText!!.background = ContextCompat.getDrawable(
                context,
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
            true
        }
    }
}

/**
 * Same three-way check as validatePassword, with the user prompt and the invalid-user string; the
 * minimum length is likewise 3.
 */
fun TextInputLayout.validateUser(context: Context): Boolean {
    val text = this.editText!!.text
    val couldNotContinue = text.isNullOrEmpty()
    return if (couldNotContinue) {
        this.error = "Ingresa tu usuario"
        this.editText!!.background = ContextCompat.getDrawable(
            context,
            if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
        )
        false
    } else {
        if (this.editText!!.text.length < 3) {
            this.error = context.getString(R.string.error_invalid_user)
            this.editText!!.background = ContextCompat.getDrawable(
                context,
                if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
            )
            false
        } else {
            this.error = null
            this.editText!!.background = ContextCompat.getDrawable(
                context,
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
            true
        }
    }
}

/** The same colouring, called with the progress bar as the first argument. */
@JvmName("setProgressBarColorOf")
fun setProgressBarColor(progressBar: ProgressBar, @ColorInt secondaryColor: Int, @ColorInt primaryColor: Int) =
    progressBar.setProgressBarColor(secondaryColor, primaryColor)
