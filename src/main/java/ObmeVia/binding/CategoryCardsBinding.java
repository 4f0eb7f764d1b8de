/*
 * Binds a card layout that declares no variables or observables. The public constructor has
 * mapBindings fill a six-slot view array, hands slots 0-5 to the parent as typed views, tags the
 * root with this binding and marks it dirty. executeBindings only clears the dirty mask, so a
 * rebind writes nothing to any view; setVariable reports success for every id and onFieldChange
 * never reports a change.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public class CategoryCardsBinding extends ItemCardProductBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots 1-5; each slot number must match the index the private
     * constructor casts, e.g. iv_categories at 5 is read as the ImageView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_container_title, 1);
        sViewsWithIds.put(R.id.tv_first_title, 2);
        sViewsWithIds.put(R.id.tv_Second_title, 3);
        sViewsWithIds.put(R.id.cv_container_categories, 4);
        sViewsWithIds.put(R.id.iv_categories, 5);
    }

    /**
     * Starts at -1, all bits set, so the binding counts as pending until invalidateAll sets it to
     * 0x1 and the first executeBindings clears it.
     */
    private long dirtyFlags = -1;

    public CategoryCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the array length: the root plus the five ids above; adding a view id needs both
        // raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CategoryCardsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        // layoutRow2 (the second row) is the root, at index 0, so its tag is cleared before setRootTag places the
        // binding on it.
        this.layoutRow2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
