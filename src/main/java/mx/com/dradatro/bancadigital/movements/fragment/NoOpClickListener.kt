/*
 * Shared singleton click listener that ignores every click.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
