/*
 * Concrete item detail binding: mapBindings fills a six-slot array with the root container and
 * five id-mapped views, and the private constructor passes all six to ItemDetailBinding before
 * attaching to the root and requesting a rebind. No variables or observable fields exist, so the
 * dirty flag is the only state kept.
 */
package ObmeVia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public class ItemDetailBindingImpl extends ItemDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 are assigned by id; slot 0 is the root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradatro.basaair.R.id.detail_icon, 1);
        sViewsWithIds.put(com.dradatro.basaair.R.id.title_text, 2);
        sViewsWithIds.put(com.dradatro.basaair.R.id.icon_layout, 3);
        sViewsWithIds.put(com.dradatro.basaair.R.id.amount_text, 4);
        sViewsWithIds.put(com.dradatro.basaair.R.id.detail_title, 5);
    }
    private long mDirtyFlags = -1L;

    public ItemDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 = the root plus the five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced by id: slot 5 (detail_title) becomes titleView and slot 2 (title_text) becomes
        // subtitleView, so title_text does not feed titleView here.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // The root container has its tag cleared before setRootTag and invalidateAll run.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is used; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
            // Clearing the flag is the whole binding step, since no expressions are bound.
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without storing the value.
        return true;
    }

}
