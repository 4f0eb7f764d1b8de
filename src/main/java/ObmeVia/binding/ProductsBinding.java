/*
 * Binds a products screen that contains an included title_address layout, a toolbar and a
 * RecyclerView, and keeps the included binding in step with this one. Invalidation, lifecycle
 * owner, pending checks and binding passes all forward to titleAddressInclude. A change reported
 * by the include sets a dirty bit here. The private constructor links the include as a contained
 * binding before calling invalidateAll, because invalidateAll calls into the include.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class ProductsBinding extends ProductsBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds an include tagged title_address, whose binding goes in slot 1 and whose
        // layout is R.layout.title_address. The 4 counts slots 0 to 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"title_address"}, new int[]{1}, new int[]{R.layout.title_address});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ektToolbar_home, 2);
        sViewsWithIds.put(R.id.rv_card_products_home, 3);
    }
    /**
     * Bit 0x2 is set by invalidateAll, and bit 0x1 by an include change reported with field id 0.
     * For example, an invalidate followed by such a change gives 0x3. The starting value of -1 has
     * every bit set, and executeBindings clears all of them.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;
    public ProductsBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs the included binding's pending pass as part of this one, so both sets of views
        // update together.
        ViewDataBinding.executeBindingsOn(this.titleAddressInclude);
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // Invalidates the include too, so its views are rebound on the pass that the following
        // requestRebind schedules.
        this.titleAddressInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwarded so the include observes with the same owner as its parent.
        this.titleAddressInclude.setLifecycleOwner(owner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        // A pending change inside the include counts as pending here, even when this binding's own
        // flags are 0.
        if (this.titleAddressInclude.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    private ProductsBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observed field, id 0, that onFieldChange
        // treats as the include. Slots 2, 1 and 3 carry the toolbar, the include and the list.
        super(component, root, 1,
                (EKTToolbar) bindings[2],
                (AbstractAddressBinding) bindings[1],
                (RecyclerView) bindings[3]);
        // The super constructor has already stored titleAddressInclude. Linking it here, before
        // invalidateAll, ties the include to this binding as its container.
        setContainedBinding(this.titleAddressInclude);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeTitleAddressInclude(AbstractAddressBinding titleAddressInclude, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports a change. Any other id returns false and leaves
        // the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) { this.mDirtyFlags |= 0x1L; }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field other than 0 returns false without a cast.
        if (localFieldId != 0) return false;
        return onChangeTitleAddressInclude((AbstractAddressBinding) object, fieldId);
    }
}
