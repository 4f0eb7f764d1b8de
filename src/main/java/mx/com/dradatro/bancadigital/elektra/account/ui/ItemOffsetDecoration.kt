/*
 * Adds spacing around RecyclerView rows of view type 1: 16 dp on each side, 8 dp below, and 18 dp
 * above the row at position 0 when the list's first item is not a header.
 */
package mx.com.dradatro.bancadigital.elektra.account.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import mx.com.dradatro.bancadigital.elektra.util.extensions.dpToPx

class ItemOffsetDecoration : RecyclerView.ItemDecoration() {

    // View type 0 marks a header row
    private fun isFirstItemHeader(view: RecyclerView): Boolean {
        // Yields false when no adapter is attached, because the null-safe call produces null.
        return view.adapter?.getItemViewType(0) == 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter
        adapter?.also {
            val position = parent.getChildAdapterPosition(view)
            // Only rows of view type 1 get offsets
            if (adapter.getItemViewType(position) == 1) {
                // Top
                if (!isFirstItemHeader(parent) && position == 0)
                    // Other rows get no top offset, so the gap between rows comes only from the 8
                    // dp bottom offset.
                    outRect.top = dpToPx(18)
                // Bottom
                outRect.bottom = dpToPx(8)
                // Laterals
                outRect.left = dpToPx(16)
                outRect.right = dpToPx(16)
            }
        }
    }
}
