/*
 * A shared click listener whose onClick does nothing.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.presentation.view

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View) = Unit
}
