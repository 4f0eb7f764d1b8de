package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Binding for the FAQ list layout. It has no variables, and the root is kept privately as mRoot.
 */
public class FaqsListBinding extends FaqsListBindingBase {
    private static final ViewDataBinding.j INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;
    
    public FaqsListBinding(final androidx.databinding.d d, final View view) {
        // 4 slots: the root plus toolbar, description and list at indices 1 to 3.
        this(d, view, D(d, view, 4, (ViewDataBinding.j)FaqsListBinding.INCLUDES, FaqsListBinding.VIEW_IDS));
    }
    
    private FaqsListBinding(final androidx.databinding.d d, final View view, final Object[] array) {
        // Order follows the base constructor: list (3), toolbar (1), description (2).
        super(d, view, 0, (RecyclerView)array[3], (EKTToolbar)array[1], (TextView)array[2]);
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout)array[0];
        this.mRoot.setTag((Object)null);
        this.M(view);
        this.A();
    }
    
    @Override
    public void A() {
        synchronized (this) {
            // Bit 0 is the only flag used.
            this.mDirtyFlags = 1L;
        }
        this.I();
    }
    
    @Override
    public boolean y() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            final boolean b = false;
            return b;
        }
    }
    
    @Override
    public boolean N(final int n, final Object o) {
        // Returns true for any id without storing a value.
        boolean b = true;
        return b;
    }
    
    @Override
    protected void o() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    protected boolean E(final int n, final Object o, final int n2) {
        return false;
    }
    
    static {
        (VIEW_IDS = new SparseIntArray()).put(R.id.toolbar_faqs_list_ekt, 1);
        FaqsListBinding.VIEW_IDS.put(R.id.tv_description_for_faq, 2);
        FaqsListBinding.VIEW_IDS.put(R.id.rv_faqs_help, 3);
    }
}
