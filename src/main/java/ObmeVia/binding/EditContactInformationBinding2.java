/*
 * Binds an edit-contact form to an EditContactInformationViewModel, with two-way text for two
 * inputs. setViewModel stores the model, sets dirty bit 0x20 and schedules a rebind.
 * executeBindings takes and clears the dirty mask, re-reads only the LiveData whose bits are set,
 * and re-registers each one in local slots 0-4 so its changes reach onFieldChange. It then writes
 * the values to the input layouts, inputs and label. Two InverseBindingListeners, attached when
 * bit 0x40 is set, push typed text back into the model's email and phone-number MutableLiveData,
 * which sets that slot's bit and schedules another rebind.
 */
package ObmeVia.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.extensions.ErrorMessageExtensionsKt;
import androidx.appcompat.content.res.AppCompatResources;
import ObmeVia.validation2.ValidationState;
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.EditContactInformationViewModel;
import mx.com.dradatro.bazdigitalmovil.R;

public class EditContactInformationBinding2 extends EditContactInformationBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here get slots 6-10 and are only handed to the parent; slots 0-5 are the root
     * and the five views whose tags the constructor clears, which mapBindings finds through those
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_ekt, 6);
        sViewsWithIds.put(R.id.tv_shipping_information, 7);
        sViewsWithIds.put(R.id.tv_title_phone_number, 8);
        sViewsWithIds.put(R.id.tv_title_email, 9);
        sViewsWithIds.put(R.id.btn_save, 10);
    }
    // views
    private final ConstraintLayout rootLayout;
    private androidx.databinding.InverseBindingListener primaryInputListener =
            new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of: viewModel.primaryText
                    String primaryInputText = TextViewBindingAdapter.getTextString(inputOne);
                    // Set of: viewModel.primaryText
                    EditContactInformationViewModel viewModel = mViewModel;
                    boolean viewModelJavaLangObjectNull = false;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        androidx.lifecycle.MutableLiveData<java.lang.String> primaryText = viewModel.getEmailText();
                        boolean primaryTextJavaLangObjectNull = false;
                        primaryTextJavaLangObjectNull = (primaryText) != (null);
                        if (primaryTextJavaLangObjectNull) {
                            primaryText.setValue(primaryInputText);
                        }
                    }
                }
            };
    /**
     * Same flow as primaryInputListener, but for inputTwo and getPhoneNumberText(), whose observer
     * sits in slot 4 and sets bit 0x10.
     */
    private androidx.databinding.InverseBindingListener secondaryInputListener =
            new androidx.databinding.InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of: viewModel.secondaryText
                    String secondaryInputText = TextViewBindingAdapter.getTextString(inputTwo);
                    // Set of: viewModel.secondaryText
                    EditContactInformationViewModel viewModel = mViewModel;
                    boolean viewModelJavaLangObjectNull = false;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        androidx.lifecycle.MutableLiveData<java.lang.String> secondaryText = viewModel.getPhoneNumberText();
                        boolean secondaryTextJavaLangObjectNull = false;
                        secondaryTextJavaLangObjectNull = (secondaryText) != (null);
                        if (secondaryTextJavaLangObjectNull) {
                            secondaryText.setValue(secondaryInputText);
                        }
                    }
                }
            };
    /**
     * Bits 0x1-0x10 mark LiveData slots 0-4, 0x20 a new view model and 0x40 a full invalidate; -1
     * keeps hasPendingBindings true until the constructor's invalidateAll sets 0x40.
     */
    private long dirtyFlags = -1;

    public EditContactInformationBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root, the five tagged views and the five ids in sViewsWithIds (6-10).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private EditContactInformationBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching the indexes 0-4 used by
        // updateLiveDataRegistration and onFieldChange; the views after it are positional and must
        // stay in the parent's parameter order.
        super(bindingComponent, root, 5
                , (com.google.android.material.button.MaterialButton) bindings[10]
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[2]
                , (mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[5]
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared after mapBindings has used them to locate the views; the root then gets
        // this binding through setRootTag.
        this.rootLayout.setTag(null);
        this.firstInputLayout.setTag(null);
        this.secondInputLayout.setTag(null);
        this.labelOne.setTag(null);
        this.inputOne.setTag(null);
        this.inputTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x40, which is part of every group mask in executeBindings, so the
                // next pass re-reads all five LiveData and is also the pass that attaches the text
                // watchers.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only id 11 is accepted, the same id setViewModel notifies; the cast throws
            // ClassCastException for any other type, and any other id returns false and changes
            // nothing.
            if (11 == variableId) {
                setViewModel((EditContactInformationViewModel) variable);
            }
            else {
                variableSet = false;
            }
        if(variableSet) {
            return true;
        }
        return false;
    }
    public void setViewModel(EditContactInformationViewModel ViewModel) {
        // mViewModel is written before the lock; the listeners read it at each text change, so
        // they follow the new model without being reattached.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in the 0x61, 0x62, 0x64, 0x68 and 0x70 masks, so every LiveData is re-read
            // from the new model; it is not in the 0x40 check, so the watchers are not attached
            // again.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, and each case casts to the
        // type registered in that slot; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePrimaryStatus((androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState>) object, fieldId);
            case 1 :
                return onChangePrimaryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSecondaryStatus((androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState>) object, fieldId);
            case 3 :
                return onChangeValidFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeSecondaryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these handlers sets its slot's bit only when fieldId is 0 and then returns true,
     * meaning a rebind is needed; any other fieldId is ignored and returns false.
     */
    private boolean onChangePrimaryStatus(LiveData<ValidationState> ViewModelPrimaryStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrimaryText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPrimaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryStatus(LiveData<ValidationState> ViewModelSecondaryStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeValidFlag(LiveData<java.lang.Boolean> ViewModelValidFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EditContactInformationViewModel viewModel = mViewModel;
        java.lang.String viewModelLabel = null;
        Drawable viewModelValidFlagViewModelValidFlagBooleanDrawableR2drawableIcWarningRedViewModelValidFlagBooleanDrawableR2drawableNull = null;
        java.lang.String viewModelPrimaryTextGetValue = null;
        int viewModelValidFlagViewModelValidFlagBooleanLabelLabelAndroidRColorPrimaryR2colorNeutral = 0;
        int viewModelValidFlagViewModelValidFlagBooleanLabelLabelCompoundDrawablePadding40 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelValidFlag = null;
        androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState> viewModelSecondaryStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSecondaryText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrimaryText = null;
        androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState> viewModelPrimaryStatus = null;
        ObmeVia.validation2.ValidationState viewModelSecondaryStatusGetValue = null;
        java.lang.Boolean viewModelValidFlagGetValue = null;
        boolean viewModelValidFlagBoolean = false;
        java.lang.String viewModelSecondaryTextGetValue = null;
        ObmeVia.validation2.ValidationState viewModelPrimaryStatusGetValue = null;

        // 0x7f covers bits 0x1-0x40; with none set, no model value is read. The view writes below
        // test their own masks against this same copy.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is slot 0 (0x1) plus a new model (0x20) plus invalidate (0x40). Example: if
            // only the phone text changed (0x10), 0x10 & 0x61 is 0, so email validation is neither
            // re-read nor re-shown.
            if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.primaryStatus
                    viewModelPrimaryStatus = null;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.getPrimaryStatus()
                        viewModelPrimaryStatus = viewModel.getEmailValidation();
                    }
                    // Called even when the LiveData is null, so a null model or LiveData replaces
                    // whatever slot 0 observed before.
                    updateLiveDataRegistration(0, viewModelPrimaryStatus);
                if (viewModelPrimaryStatus != null) {
                    // read viewModel.getPrimaryStatus().getValue()
                    viewModelPrimaryStatusGetValue = viewModelPrimaryStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.primaryText
                    viewModelPrimaryText = null;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.getPrimaryText()
                        viewModelPrimaryText = viewModel.getEmailText();
                    }
                    updateLiveDataRegistration(1, viewModelPrimaryText);
                if (viewModelPrimaryText != null) {
                    // read viewModel.getPrimaryText().getValue()
                    viewModelPrimaryTextGetValue = viewModelPrimaryText.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    // read viewModel.secondaryStatus
                    viewModelSecondaryStatus = null;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.getSecondaryStatus()
                        viewModelSecondaryStatus = viewModel.getPhoneNumberValidation();
                    }
                    updateLiveDataRegistration(2, viewModelSecondaryStatus);
                if (viewModelSecondaryStatus != null) {
                    // read viewModel.getSecondaryStatus().getValue()
                    viewModelSecondaryStatusGetValue = viewModelSecondaryStatus.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.validFlag
                    viewModelValidFlag = null;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.getValidFlag()
                        viewModelValidFlag = viewModel.getHasEmptyInfo();
                    }
                    updateLiveDataRegistration(3, viewModelValidFlag);
                if (viewModelValidFlag != null) {
                    // read viewModel.getValidFlag().getValue()
                    viewModelValidFlagGetValue = viewModelValidFlag.getValue();
                }

                    // read viewModel.getValidFlag().getValue() as a primitive, null being false
                    viewModelValidFlagBoolean = ViewDataBinding.safeUnbox(viewModelValidFlagGetValue);

                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModelValidFlagBoolean) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read validFlag ? R.color.primary : R.color.neutral_2
                    viewModelValidFlagViewModelValidFlagBooleanLabelLabelAndroidRColorPrimaryR2colorNeutral = ViewDataBinding.getColorFromResource(this.labelOne, viewModelValidFlagBoolean ? R.color.primary : R.color.neutral_2);

                    // read validFlag ? 4 : 0
                    viewModelValidFlagViewModelValidFlagBooleanLabelLabelCompoundDrawablePadding40 = viewModelValidFlagBoolean ? 4 : 0;

                    // read validFlag ? label_completa_datos : label_seleccion_dato
                    viewModelLabel = this.labelOne.getResources().getString(viewModelValidFlagBoolean ? R.string.label_completa_datos : R.string.label_seleccion_dato);

                    // read validFlag ? R.drawable.ic_warning_red : null
                    viewModelValidFlagViewModelValidFlagBooleanDrawableR2drawableIcWarningRedViewModelValidFlagBooleanDrawableR2drawableNull = viewModelValidFlagBoolean ? AppCompatResources.getDrawable(this.labelOne.getContext(), R.drawable.ic_warning_red) : null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel.secondaryText
                    viewModelSecondaryText = null;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.getSecondaryText()
                        viewModelSecondaryText = viewModel.getPhoneNumberText();
                    }
                    updateLiveDataRegistration(4, viewModelSecondaryText);
                if (viewModelSecondaryText != null) {
                    // read viewModel.getSecondaryText().getValue()
                    viewModelSecondaryTextGetValue = viewModelSecondaryText.getValue();
                }
            }
        }
        // Runs when slot 0, the model or invalidate is dirty; it passes null if the model or its
        // LiveData is null, and how null is shown is left to showErrorMessage.
        if ((dirtyFlags & 0x61L) != 0) {
            ErrorMessageExtensionsKt.showErrorMessage(this.firstInputLayout, viewModelPrimaryStatusGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ErrorMessageExtensionsKt.showErrorMessage(this.secondInputLayout, viewModelSecondaryStatusGetValue);
        }
        // All four label properties come from the same hasEmptyInfo value, so they always change
        // together.
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.labelOne, viewModelLabel);
            this.labelOne.setTextColor(viewModelValidFlagViewModelValidFlagBooleanLabelLabelAndroidRColorPrimaryR2colorNeutral);
            this.labelOne.setCompoundDrawablePadding(viewModelValidFlagViewModelValidFlagBooleanLabelLabelCompoundDrawablePadding40);
            TextViewBindingAdapter.setDrawableStart(this.labelOne, viewModelValidFlagViewModelValidFlagBooleanDrawableR2drawableIcWarningRedViewModelValidFlagBooleanDrawableR2drawableNull);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The text is written back into the same input that fed the listener; this relies on
            // TextViewBindingAdapter.setText to keep the cursor from looping when the text is
            // unchanged.
            TextViewBindingAdapter.setText(this.inputOne, viewModelPrimaryTextGetValue);
        }
        // Only a full invalidate attaches the watchers, and the constructor's invalidateAll makes
        // the first pass one.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputOne, null, null, null, primaryInputListener);
            TextViewBindingAdapter.setTextWatcher(this.inputTwo, null, null, null, secondaryInputListener);
        }
        // Phone text is rewritten when slot 4, the model or invalidate is dirty; with a null model
        // or LiveData it passes null to setText.
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.inputTwo, viewModelSecondaryTextGetValue);
        }
    }
}
