/*
 * Builds the zip-code screen binding from its layout without binding any data: the constructor
 * resolves nine views by id, hands them to ZipCodeBindingBase and keeps the root. invalidateAll
 * sets the only dirty flag, 0x1, and executeBindings just clears it, so hasPendingBindings is true
 * until the first pass and false after it.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class ZipCodeBindingImpl extends ZipCodeBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a fixed slot from 1 to 9 and slot 0 is the root, so mapBindings is asked for
     * ten slots; the casts in the constructor depend on these slot numbers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_ekt, 1);
        sViewsWithIds.put(R.id.ll_warning, 2);
        sViewsWithIds.put(R.id.tv_warning_message, 3);
        sViewsWithIds.put(R.id.tv_enter_zip_code, 4);
        sViewsWithIds.put(R.id.tv_title_code_postal, 5);
        sViewsWithIds.put(R.id.til_zip_code, 6);
        sViewsWithIds.put(R.id.txt_zip_code, 7);
        sViewsWithIds.put(R.id.tv_error_code_login_confirm_you_code, 8);
        sViewsWithIds.put(R.id.btn_continue, 9);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ZipCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ZipCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 observed fields means onFieldChange never has a change to handle.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[9]
            , (LinearLayout) bindings[2]
            , (TextInputLayout) bindings[6]
            , (EKTToolbar) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextInputEditText) bindings[7]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flag set here is cleared by the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the all-ones starting value of mDirtyFlags with 0x1.
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variable is stored; the method returns true whatever the id.
        boolean variableSet = true;
            return variableSet;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }
    @Override
    protected void executeBindings() {
        // No view takes bound values, so the pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
