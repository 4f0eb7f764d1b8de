/*
 * Click listener that runs a new StartEnvelopeListAction through Utils.runSafe each time its view
 * is clicked.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils

internal class OnViewCreatedClickListener(private val fragment: MovementsFragmentV2) : View.OnClickListener {
    override fun onClick(v: View?)  {
        Utils.runSafe(fragment.requireContext(), action = StartEnvelopeListAction(fragment))
    }
}
