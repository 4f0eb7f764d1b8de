/*
 * Callback that reports a count of checked items, a SparseBooleanArray of checked states, and a
 * listener argument.
 */
package ObmeVia.purchase;

import android.util.SparseBooleanArray;

public interface ItemSelectionListener {

    void onItemsChecked(int checkedItemCount, SparseBooleanArray checkedItems, ItemSelectionListener listener);
}
