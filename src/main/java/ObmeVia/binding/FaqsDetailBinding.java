/*
 * Maps the FAQ detail layout into 11 view slots and hands them to the base class: a toolbar,
 * question and answer text, and a zip-code input group. The layout has no variables or binding
 * expressions. As a result, invalidateAll, hasPendingBindings and executeBindings only set, test
 * and clear a single dirty bit.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class FaqsDetailBinding extends FaqsDetailBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private final ConstraintLayout mRoot;
    private long mDirtyFlags;
    
    public FaqsDetailBinding(final androidx.databinding.DataBindingComponent d, final View view) {
        // 11 slots: the root at index 0 plus the 10 ids in VIEW_IDS.
        this(d, view, mapBindings(d, view, 11, INCLUDES, FaqsDetailBinding.VIEW_IDS));
    }
    
    private FaqsDetailBinding(final androidx.databinding.DataBindingComponent d, final View view, final Object[] array) {
        // Slots are passed out of index order (6, 7, 8, 9, 4, 1, 10, 3, 2, 5), and the sequence
        // must match the base constructor's parameters one for one.
        super(d, view, 0, (TextInputLayout)array[6], (TextInputEditText)array[7], (ImageView)array[8], (ImageView)array[9], (ConstraintLayout)array[4], (EKTToolbar)array[1], (AppCompatTextView)array[10], (TextView)array[3], (TextView)array[2], (TextView)array[5]);
        // Starts with every bit set, so hasPendingBindings() reports pending work until invalidateAll() narrows the flags.
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout)array[0];
        this.mRoot.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is only one kind of rebind to request.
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
        // The layout declares no variables, so nothing is stored for any id.
        boolean b = true;
        return b;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view takes a bound value, so a pass only clears the flag, which makes
            // hasPendingBindings() return false.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so there is never a change to report.
        return false;
    }
    
    static {
        (VIEW_IDS = new SparseIntArray()).put(R.id.toolbar_faqs_detail_ekt, 1);
        // Each slot number here must equal the index the constructor casts; for example, slot 7
        // must stay the TextInputEditText, or the cast fails at construction.
        FaqsDetailBinding.VIEW_IDS.put(R.id.tv_title_question_faq, 2);
        FaqsDetailBinding.VIEW_IDS.put(R.id.tv_title_answer_faq, 3);
        FaqsDetailBinding.VIEW_IDS.put(R.id.ll_container_zipCode, 4);
        FaqsDetailBinding.VIEW_IDS.put(R.id.tv_title_zipcode, 5);
        FaqsDetailBinding.VIEW_IDS.put(R.id.et_address_text_input_layout_purchase_summary, 6);
        FaqsDetailBinding.VIEW_IDS.put(R.id.et_zipcode_confirm_code, 7);
        FaqsDetailBinding.VIEW_IDS.put(R.id.iv_icon_search_zipcode, 8);
        FaqsDetailBinding.VIEW_IDS.put(R.id.iv_tick_zipcode, 9);
        FaqsDetailBinding.VIEW_IDS.put(R.id.tv_error_zipcode_confirm_code, 10);
    }
}
