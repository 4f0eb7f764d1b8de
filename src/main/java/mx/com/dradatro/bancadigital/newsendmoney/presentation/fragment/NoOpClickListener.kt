/*
 * Stateless click handler whose onClick does nothing, so clicks have no effect.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.fragment

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // No operation
    }
}
