/*
 * Concrete binding of the radar layout parent for a send screen, with no bound variables.
 * mapBindings fills a seven-slot array: slots 4 to 6 come from ids, while the root and slots 1 to
 * 3 are located by binding tag. Two included layouts are wrapped in their own bindings. The step
 * search list goes to the parent, and the toolbar tooltip is kept here.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dradatro.basaair.basaui.basacomponents.basarippleradar.BASARippleRadar;

import mx.com.dradatro.bazdigitalmovil.R;

public class SendAccountNewBinding extends RadarLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.step_optionlist_send, 4);
        sViewsWithIds.put(R.id.coordinator_send_acc_new, 5);
        sViewsWithIds.put(R.id.bassaui_radar_contacts, 6);
    }

    public SendAccountNewBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, sIncludes, sViewsWithIds));
    }

    private SendAccountNewBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // An included slot is wrapped with its binding's bind only when mapBindings found it.
        // Otherwise null is passed, so the parent's field can be null.
        super(_bindingComponent, _root, 0
                , (BASARippleRadar) _bindings[6]
                , (ConstraintLayout) _bindings[2]
                , (CoordinatorLayout) _bindings[5]
                , _bindings[4] != null ? StepSearchBinding.bind((View) _bindings[4]) : null
                , (ConstraintLayout) _bindings[1]
        );

        // sendLayout and actionContainer were set by the parent constructor from the arguments
        // above. Their binding tags are cleared here, as is the root's tag.
        this.sendLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.includedBinding = _bindings[3] != null ? ToolbarTooltipBinding.bind((View) _bindings[3]) : null;
        this.actionContainer.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit; executeBindings has nothing to write and only clears it.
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

    private final ConstraintLayout rootLayout;
    private final ToolbarTooltipBinding includedBinding;
}
