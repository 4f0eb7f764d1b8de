/*
 * Binds the send-to-new-account form layout by mapping the inflated view tree into 22 slots and
 * handing the named views to the base class. It also wires three nested layouts: an included
 * button, a toolbar tooltip and a search bar. It declares no variables, so its only bindable state
 * is a dirty-flag word. A change reported for local field 0 sets bit 0, invalidateAll requests a
 * full rebind of this binding and the included button, and executeBindings clears the flags and
 * then runs the button's pending bindings.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bazdigitalmovil.R;

public class AccountNumberSendNewBinding extends AccountNumberSendNewBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private final ConstraintLayout mRoot;
    /**
     * Built from view slot 4 in the constructor, and null when that slot held no view.
     */
    private final ToolbarTooltipBinding mboundView2;
    /**
     * Built from view slot 5 in the constructor, and null when that slot held no view.
     */
    private final SearchBarBinding mboundView5;
    /**
     * Bit 0 (value 1) means includedButton reported a change, and bit 1 (value 2) means
     * invalidateAll() asked for a full rebind.
     */
    private long mDirtyFlags;
    
    public AccountNumberSendNewBinding(final androidx.databinding.DataBindingComponent d, final View view) {
        // mapBindings walks the view tree and fills a 22-element array, indexed as in VIEW_IDS and
        // INCLUDES, with the root at index 0.
        this(d, view, mapBindings(d, view, 22, AccountNumberSendNewBinding.INCLUDES, AccountNumberSendNewBinding.VIEW_IDS));
    }
    
    private AccountNumberSendNewBinding(final androidx.databinding.DataBindingComponent d, final View view, final Object[] array) {
        // This passes 1 where the other bindings pass 0, matching the single local id 0 that onFieldChange()
        // dispatches to onChangeIncludedButton.
        super(d, view, 1, (AppCompatButton)array[21], (ConstraintLayout)array[2], (ConstraintLayout)array[18], (ConstraintLayout)array[14], (ConstraintLayout)array[9], (ConstraintLayout)array[1], (TextInputEditText)array[12], (ButtonBinding)array[6], (LinearLayoutCompat)array[11], (ConstraintLayout)array[20], (RecyclerView)array[19], (AppCompatImageButton)array[13], (ConstraintLayout)array[3], (TextInputLayout)array[10], (AppCompatTextView)array[7], (AppCompatTextView)array[16], (AppCompatTextView)array[8], (View)array[17], (View)array[15]);
        // Every bit is raised here until invalidateAll() at the end narrows the flags to the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag((Object)null);
        this.formContainer.setTag((Object)null);
        // includedButton is assigned by the super call above, so this registration must come after
        // that call, or it would register null.
        this.setContainedBinding(this.includedButton);
        (this.mRoot = (ConstraintLayout)array[0]).setTag((Object)null);
        Object bind;
        // Slots 4 and 5 are optional: each is wrapped only when mapBindings found a view there,
        // and an empty slot leaves the matching field null instead of calling bind on null.
        if (array[4] != null) {
            bind = ToolbarTooltipBinding.bind((View)array[4]);
        }
        else {
            bind = null;
        }
        this.mboundView2 = (ToolbarTooltipBinding)bind;
        Object bind2;
        if (array[5] != null) {
            bind2 = SearchBarBinding.bind((View)array[5]);
        }
        else {
            bind2 = null;
        }
        this.mboundView5 = (SearchBarBinding)bind2;
        this.headerContainer.setTag((Object)null);
        // Tags the root view with this binding so that later lookups for the same view find it.
        this.setRootTag(view);
        // Runs last, so every field above is set before the first rebind is requested.
        this.invalidateAll();
    }
    
    private boolean onChangeIncludedButton(final ButtonBinding buttonBinding, final int fieldId) {
        // Only field id 0 counts; any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed, so a pending bit 0 is folded into the full
            // rebind.
            this.mDirtyFlags = 2L;
        }
        // The included button is invalidated as well, so hasPendingBindings() stays true until
        // both bindings have executed.
        this.includedButton.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included button counts as pending here, even when this binding's own
        // flags are zero.
        if (this.includedButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variables are declared for this layout, so nothing is stored, yet every id is
        // reported as accepted.
        boolean b = true;
        return b;
    }
    
    @Override
    public void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included button observes the same lifecycle as this binding.
        this.includedButton.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, because the included button below is
            // executed on every pass.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.includedButton);
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the included button, is observed; localFieldId 1, for example,
        // returns false without casting object.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeIncludedButton((ButtonBinding)object, fieldId);
    }
    
    static {
        // 22 slots, matching the count passed to mapBindings().
        INCLUDES = new ViewDataBinding.IncludedLayouts(22);
        // The include sits inside slot 2 (contentLayout), and its root fills slot 6, which becomes
        // includedButton.
        AccountNumberSendNewBinding.INCLUDES.setIncludes(2, new String[] { "include_mtrl_btn_outline_icon" }, new int[] { 6 }, new int[] { R.layout.include_mtrl_btn_outline_icon });
        (VIEW_IDS = new SparseIntArray()).put(R.id.tv_new_account_title, 7);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.tv_send_new_label_til_number_acc, 8);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.constraint_container_send_new_til_number_acc, 9);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.til_number_account, 10);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.ll_number_account, 11);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.edt_number_account, 12);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.sds_ib_tooltip, 13);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.constraint_container_send_new_separator, 14);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.view_separator_start, 15);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.tv_send_new_label_separator, 16);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.view_separator_end, 17);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.constraint_container_send_new_rv_contacts, 18);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.rv_send_new_destination_accounts, 19);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.rl_button_continue_concept, 20);
        AccountNumberSendNewBinding.VIEW_IDS.put(R.id.btn_continue_add, 21);
    }
}
