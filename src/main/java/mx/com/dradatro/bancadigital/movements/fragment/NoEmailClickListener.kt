/*
 * Click handler that schedules NoEmailAction through Utils.runWithDelay, handing itself over so
 * the action can reach the fragment and its views.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View

import mx.com.dradatro.bancadigital.common.util.Utils

internal class NoEmailClickListener(internal val fragment: MovementsFragmentGenericNew) : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.runWithDelay(fragment.requireContext(), action = NoEmailAction(this))
    }
}
