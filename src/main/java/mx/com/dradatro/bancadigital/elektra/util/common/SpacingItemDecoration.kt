/*
 * Spaces the rows of a vertical linear list, with full spacing on the outer edges and half spacing
 * on each side between items, so that two neighbouring halves add up to one full gap.
 */
package mx.com.dradatro.bancadigital.elektra.util.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // GridLayoutManager extends LinearLayoutManager, so vertical grids pass this check too;
        // other layouts keep the default zero offsets.
        if (parent.layoutManager is LinearLayoutManager &&
            (parent.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.VERTICAL
        ) {
            applyOffsets(outRect, view, parent)
        }
    }

    private fun applyOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        with(outRect) {
            val position = parent.getChildAdapterPosition(view)
            // Holds the last index, not the item count, and is -1 when there is no adapter.
            val itemCount = (parent.adapter?.itemCount ?: 0) - 1
            left = spacing
            right = spacing
            // With spacing 16 and 3 items, item 0 gets top 16 and bottom 8, item 1 gets 8 and 8,
            // and item 2 gets 8 and 16; with spacing 15, integer halving leaves gaps of 14.
            if (position == 0) {
                top = spacing
            } else {
                top = spacing / 2
            }

            if (position == itemCount) {
                bottom = spacing
            } else {
                bottom = spacing / 2
            }
        }
    }
}
