/*
 * Item-click listener for the search results that wraps the tapped position in
 * SearchMovementClickAction and hands it to Utils.runWithDelay with the fragment's context.
 */
package mx.com.dradatro.bancadigital.movements.fragment

import android.view.View

import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.sendmoney.util.OnItemClickListener

class SearchMovementsItemClickListener(val fragment: MovementsFragmentGenericNew) : OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        Utils.runWithDelay(fragment.requireContext(), action = SearchMovementClickAction(this, position))
    }
}
