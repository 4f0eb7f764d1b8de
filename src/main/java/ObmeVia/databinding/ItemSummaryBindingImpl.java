/*
 * Concrete item summary binding: mapBindings gathers the root container and five id-mapped views
 * into six slots. The constructor passes them to ItemSummaryBinding, clears the root tag, attaches
 * to the root and requests a rebind. Nothing is bound, so invalidateAll and executeBindings only
 * set and clear one dirty flag.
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

public class ItemSummaryBindingImpl extends ItemSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 are assigned by id, with 0 left for the root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradatro.basaair.R.id.item_icon, 1);
        sViewsWithIds.put(com.dradatro.basaair.R.id.title_text, 2);
        sViewsWithIds.put(com.dradatro.basaair.R.id.icon_layout, 3);
        sViewsWithIds.put(com.dradatro.basaair.R.id.amount_text, 4);
        sViewsWithIds.put(com.dradatro.basaair.R.id.summary_subtitle, 5);
    }
    private long mDirtyFlags = -1L;

    public ItemSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 = the root plus the five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot 2 (title_text) becomes titleView and slot 5 (summary_subtitle) becomes
        // subtitleView, the reverse of ItemDetailBindingImpl, where title_text feeds subtitleView.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 and the 1 set by invalidateAll both count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so every change is reported as unhandled.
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
        return true;
    }

}
