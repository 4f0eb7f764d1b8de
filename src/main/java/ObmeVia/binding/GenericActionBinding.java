/*
 * Data binding for a layout whose root is a ConstraintLayout holding one action button. A click
 * listener set through setVariable or setClickListener marks the binding dirty and requests a
 * rebind. executeBindings then clears the flags and attaches the stored listener to the button
 * found by id.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import mx.com.dradatro.bazdigitalmovil.R;

public class GenericActionBinding extends ButtonBinding{   @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
            // The button goes to index 1 of the array mapBindings builds. Index 0 is the root,
            // hence the size of 2 below.
            sViewsWithIds.put(R.id.btn_action_generic, 1);
        }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1;

    public GenericActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled; any other id returns false.
        if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // Stores the listener, marks the binding dirty and asks for a rebind.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

        @Override
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Since executeBindings and hasPendingBindings only
                // test for nonzero, any set bit leads to the same full pass.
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
            // Looks the button up again on each pass instead of using the reference passed to
            // super. A null listener clears the click handler.
            this.rootLayout.findViewById(R.id.btn_action_generic).setOnClickListener(clickListener);
        }

        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        private GenericActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {super(bindingComponent, root, 0
             , (MaterialButton) bindings[1]
            );
                this.rootLayout = (ConstraintLayout) bindings[0];
                // Clears the root layout's tag, then tags the root and schedules the first bind.
                this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
        }
        }
