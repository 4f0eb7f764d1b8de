/*
 * Binds an installment item to a card layout. setInstallment stores the item and marks it dirty,
 * and executeBindings later copies its checked state and two strings into a radio button and two
 * text views. mapBindings collects the tagged views and two id-only labels into six slots and
 * passes them to InstallmentPaymentBinding. Dirty flags, guarded by synchronizing on this binding,
 * record what changed between a setter call and the next rebind.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.installments2.EKTInfoInstallmentPayment;
import mx.com.dradatro.bazdigitalmovil.R;

public class InstallmentPaymentsBindingImpl extends InstallmentPaymentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two labels are found by id into slots 4 and 5. Slots 0 to 3 hold the root card and
        // the tagged views.
        sViewsWithIds.put(R.id.tv_label_a_installment_payments, 4);
        sViewsWithIds.put(R.id.tv_label_of_installment_payments, 5);
    }

    public InstallmentPaymentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private InstallmentPaymentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags the layout put on the four views that receive bound values.
        this.card.setTag(null);
        this.radioButton.setTag(null);
        this.periodText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stands for a full rebind. executeBindings tests the mask 0x3, so either
                // this flag or the installment flag 0x1 causes all three views to be set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts from the int literal 0xffffffff. That literal is -1, which widens to
        // a long with every bit set, so this reports true from construction until the first
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id of the installment
        if (3 == variableId) {
            setInstallment((EKTInfoInstallmentPayment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInstallment(@Nullable EKTInfoInstallmentPayment Installment) {
        // The field is written before the flag is set, so the rebind this flag triggers reads the
        // new item. notifyPropertyChanged(3) then tells listeners on this binding that variable 3
        // changed.
        this.installment = Installment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock. A setter call that
            // lands during the rest of the method therefore sets fresh flags and schedules another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String installmentPriceToPay = null;
        boolean installmentChecked = false;
        EKTInfoInstallmentPayment installment = this.installment;
        java.lang.String installmentWeeklyPay = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null installment the defaults stay: the radio button is set unchecked and
                // both text views get null.
                if (installment != null) {
                    // read installment.priceToPay
                    installmentPriceToPay = installment.getPriceToPay();
                    // read installment.checked
                    installmentChecked = installment.getChecked();
                    // read installment.weeklyPay
                    installmentWeeklyPay = installment.getWeeklyPay();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.radioButton, installmentChecked);
            TextViewBindingAdapter.setText(this.periodText, installmentPriceToPay);
            TextViewBindingAdapter.setText(this.statusText, installmentWeeklyPay);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffff;/* flag mapping
        flag 0 (0x1L): installment
        flag 1 (0x2L): null
    flag mapping end*/
}
