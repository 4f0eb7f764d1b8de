/*
 * Connects a help screen's eight ButtonWithArrow views to a HelpViewModel so that each button
 * picks a FAQ type. The constructor maps the inflated views into a bindings array, hands them to
 * the superclass and builds eight ClickListener objects, each with its own number. It then calls
 * invalidateAll, and the first executeBindings pass attaches one listener to each button. On a
 * click, onClick switches on that number and passes it to setFaqType. No view-model data is pushed
 * into the views, so the view model is only read when a button is clicked.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class HelpBinding extends HelpFragmentBinding implements ObmeVia.listeners.ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to fixed slots in the bindings array that mapBindings fills. Slots
        // 9 to 11 hold the toolbar and the two text views; the remaining slots are filled without
        // an id entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.toolbar_ekt, 9);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_can_we_help, 10);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_personal_information, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback8;

    /**
     * Starts with every bit set and is only read or written while holding this instance's lock.
     * The bit meanings are listed at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public HelpBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots, indices 0 to 11. Every index cast in the private constructor
        // must fall inside that range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private HelpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks, which is why onFieldChange
        // has nothing to handle and returns false.
        super(bindingComponent, root, 0
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ButtonWithArrow) bindings[8]
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ButtonWithArrow) bindings[3]
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ButtonWithArrow) bindings[2]
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ButtonWithArrow) bindings[6]
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ButtonWithArrow) bindings[7]
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ButtonWithArrow) bindings[4]
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ButtonWithArrow) bindings[1]
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ButtonWithArrow) bindings[5]
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // The buttons and the root carry tags that mapBindings used to locate them. Clearing the
        // tags leaves them free for other uses.
        this.helpButtonOne.setTag(null);
        this.helpButtonTwo.setTag(null);
        this.helpButtonThree.setTag(null);
        this.helpButtonFour.setTag(null);
        this.helpButtonFive.setTag(null);
        this.helpButtonSix.setTag(null);
        this.helpButtonSeven.setTag(null);
        this.helpButtonEight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ObmeVia.listeners.ClickListener(this, 7);
        mCallback2 = new ObmeVia.listeners.ClickListener(this, 8);
        mCallback3 = new ObmeVia.listeners.ClickListener(this, 5);
        mCallback4 = new ObmeVia.listeners.ClickListener(this, 6);
        mCallback5 = new ObmeVia.listeners.ClickListener(this, 3);
        mCallback6 = new ObmeVia.listeners.ClickListener(this, 4);
        mCallback7 = new ObmeVia.listeners.ClickListener(this, 1);
        mCallback8 = new ObmeVia.listeners.ClickListener(this, 2);
        // Sets the listener bit, so the first executeBindings pass attaches the listeners to the
        // buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. executeBindings only
                // tests 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the view-model bit that executeBindings
            // does not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((mx.com.dradatro.bancadigital.elektra.help.viewModel.HelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable mx.com.dradatro.bancadigital.elektra.help.viewModel.HelpViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // executeBindings does not read the view model. A newly set model takes effect because
            // onClick reads the field on every click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
            // The flags are copied and cleared under the lock, so a bit set by another thread
            // during this pass survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets this bit, so the listeners are reattached only after a full
        // invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.helpButtonOne.setOnClickListener(mCallback2);
            this.helpButtonTwo.setOnClickListener(mCallback5);
            this.helpButtonThree.setOnClickListener(mCallback8);
            this.helpButtonFour.setOnClickListener(mCallback4);
            this.helpButtonFive.setOnClickListener(mCallback1);
            this.helpButtonSix.setOnClickListener(mCallback6);
            this.helpButtonSeven.setOnClickListener(mCallback7);
            this.helpButtonEight.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        mx.com.dradatro.bancadigital.elektra.help.viewModel.HelpViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Every case null-checks the view model before calling setFaqType with its own number, so
        // a click made before a view model is set does nothing. Trace: helpButtonFive has
        // mCallback1, built with 7, so its click reaches case 7 and calls setFaqType(7).
        switch (sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setFaqType(1);
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setFaqType(2);
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setFaqType(3);
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setFaqType(4);
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setFaqType(5);
                }
                break;
            }
            case 6: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setFaqType(6);
                }
                break;
            }
            case 7: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setFaqType(7);
                }
                break;
            }
            case 8: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.setFaqType(8);
                }
                break;
            }
            // A number outside 1 to 8 is ignored.
            default:
                break;
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): initial binding of the click listeners
    flag mapping end*/
}
