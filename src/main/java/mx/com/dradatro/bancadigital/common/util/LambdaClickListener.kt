/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes the clicked view straight to it.
 */
package mx.com.dradatro.bancadigital.common.util

import android.view.View

internal class LambdaClickListener(private val callback: (View?) -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        callback(v)
    }
}
