/*
 * Data binding for a specification row: a ConstraintLayout container with two text views, mapped
 * into the fields of PdpSpecificationItemBinding. setVariable accepts a specification object under
 * variable id 10 and stores it. executeBindings only clears the dirty flag and writes nothing to
 * the two text views.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public class SpecificationItemBinding extends PdpSpecificationItemBinding{   @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
            // Slots 1 and 2 of the three-slot array mapBindings builds; slot 0 is the container.
            sViewsWithIds.put(R.id.tv_title_specification_pdp, 1);
            sViewsWithIds.put(R.id.tv_value_specification_pdp, 2);
        }

    private long mDirtyFlags = -1;

    public SpecificationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is handled; other ids return false.
        if (10 == variableId) {
            setSpecification((ObmeVia.productdetail.Specification) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSpecification(@Nullable ObmeVia.productdetail.Specification Specification) {
        // Only assigns the inherited field. No dirty bit is set and no rebind is requested here.
        this.specification = Specification;
    }

        @Override
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag that hasPendingBindings reports until the next executeBindings
                // clears it.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

        @Override
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
    protected void executeBindings() {
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }

        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        /**
         * The container, title and value views are cast in that order into the base constructor.
         * this.container below is the base field receiving slot 0.
         */
        private SpecificationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {super(bindingComponent, root, 0
             , (ConstraintLayout) bindings[0]
             , (TextView) bindings[1]
             , (TextView) bindings[2]
            );
                // Clears the container's tag, then tags the root and schedules the first pass.
                this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
        }
        }
