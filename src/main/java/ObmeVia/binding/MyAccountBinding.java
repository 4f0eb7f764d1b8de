/*
 * Fills an account screen's greeting and two limit texts from a view model's LiveData and from
 * whether SessionState reports an active session. Setters, LiveData callbacks and invalidateAll
 * only set bits in mDirtyFlags and request a rebind; executeBindings later takes those bits and
 * rewrites just the texts whose masks match. Nothing in this class observes the session state; it
 * is read only while a pass runs.
 */
package ObmeVia.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.session.SessionState;
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.MyAccountViewModel;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class MyAccountBinding extends AccountBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final TextView tvLimitMessage;

    /**
     * Dirty bits: 0x1 capacity LiveData changed, 0x2 greeting LiveData changed, 0x4 view model
     * replaced, 0x8 full refresh. It starts at -1 and the constructor replaces that with 0x8
     * through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 falls inside both masks used by executeBindings (0xd
            // and 0xe), so every text is recomputed and the other bits would add nothing.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots given to updateLiveDataRegistration in executeBindings:
        // 0 is the capacity LiveData, 1 the greeting one; any other id is reported as unhandled.
        switch(localFieldId) {
            case 0 :
                return onChangeCapacityPayment(((androidx.lifecycle.LiveData<java.lang.Long>) object), fieldId);
            case 1 :
                return onChangeGreeting(((androidx.lifecycle.LiveData<java.lang.String>) object), fieldId);
        }
        return false;
    }

    private boolean onChangeCapacityPayment(androidx.lifecycle.LiveData<java.lang.Long> CapacityPayment, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeGreeting(androidx.lifecycle.LiveData<java.lang.String> Greeting, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 11 is the view model variable, the same id setViewModel notifies; a value of another
        // type throws ClassCastException, and any other id returns false so the caller knows it
        // was not applied.
        if (11 == variableId) {
            {
                setViewModel(((MyAccountViewModel) variable));
            }
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MyAccountViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyAccountViewModel viewModel = this.viewModel;
        // Mask 0xd covers a capacity change, a new model or a full refresh; a greeting change
        // (0x2) alone leaves the limit texts and the session checks untouched.
        long dirtyFlagsSession = dirtyFlags & 0xdL;
        // Flags 0x10/0x20 and 0x40/0x80 record which session-dependent text is bound.
        if (dirtyFlagsSession != 0) {
            if (dirtyFlagsSession != 0) {
                if (SessionState.INSTANCE.isActive()) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x8L) != 0) {
                if (SessionState.INSTANCE.isActive()) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        // Mask 0xe covers a greeting change, a new model or a full refresh. Example: a greeting
        // LiveData update sets only 0x2, so this block runs while the 0xd blocks do not.
        long dirtyFlagsGreeting = dirtyFlags & 0xeL;
        java.lang.String greetingText;
        if (dirtyFlagsGreeting != 0) {
            androidx.lifecycle.LiveData<java.lang.String> Greeting;
            if (viewModel != null) {
                Greeting = viewModel.getUserName();
            } else {
                Greeting = null;
            }
            // Registers the LiveData as local field 1 so its later changes arrive in
            // onFieldChange; passing null when there is no view model drops the previous
            // registration.
            updateLiveDataRegistration(1, Greeting);
            java.lang.String valueGreeting = Greeting != null ? Greeting.getValue() : null;
            greetingText = tvGreeting.getResources().getString(R.string.label_greeting_user, valueGreeting);
        } else {
            greetingText = null;
        }
        java.lang.String capacityPaymentText;
        // Reached only when the 0xd mask matched and the session was active at that check; with an
        // inactive session the capacity LiveData is neither read nor registered on this pass.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Long> CapacityPayment;
            if (viewModel != null) {
                CapacityPayment = viewModel.getCapacityPayment();
            } else {
                CapacityPayment = null;
            }
            updateLiveDataRegistration(0, CapacityPayment);
            java.lang.Long valueCapacityPayment = CapacityPayment != null ? CapacityPayment.getValue() : null;
            capacityPaymentText = tvLimitAmount.getResources().getString(R.string.label_recuerda_limite_de_compra_monto, valueCapacityPayment);
        } else {
            capacityPaymentText = null;
        }
        long dirtyFlagsLimitAmount = dirtyFlags & 0xdL;
        // An inactive session shows the label_conoce_como_aqui string; an active one shows
        // capacityPaymentText, which was computed because 0x20 was set under the same mask.
        java.lang.String stringValueLabelConoceComoAqui = dirtyFlagsLimitAmount != 0
                ? !SessionState.INSTANCE.isActive() ? tvLimitAmount.getResources().getString(R.string.label_conoce_como_aqui) : capacityPaymentText
                : null;
        // Only a full refresh (0x8) rewrites this message; it depends on nothing but the session
        // state, so model and LiveData changes leave it as it was.
        if ((dirtyFlags & 0x8L) != 0) {
            TextView view = tvLimitMessage;
            Resources resources;
            int messageId;
            if (SessionState.INSTANCE.isActive()) {
                resources = tvLimitMessage.getResources();
                messageId = R.string.label_recuerda_limite_de_compra_mi_cuenta;
            } else {
                resources = tvLimitMessage.getResources();
                messageId = R.string.label_te_gustaria_adquirir_otro_producto;
            }
            TextViewBindingAdapter.setText(view, resources.getString(messageId));
        }
        if (dirtyFlagsLimitAmount != 0) {
            TextViewBindingAdapter.setText(this.tvLimitAmount, stringValueLabelConoceComoAqui);
        }
        if (dirtyFlagsGreeting != 0) {
            TextViewBindingAdapter.setText(this.tvGreeting, greetingText);
        }
    }

    public MyAccountBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Seven slots: the bound views at 0 to 3 are found by their layout tags, and the id-only
        // views at 4 to 6 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MyAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[6]
            , (EKTToolbar) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvLimitMessage = (TextView) bindings[2];
        this.tvLimitMessage.setTag(null);
        this.tvLimitAmount.setTag(null);
        this.tvGreeting.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_ekt, 4);
        sViewsWithIds.put(R.id.ll_header, 5);
        sViewsWithIds.put(R.id.rv_account, 6);
    }
}
