/*
 * Shared click listener that ignores every click it receives.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.presentation.view

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
