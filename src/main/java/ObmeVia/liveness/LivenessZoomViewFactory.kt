/*
 * Creates LivenessZoomView instances from a fragment, inflater and fragment manager fixed at
 * construction; each createView call builds a new view for the given, possibly null, parent.
 */
package ObmeVia.liveness

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.common.zoommvvm.presentation.ui.view.LivenessZoomView

class LivenessZoomViewFactory(
    private val parentFragment: Fragment,
    private val layoutInflater: LayoutInflater,
    private val fragmentManager: FragmentManager
) {
    fun createView(parent: ViewGroup?) =
        LivenessZoomView(parentFragment, layoutInflater, parent, fragmentManager)
}
