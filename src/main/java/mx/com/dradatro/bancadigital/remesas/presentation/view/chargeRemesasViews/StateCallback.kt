/*
 * Contract for a view to restore its state from a Bundle and save its state into one.
 */
package mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews

import android.os.Bundle

interface StateCallback {
    fun renderState(state: Bundle?)
    fun persistState(outState: Bundle?)
}
