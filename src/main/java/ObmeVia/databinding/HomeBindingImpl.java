/*
 * Concrete home binding: mapBindings collects the root and twelve id-mapped views into a
 * thirteen-slot array, and the private constructor hands all thirteen to HomeBinding, with slot 0,
 * the root, landing in secondCardLayout. After clearing the root tag and attaching to the root, it
 * requests a rebind. With no variables bound, executeBindings only resets the dirty flag.
 */
package ObmeVia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class HomeBindingImpl extends HomeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id's value is its slot; the twelve ids take slots 1 to 12, leaving 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradatro.basaair.R.id.first_card_layout, 1);
        sViewsWithIds.put(com.dradatro.basaair.R.id.second_icon, 2);
        sViewsWithIds.put(com.dradatro.basaair.R.id.title_text, 3);
        sViewsWithIds.put(com.dradatro.basaair.R.id.amount_text, 4);
        sViewsWithIds.put(com.dradatro.basaair.R.id.frame_container, 5);
        sViewsWithIds.put(com.dradatro.basaair.R.id.home_title, 6);
        sViewsWithIds.put(com.dradatro.basaair.R.id.top_layout, 7);
        sViewsWithIds.put(com.dradatro.basaair.R.id.first_icon, 8);
        sViewsWithIds.put(com.dradatro.basaair.R.id.third_card_layout, 9);
        sViewsWithIds.put(com.dradatro.basaair.R.id.balance_layout, 10);
        sViewsWithIds.put(com.dradatro.basaair.R.id.balance_text, 11);
        sViewsWithIds.put(com.dradatro.basaair.R.id.movements_list, 12);
    }
    private long mDirtyFlags = -1L;

    public HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 = the root plus the twelve ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come out of slot order, so trace by id: slot 3 (title_text) becomes footerView
        // and slot 4 (amount_text) becomes noteView, while titleView is slot 6 (home_title) and
        // secondCardLayout is slot 0.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[9]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (TextView) bindings[11]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // secondCardLayout is the root view from slot 0, so this clears the root's tag before
        // setRootTag runs.
        this.secondCardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while the flag is non-zero, from construction until the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ignores the variable and reports it as handled for every id.
        return true;
    }

}
