/*
 * View click listener that hands Utils.runDelayed a ClarificationAction bound to this listener's
 * fragment, whichever view was clicked.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View
import mx.com.dradatro.bancadigital.common.util.Utils

class MovementsDetailClickListener(internal val fragment: MovementsDetailFragment) : View.OnClickListener{

    override fun onClick(view: View?) {
        Utils.runDelayed(fragment.context!!,
            action = ClarificationAction(this)
        )
    }
}
