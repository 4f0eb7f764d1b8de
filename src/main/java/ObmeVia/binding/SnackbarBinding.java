/*
 * Maps the custom snackbar layout into four slots (root, icon, description text and action button)
 * and passes them to the base class. The layout has no variables, so the binding methods only set
 * and clear one dirty bit.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public class SnackbarBinding extends SnackbarBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long mDirtyFlags;
    
    public SnackbarBinding(final androidx.databinding.DataBindingComponent d, final View view) {
        // 4 slots: the root plus the three ids in VIEW_IDS.
        this(d, view, mapBindings(d, view, 4, SnackbarBinding.INCLUDES, SnackbarBinding.VIEW_IDS));
    }
    
    private SnackbarBinding(final androidx.databinding.DataBindingComponent d, final View view, final Object[] array) {
        // The root in slot 0 is passed as snackbarRoot, so no separate root field is kept.
        super(d, view, 0, (AppCompatButton)array[3], (ConstraintLayout)array[0], (AppCompatImageView)array[1], (AppCompatTextView)array[2]);
        this.mDirtyFlags = -1L;
        this.snackbarRoot.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag value used here; executeBindings() clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            final boolean b = false;
            return b;
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean b = true;
        return b;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view takes a bound value, so the pass only clears the flag.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    static {
        (VIEW_IDS = new SparseIntArray()).put(R.id.iv_snackbar_icon_operation, 1);
        SnackbarBinding.VIEW_IDS.put(R.id.tv_snackbar_description, 2);
        // Slot 3 must stay the button, because the constructor casts it as AppCompatButton.
        SnackbarBinding.VIEW_IDS.put(R.id.btn_snackbar_action, 3);
    }
}
