/*
 * Click listener that runs a new StatementSendClickAction through Utils.runSafe with the
 * fragment's context on each click.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils

internal class StatementSendClickListener(private val fragment: MovementsFragmentV2) : View.OnClickListener {
    override fun onClick(v: View?)  {
        Utils.runSafe(fragment.requireContext(), action = StatementSendClickAction(fragment))
    }
}
