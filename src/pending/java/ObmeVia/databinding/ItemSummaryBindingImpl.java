package ObmeVia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * There are 6 slots. Slot 0 is the root container, and the rest come from sViewsWithIds.
 */
public class ItemSummaryBindingImpl extends ItemSummaryBinding {

    private static final ViewDataBinding.j sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dradatro.basaair.R.id.item_icon, 1);
        sViewsWithIds.put(com.dradatro.basaair.R.id.title_text, 2);
        sViewsWithIds.put(com.dradatro.basaair.R.id.icon_layout, 3);
        sViewsWithIds.put(com.dradatro.basaair.R.id.amount_text, 4);
        sViewsWithIds.put(com.dradatro.basaair.R.id.summary_subtitle, 5);
    }
    private long mDirtyFlags = -1L;

    public ItemSummaryBindingImpl(androidx.databinding.d bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.D(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSummaryBindingImpl(androidx.databinding.d bindingComponent, View root, Object[] bindings) {
        // Unlike ItemDetailBindingImpl, titleView here takes slot 2 (title_text) and subtitleView
        // takes slot 5 (summary_subtitle).
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // The root container has its tag cleared before M and A run.
        this.container.setTag(null);
        M(root);
        A();
    }

    @Override
    public void A() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        I();
    }

    @Override
    public boolean y() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean E(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    public void o() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    @Override
    public boolean N(int variableId, Object variable) {
        return true;
    }

}
