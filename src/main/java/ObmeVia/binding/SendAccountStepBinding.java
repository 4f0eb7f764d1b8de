/*
 * Concrete binding for a money transfer step screen that wires a continue button's click listener
 * and keeps three included bindings, two ButtonBinding instances and an AccountsListBinding, in
 * step with itself. The constructor maps 24 slots, wraps nested layouts in their bindings,
 * registers the included bindings and calls invalidateAll. invalidateAll, setLifecycleOwner,
 * hasPendingBindings and executeBindings each act on this binding and then on the same three
 * children. onFieldChange turns changes reported by the two buttons into dirty bits 0 and 1.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dradatro.basaair.basaui.basacomponents.basaradaricon.BASARadarIcon;
import com.dradatro.basaair.basaui.basacomponents.basarippleradar.BASARippleRadar;
import com.google.android.material.button.MaterialButton;

import mx.com.dradatro.bazdigitalmovil.R;

public class SendAccountStepBinding extends NewMoneyTransfersBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 and 5 each contain an include of the outline icon button layout, whose bindings
        // land in slots 15 and 16; slot 6 contains the option list body include, bound into slot
        // 17. The 24 slots cover indexes 0 to 23.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(4, new String[]{"include_mtrl_btn_outline_icon"}, new int[]{15}, new int[]{R.layout.include_mtrl_btn_outline_icon});
        sIncludes.setIncludes(5, new String[]{"include_mtrl_btn_outline_icon"}, new int[]{16}, new int[]{R.layout.include_mtrl_btn_outline_icon});
        sIncludes.setIncludes(6, new String[]{"include_step_optionlist_body_new"}, new int[]{17}, new int[]{R.layout.include_step_optionlist_body_new});
        sViewsWithIds = new SparseIntArray();
        // Slot 12 is the step_optionlist_send view, which the constructor wraps in a
        // StepSearchBinding; slots 18 to 23 are plain views handed to the superclass.
        sViewsWithIds.put(R.id.step_optionlist_send, 12);
        sViewsWithIds.put(R.id.coordinator_send_acc_new, 18);
        sViewsWithIds.put(R.id.content_layout, 19);
        sViewsWithIds.put(R.id.constraint_step_optionlist_body, 20);
        sViewsWithIds.put(R.id.icon_radar, 21);
        sViewsWithIds.put(R.id.cl_bassaui_radar_contacts, 22);
        sViewsWithIds.put(R.id.bassaui_radar_contacts, 23);
    }
    private final ConstraintLayout rootLayout;
    private final ToolbarTooltipBinding toolbarTooltip;
    private final SearchBarBinding searchBar;
    private final AccountsListBinding accountsList;
    private final LegalInfoBinding legalInfo;
    private final AliasFormBinding aliasForm;

    public SendAccountStepBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private SendAccountStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: onFieldChange treats local field ids 0 and 1 as ButtonBinding objects.
        // A null slot 12 yields a null StepSearchBinding rather than an exception.
        super(bindingComponent, root, 2
                , (BASARippleRadar) bindings[23]
                , (MaterialButton) bindings[7]
                , (ConstraintLayout) bindings[22]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[20]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[19]
                , (CoordinatorLayout) bindings[18]
                , (BASARadarIcon) bindings[21]
                , (ButtonBinding) bindings[15]
                , (ButtonBinding) bindings[16]
                , (LinearLayoutCompat) bindings[9]
                , (LinearLayoutCompat) bindings[8]
                , (ConstraintLayout) bindings[2]
                , bindings[12] != null ? StepSearchBinding.bind((View) bindings[12]) : null
                , (ConstraintLayout) bindings[1]
        );
        this.continueButton.setTag(null);
        this.sectionLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.amountLayout.setTag(null);
        this.actionsLayout.setTag(null);
        // Registering the included buttons as contained bindings ties them to this binding, whose
        // executeBindings runs them through executeBindingsOn.
        setContainedBinding(this.actionButtonOne);
        setContainedBinding(this.actionButtonTwo);
        this.optionsLayout.setTag(null);
        this.buttonsLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 10, 11, 13 and 14 are wrapped in nested bindings only when present and are null
        // otherwise; this class holds these four but does not invalidate them, execute them or
        // give them the lifecycle owner.
        this.toolbarTooltip = bindings[10] != null ? ToolbarTooltipBinding.bind((View) bindings[10]) : null;
        this.searchBar = bindings[11] != null ? SearchBarBinding.bind((View) bindings[11]) : null;
        this.accountsList = (AccountsListBinding) bindings[17];
        setContainedBinding(this.accountsList);
        this.legalInfo = bindings[13] != null ? LegalInfoBinding.bind((View) bindings[13]) : null;
        this.aliasForm = bindings[14] != null ? AliasFormBinding.bind((View) bindings[14]) : null;
        this.progressLayout.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 stands for a full refresh; executeBindings' 0xc mask includes it, so the
                // click listener is reapplied after every invalidateAll.
                mDirtyFlags = 0x8L;
        }
        this.actionButtonTwo.invalidateAll();
        this.actionButtonOne.invalidateAll();
        accountsList.invalidateAll();
        requestRebind();
    }

    /**
     * Only fieldId 0 sets bit 0; any other field id returns false and leaves the flags alone.
     */
    private boolean onChangeFirstIncludedButton(ButtonBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Same rule as the first button, using bit 1.
     */
    private boolean onChangeSecondIncludedButton(ButtonBinding binding, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstIncludedButton((ButtonBinding) object, fieldId);
            case 1 :
                return onChangeSecondIncludedButton((ButtonBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.actionButtonTwo.setLifecycleOwner(lifecycleOwner);
        this.actionButtonOne.setLifecycleOwner(lifecycleOwner);
        accountsList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding's flags are nonzero or if any of the three included bindings
        // still has work, so a caller waiting for settled views also waits for the children.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.actionButtonTwo.hasPendingBindings()) {
            return true;
        }
        if (this.actionButtonOne.hasPendingBindings()) {
            return true;
        }
        if (accountsList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only variable id 4 is accepted and other ids return false; a value that is not a
            // View.OnClickListener fails the cast.
            if (4 == variableId) {
                setClickListener((android.view.View.OnClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 2 marks a pending click listener change; the actual assignment to continueButton
            // waits until executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are taken and cleared atomically, so a listener set during this pass marks bit 2
        // again and schedules a new pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0xc covers bits 2 and 3. After setClickListener the flags are 0x4, and 0x4 & 0xc is
        // nonzero, so the listener is set. When only a button reported a change the flags are 0x1,
        // and 0x1 & 0xc is 0, so the button keeps its current listener.
        if ((dirtyFlags & 0xcL) != 0) {
                this.continueButton.setOnClickListener(clickListener);
        }
        // executeBindingsOn is called for each included binding on every pass, regardless of this
        // binding's own flags.
        ViewDataBinding.executeBindingsOn(this.actionButtonTwo);
        ViewDataBinding.executeBindingsOn(this.actionButtonOne);
        ViewDataBinding.executeBindingsOn(accountsList);
    }
    // bits 0-1: included buttons changed, bit 2: click listener, bit 3: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
