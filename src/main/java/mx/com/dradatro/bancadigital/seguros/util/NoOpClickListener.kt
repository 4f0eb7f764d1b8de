/*
 * A shared click listener that does nothing, used to swallow taps.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.view.View

object NoOpClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // No op
    }

}
