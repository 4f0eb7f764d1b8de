/*
 * Shared click listener whose onClick does nothing, so clicks routed to it have no effect.
 */
package mx.com.dradatro.bancadigital.payments.presentation.creditothers.fragment

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
