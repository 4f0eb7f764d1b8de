/*
 * Forwards a click on the toolbar's back label to a no-argument lambda.
 */
package mx.com.dradatro.bancadigital.elektra.util.custom_views

import android.view.View

internal class TextBackClickListener(private val listener: () -> Unit) : View.OnClickListener{
    override fun onClick(v: View?) {
        this.listener.invoke()
    }
}
