/*
 * Function object with the (isValid, background) shape of a range check callback, used to update
 * the duration field of a VaquitaFrecuencyFragment. A valid result clears the layout's error by
 * setting it to null.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.presentation.ui

import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

/** Shows or clears the duration range error and applies the given background. */
internal class DurationErrorFunction(
    private val fragment: VaquitaFrecuencyFragment
) : (Boolean, Int) -> Unit {
    /**
     * The background is a resource id passed to setBackgroundResource, and it is applied whether
     * or not the value is valid.
     */
    override fun invoke(isValid: Boolean, background: Int) {
        (fragment.findCachedViewById(ViewIds.til_duracion) as TextInputLayout).error = if (isValid) null else "Debes Ingresar un rango valido"
        (fragment.findCachedViewById(ViewIds.duration_layout) as LinearLayout).setBackgroundResource(background)
    }
}
