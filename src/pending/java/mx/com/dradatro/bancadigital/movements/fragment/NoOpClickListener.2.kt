package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View

/**
 * Click listener that does nothing, used wherever a view needs a listener set but no action taken.
 */
internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
