package ObmeVia.expandable;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Keeps the expanded state of an {@link Expandable} view and saves and
 * restores it through a {@link Bundle}.
 *
 * @see Expandable
 */
public final class ExpandableHelper {

    private final View view; //The Expandable view
    private boolean expanded = false; //Expanded state
    /**
     * Stays 0 until a caller sets it through setExpandedComponentIdHint.
     */
    private int expandedComponentIdHint = 0; //Component id of the initiating component

    public ExpandableHelper(Expandable expandable) {
        // The Expandable must itself be a View, otherwise this cast throws ClassCastException.
        this.view = (View) expandable;
    }

    /**
     * Notifies the View's parent layout when it is a {@link CoordinatorLayout}.
     */
    private void notifyParentLayout() {
        ViewParent par = view.getParent();
        if (par instanceof CoordinatorLayout) {
            ((CoordinatorLayout) par).dispatchDependentViewsChanged(view);
        }
    }

    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Restore the expanded state from previously saved state
     *
     * @param state the saved state returned by {@link #onSaveState()}
     */
    public void onRestoreState(Bundle state) {
        // Missing keys fall back to collapsed and id 0, matching the initial state.
        expanded = state.getBoolean("expanded", false);
        expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);

        if (expanded) {
            // Only a restored expanded state notifies the parent. A collapsed restore needs no
            // relayout.
            notifyParentLayout();
        }
    }

    /**
     * Save the expanded state
     *
     * @return a Bundle containing expand state information
     */
    public Bundle onSaveState() {
        Bundle result = new Bundle();
        result.putBoolean("expanded", expanded);
        result.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return result;
    }

    public void setExpandedComponentIdHint(int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
