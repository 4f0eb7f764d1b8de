package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/**
 * Range check result of the duration field while the user types (VaquitaHelper.validateRange):
 * an out-of-range count shows the same error and background as the continue button's check, a
 * valid one clears them.
 */
internal class DurationErrorListener(private val watcher: FrequencyTextWatcher) : (Boolean, Int) -> Unit {

    override fun invoke(isValid: Boolean, background: Int) {
        val fragment = watcher.fragment
        (fragment.findCachedViewById(ViewIds.til_duracion) as? TextInputLayout)?.error =
            if (isValid) null else "Debes Ingresar un rango valido"
        (fragment.findCachedViewById(ViewIds.duration_layout) as? LinearLayout)?.setBackgroundResource(background)
    }
}
