/*
 * Concrete binding for the payment capacity layout, with no bound variables. mapBindings fills a
 * nine-slot array from the id table. Slots 1 to 8 are cast into the parent constructor, and slot 0
 * is kept as the root LinearLayout. executeBindings only clears the dirty flag.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public class PaymentCapacityBindingImpl extends PaymentCapacityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0, the root, has no entry and is located by binding tag; slots 1 to 8 come from
        // these ids.
        sViewsWithIds.put(R.id.cv_payment_capacity, 1);
        sViewsWithIds.put(R.id.tv_payment_capacity, 2);
        sViewsWithIds.put(R.id.tv_weekly_payment_capacity_available, 3);
        sViewsWithIds.put(R.id.btn_info_payment_capacity, 4);
        sViewsWithIds.put(R.id.cv_payment_insufficient_capacity, 5);
        sViewsWithIds.put(R.id.tv_payment_insufficient_capacity_0, 6);
        sViewsWithIds.put(R.id.tv_payment_insufficient_capacity_1, 7);
        sViewsWithIds.put(R.id.btn_info_payment_insufficient_capacity, 8);
    }

    public PaymentCapacityBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }

    private PaymentCapacityBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // The parent takes both buttons first, so slots 4 and 8 lead, followed by 1, 5, 2, 6, 7
        // and 3. Each index must match the id table, or the casts pick the wrong view.
        super(_bindingComponent, _root, 0
                , (ImageButton) _bindings[4]
                , (ImageButton) _bindings[8]
                , (CardView) _bindings[1]
                , (LinearLayout) _bindings[5]
                , (AppCompatTextView) _bindings[2]
                , (AppCompatTextView) _bindings[6]
                , (AppCompatTextView) _bindings[7]
                , (AppCompatTextView) _bindings[3]
        );

        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marking the initial invalidation until the first pass clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every id without storing anything, since no variables exist.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private final LinearLayout rootLayout;

}
