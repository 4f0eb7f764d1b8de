/*
 * Two-way binding for the login screen: the text of etContrasena follows the view model's nip
 * LiveData and each edit is written back into it, while tilNip shows an error taken from
 * nipValidationState. setViewModel, the LiveData observers reached through onFieldChange, and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views whose sources changed; the text
 * watcher is installed only on full passes.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.extensions.ErrorMessageExtensionsKt;
import ObmeVia.validation2.ValidationState;
import mx.com.dradatro.bancadigital.elektra.login.viewmodel.LoginViewModel;
import mx.com.dradatro.bazdigitalmovil.R;

public class LoginBindingImpl extends LoginBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 21 are found by id; slot 0 is the scroll-view root and slots 1 and 2, tilNip and
     * etContrasena, are found by layout tags, giving 22 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_main_container, 3);
        sViewsWithIds.put(R.id.img_logo_elektra, 4);
        sViewsWithIds.put(R.id.tv_nombre, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.cl_huella, 7);
        sViewsWithIds.put(R.id.img_huella, 8);
        sViewsWithIds.put(R.id.tv_ingresa_huella, 9);
        sViewsWithIds.put(R.id.ll_divider_huella, 10);
        sViewsWithIds.put(R.id.btn_ingresa_contrasena, 11);
        sViewsWithIds.put(R.id.cl_contrasena, 12);
        sViewsWithIds.put(R.id.tv_contrasena, 13);
        sViewsWithIds.put(R.id.btn_ingresar, 14);
        sViewsWithIds.put(R.id.ll_divider_contrasena, 15);
        sViewsWithIds.put(R.id.btn_ingresa_huella, 16);
        sViewsWithIds.put(R.id.tv_terms_and_Conditions, 17);
        sViewsWithIds.put(R.id.cl_go_to_baz, 18);
        sViewsWithIds.put(R.id.iv_arrow_back_baz, 19);
        sViewsWithIds.put(R.id.iv_icon_baz, 20);
        sViewsWithIds.put(R.id.tv_title_back_baz, 21);
    }
    // views
    private final NestedScrollView rootLayout;
    // Inverse Binding Event Handlers
private InverseBindingListener inverseBindingListener = new InverseBindingListener() {
    // Runs from the text watcher installed in executeBindings; if the view model or its nip is
    // null, the edit stays only in the view.
    @Override
    public void onChange() {
        // Writes the edited text back into viewModel.nip
        String s = TextViewBindingAdapter.getTextString(etContrasena);
        LoginViewModel viewModel = mViewModel;
        if (viewModel != null) {
            MutableLiveData<String> viewModelNip = viewModel.getNip();
            if (viewModelNip != null) {
                // The observer in slot 0 then raises flag 0x1 and the next pass calls setText with
                // the same text, which TextViewBindingAdapter.setText skips when the content is
                // unchanged, so the edit is not reset.
                viewModelNip.setValue(s);
            }
        }
    }
};
    /**
     * Bits: 0x1 nip value, 0x2 validation state, 0x4 view model replaced, 0x8 full rebind; the
     * constructor's invalidateAll replaces the all-ones start with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two local fields are slot 0 for nip and slot 1 for nipValidationState, the ids used
        // in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (MaterialButton) bindings[11]
            , (MaterialButton) bindings[16]
            , (MaterialButton) bindings[14]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[18]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[3]
            , (TextInputEditText) bindings[2]
            , (Guideline) bindings[6]
            , (ImageButton) bindings[8]
            , (ImageView) bindings[4]
            , (ImageView) bindings[19]
            , (ImageView) bindings[20]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[10]
            , (TextInputLayout) bindings[1]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[17]
            , (TextView) bindings[21]
            );
        this.etContrasena.setTag(null);
        this.rootLayout = (NestedScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.tilNip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 11, the id setViewModel announces, is handled; other ids return false.
        if (11 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside both masks 0xd and 0xe, so the next pass rereads both LiveData,
            // moves the observers to the new view model's instances and updates text and error.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // localFieldId is the slot given to updateLiveDataRegistration; returning true tells
            // the base class the binding is now dirty.
            switch (localFieldId) {
                case 0 :
                    return onChangeViewModelNipStringText((MutableLiveData<String>) object, fieldId);
                case 1 :
                    return onChangeViewModelNipValidationState((LiveData<ValidationState>) object, fieldId);
            }
            return false;
        }
        private boolean onChangeViewModelNipStringText(MutableLiveData<String> ViewModelNipStringText, int fieldId) {
            // Only whole-value changes, field id 0, are handled; LiveData observers report their
            // updates with that id.
            if (fieldId != 0) {
                return false;
            }
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        private boolean onChangeViewModelNipValidationState(LiveData<ValidationState> ViewModelNipValidationState, int fieldId) {
            if (fieldId != 0) {
                return false;
            }
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel viewModel = mViewModel;
        String viewModelNipStringText;
        ValidationState viewModelNipValidationState;

        // 0xf covers every bit; with none set both values stay null and the checks below touch no
        // view.
        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is nip, view model and full rebind. Example: a nip update alone gives flags
                // 0x1, so this branch runs while 0x1 & 0xe is 0 and the error is left as it was.
                if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel.nip
                    MutableLiveData<String> viewModelNipString;
                    if (viewModel != null) {
                        viewModelNipString = viewModel.getNip();
                    } else {
                        viewModelNipString = null;
                    }
                    // Re-registering keeps the observer on the current LiveData; passing null when
                    // there is no view model or nip drops the old observer.
                    updateLiveDataRegistration(0, viewModelNipString);
                    if (viewModelNipString != null) {
                        viewModelNipStringText = viewModelNipString.getValue();
                    } else {
                        viewModelNipStringText = null;
                    }
                } else {
                    viewModelNipStringText = null;
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel.nipValidationState
                    LiveData<ValidationState> viewModelNipValidationState1;
                    if (viewModel != null) {
                        viewModelNipValidationState1 = viewModel.getNipValidationState();
                    } else {
                        viewModelNipValidationState1 = null;
                    }
                    // Same for the validation state in slot 1; 0xe is 0x2, 0x4 and 0x8, so a
                    // validation update alone skips the text branch.
                    updateLiveDataRegistration(1, viewModelNipValidationState1);
                    if (viewModelNipValidationState1 != null) {
                        viewModelNipValidationState = viewModelNipValidationState1.getValue();
                    } else {
                        viewModelNipValidationState = null;
                    }
                } else {
                    viewModelNipValidationState = null;
                }
        } else {
            viewModelNipValidationState = null;
            viewModelNipStringText = null;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.etContrasena, viewModelNipStringText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the full-rebind bit installs the watcher, so it is attached after invalidateAll
            // rather than on every text change; the three nulls leave the before, on and after
            // hooks unset.
            TextViewBindingAdapter.setTextWatcher(this.etContrasena, null, null, null, inverseBindingListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Receives null when the view model or its LiveData is null or holds no value.
            ErrorMessageExtensionsKt.showErrorMessage(this.tilNip, viewModelNipValidationState);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.nip
        flag 1 (0x2L): viewModel.nipValidationState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
