package ObmeVia.shimmer;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helper to replace a view in a given view group.
 */
public class ViewSwapper {
    /**
     * parent and originalIndex are resolved on the first swap, since the view may not be attached
     * yet when the swapper is created.
     */
    private ViewGroup parent;
    private int originalIndex;
    private final View originalView;
    private View currentView;
    private ViewGroup.LayoutParams originalLayoutParams;
    private final int originalId;
    private View replacementView;
    private int lastIndex = -1;

    /**
     * Creates a new ViewSwapper with originalView as the view to be swapped.
     *
     * @param originalView the original view
     */
    public ViewSwapper(View originalView) {
        this.originalView = originalView;
        this.originalIndex = 0;
        // Layout params and id are captured once here (layout params on the first swap if the view
        // is not attached yet); later changes to the original view are not carried to replacements.
        this.originalLayoutParams = originalView.getLayoutParams();
        this.currentView = originalView;
        this.originalId = originalView.getId();
    }

    private boolean resolveParent() {
        if (this.parent == null) {
            // Returns false while the original view is detached; parent stays null, so the lookup
            // is retried on the next call.
            this.parent = (ViewGroup) this.originalView.getParent();
            if (this.parent == null) {
                return false;
            }
            if (this.originalLayoutParams == null) {
                this.originalLayoutParams = this.originalView.getLayoutParams();
            }
            final int childCount = this.parent.getChildCount();
            for (int ii = 0; ii < childCount; ii++) {
                if (this.originalView == this.parent.getChildAt(ii)) {
                    this.originalIndex = ii;
                    break;
                }
            }
        }

        return true;
    }

    public View getReplacementView() {
        return this.replacementView;
    }

    public void replaceWith(View view) {
        // ditch if we're trying to replace by the same view
        if (this.currentView != view) {
            // Detach the replacement from any previous parent first, because addView throws if the
            // child already has a parent.
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }

            // we need to figure out where the the original view is right before we swap it
            if (this.resolveParent()) {
                // holds view
                this.replacementView = view;

                // remove the currently visible view and add the view we're trying to show in its place
                this.parent.removeView(this.currentView);
                // The replacement takes the original id so lookups by that id find the view now
                // shown.
                this.replacementView.setId(this.originalId);
                this.parent.addView(this.replacementView, this.originalIndex, this.originalLayoutParams);

                // store the current view so we can revert that later if needed
                this.currentView = this.replacementView;
            }
        }
    }

    /**
     * Does nothing if no swap ever resolved a parent; otherwise reinserts at the index found on
     * the first swap with the original layout params.
     */
    public void restoreOriginal() {
        if (this.parent != null) {
            this.parent.removeView(this.currentView);
            this.parent.addView(this.originalView, this.originalIndex, this.originalLayoutParams);
            this.currentView = this.originalView;
            this.replacementView = null;
            this.lastIndex = -1;
        }
    }

}
