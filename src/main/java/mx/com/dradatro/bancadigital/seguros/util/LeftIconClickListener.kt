/*
 * Wraps a no-argument lambda as a View click listener, ignoring the clicked view.
 */
package mx.com.dradatro.bancadigital.seguros.util

import android.view.View

class LeftIconClickListener(private val block: () -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        block()
    }

}
