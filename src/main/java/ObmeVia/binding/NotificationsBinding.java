/*
 * Concrete binding of the toolbar-and-list parent for the notifications layout, with no bound
 * variables. mapBindings fills a three-slot array from the id table. The toolbar and list go to
 * the parent constructor, and the root is kept here.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class NotificationsBinding extends ToolbarRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0, the root, has no entry and is located by binding tag; slots 1 and 2 come from
        // these ids.
        sViewsWithIds.put(R.id.toolbar_ekt, 1);
        sViewsWithIds.put(R.id.rv_notifications, 2);
    }

    public NotificationsBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    private NotificationsBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The parent takes the list before the toolbar, the reverse of slot order, so the indices
        // are 2 then 1.
        super(_bindingComponent, _root, 0
                , (RecyclerView) _bindings[2]
                , (EKTToolbar) _bindings[1]
        );

        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit; it only keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id even though nothing is bound.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private final ConstraintLayout rootLayout;
}
