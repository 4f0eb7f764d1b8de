/*
 * Maps one FAQ list row into four slots (the row root, the question text, an arrow icon and a
 * divider) and passes them to the base class. There are no variables or expressions, so the
 * binding methods only set and clear one dirty bit.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public class FaqsItemBinding extends FaqsItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long mDirtyFlags;
    
    public FaqsItemBinding(final androidx.databinding.DataBindingComponent d, final View view) {
        // 4 slots: the root plus the three ids in VIEW_IDS.
        this(d, view, mapBindings(d, view, 4, FaqsItemBinding.INCLUDES, FaqsItemBinding.VIEW_IDS));
    }
    
    private FaqsItemBinding(final androidx.databinding.DataBindingComponent d, final View view, final Object[] array) {
        // The root itself (array[0]) is exposed as itemFaqEkt, so there is no mRoot field.
        super(d, view, 0, (ConstraintLayout)array[0], (View)array[3], (ImageView)array[2], (TextView)array[1]);
        // Raised before invalidateAll(), which then replaces it with the single bit this class
        // uses.
        this.mDirtyFlags = -1L;
        this.itemFaqEkt.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                // True only between invalidateAll() and the next executeBindings().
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
            // No view takes a bound value, so clearing the flag is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    static {
        (VIEW_IDS = new SparseIntArray()).put(R.id.tv_title_question_faqs, 1);
        // Slot numbers must match the constructor's casts: 1 is the TextView, 2 the ImageView and
        // 3 the plain divider View.
        FaqsItemBinding.VIEW_IDS.put(R.id.im_icon_arrow_faqs, 2);
        FaqsItemBinding.VIEW_IDS.put(R.id.div_faqs, 3);
    }
}
