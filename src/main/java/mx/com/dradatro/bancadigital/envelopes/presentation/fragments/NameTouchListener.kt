/*
 * Clears the envelope name error each time the name field is touched.
 */
package mx.com.dradatro.bancadigital.envelopes.presentation.fragments

import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import com.google.android.material.textfield.TextInputLayout

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds

internal class NameTouchListener(
    private val bundle: Bundle,
    private val fragment: EnvelopeNameColorFragment
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        fragment.requireView().findViewById<TextInputLayout>(ViewIds.tilName).error = null
        // Hands the touch to the view's own handling, so focus and cursor placement still work. A
        // null view counts as consumed.
        return v?.onTouchEvent(event) ?: true
    }
}
