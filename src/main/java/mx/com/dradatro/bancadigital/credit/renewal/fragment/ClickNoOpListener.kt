/*
 * Shared click listener whose onClick ignores the click and does nothing.
 */
package mx.com.dradatro.bancadigital.credit.renewal.fragment

import android.view.View

internal object ClickNoOpListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // No Operation
    }
}
