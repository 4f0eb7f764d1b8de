/*
 * Maps the FAQ list screen into four slots (root, toolbar, description text and list) and passes
 * three of them to the base class. The layout has no variables, so the binding methods manage a
 * single dirty bit and bind nothing.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class FaqsListBinding extends FaqsListBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;
    
    public FaqsListBinding(final androidx.databinding.DataBindingComponent d, final View view) {
        // 4 slots: the root plus the toolbar, the description and the list.
        this(d, view, mapBindings(d, view, 4, FaqsListBinding.INCLUDES, FaqsListBinding.VIEW_IDS));
    }
    
    private FaqsListBinding(final androidx.databinding.DataBindingComponent d, final View view, final Object[] array) {
        // Passed in the base order of list, toolbar, description, which is the reverse of slot
        // order.
        super(d, view, 0, (RecyclerView)array[3], (EKTToolbar)array[1], (TextView)array[2]);
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout)array[0];
        this.mRoot.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The one flag value this class uses; executeBindings() sets it back to 0.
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
            // Nothing is bound, so a pass only marks the binding idle.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    static {
        (VIEW_IDS = new SparseIntArray()).put(R.id.toolbar_faqs_list_ekt, 1);
        // Slot 2 reaches the base class as both descriptionView and tvDescriptionForFaq.
        FaqsListBinding.VIEW_IDS.put(R.id.tv_description_for_faq, 2);
        FaqsListBinding.VIEW_IDS.put(R.id.rv_faqs_help, 3);
    }
}
