/*
 * Binds a purchase-summary screen to a PurchaseSummaryViewModel in both directions. Five LiveData
 * sources from the view model are observed under local field ids 0 to 4. A change to one sets its
 * dirty bit through onFieldChange, and executeBindings re-reads only the sources whose bits are
 * set. It then pushes two validation states into two TextInputLayouts, an enabled flag into
 * btnSend, and two strings into two pairs of text views. In the other direction, four
 * InverseBindingListeners, attached as text watchers on a full pass, copy typed text back into the
 * view model's email and phone-number LiveData. All pending work is held in mDirtyFlags under the
 * instance lock.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class PurchaseSummaryBinding extends PurchaseSummaryFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 8 to 50 of the bindings array are found through these ids. Slots 0 to 7 are the
        // root and the bound views that the constructor untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.coordinator_layout, 8);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.cl_container_purchase_summary, 9);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_title_purchase_summary, 10);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_text_buy_with_purchase_summary, 11);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.iv_logo_credit_ekt, 12);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_title_product_to_buy_purchase_summary, 13);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.view_separator_name_product_purchase_summary, 14);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_express_delivery_purchase_summary, 15);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_receive_tomorrow_purchase_summary, 16);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.view_separator_purchase_summary, 17);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.cl_receive_and_address_purchase_summary, 18);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_text_receive_purchase_summary, 19);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_name_receive_purchase_summary, 20);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_address_purchase_summary, 21);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.iv_go_to_edit_address_purchase_summary, 22);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.view_separator_purchase_summary_2, 23);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.cl_contact_purchase_summary, 24);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_text_contact_purchase_summary, 25);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_title_phone_number, 26);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_title_email, 27);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.iv_to_contact_from_purchase_summary, 28);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.view_separator_purchase_summary_3, 29);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_label_previous_price_product_purchase_summary, 30);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_previous_price_product_purchase_summary, 31);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_label_discount_credit_product_purchase_summary, 32);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_discount_credit_product_purchase_summary, 33);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_text_price_product_purchase_summary, 34);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_price_product_purchase_summary, 35);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.view_separator_purchase_summary_4, 36);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_text_pay_weekly_purchase_summary, 37);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_description_pay_weekly_purchase_summary, 38);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_pay_weekly_purchase_summary, 39);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.view_separator_purchase_summary_5, 40);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_text_pay_weekly_with_discount_purchase_summary, 41);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_description_pay_weekly_with_discount_purchase_summary, 42);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_pay_weekly_with_discount_purchase_summary, 43);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.view_separator_purchase_summary_6, 44);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.cl_nav_to_change_installment_payments, 45);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_text_time_limit_purchase_summary, 46);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_time_limit_purchase_summary, 47);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.iv_to_time_limit_from_purchase_summary, 48);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_text_cat_anual_purchase_summary, 49);
        sViewsWithIds.put(mx.com.dradatro.bazdigitalmovil.R.id.tv_text_consult_here_purchase_summary, 50);
    }
    // variables
    @Nullable
    protected mx.com.dradatro.bancadigital.elektra.purchase.viewmodel.PurchaseSummaryViewModel viewModel;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mOnChangeText1 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nip
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvNip);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            mx.com.dradatro.bancadigital.elektra.purchase.viewmodel.PurchaseSummaryViewModel viewModel = PurchaseSummaryBinding.this.viewModel;
            // viewModel.nip != null
            boolean viewModelNipJavaLangObjectNull = false;
            // viewModel.nip
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNip = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelNip = viewModel.getEmailText();

                viewModelNipJavaLangObjectNull = (viewModelNip) != (null);
                if (viewModelNipJavaLangObjectNull) {

                    viewModelNip.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirrors the listener above for tvPhoneNumber. It writes into getPhoneNumberText, whose
     * observer under local id 3 sets bit 0x8.
     */
    private androidx.databinding.InverseBindingListener mOnChangeText2 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvPhoneNumber);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            mx.com.dradatro.bancadigital.elektra.purchase.viewmodel.PurchaseSummaryViewModel viewModel = PurchaseSummaryBinding.this.viewModel;
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;
            // viewModel.phoneNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhoneNumber = viewModel.getPhoneNumberText();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {

                    viewModelPhoneNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Like mOnChangeText1 but reads etNip. Both views feed the same email LiveData, so typing in
     * either one refreshes both.
     */
    private androidx.databinding.InverseBindingListener mOnChangeText3 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.nip
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNip);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            mx.com.dradatro.bancadigital.elektra.purchase.viewmodel.PurchaseSummaryViewModel viewModel = PurchaseSummaryBinding.this.viewModel;
            // viewModel.nip != null
            boolean viewModelNipJavaLangObjectNull = false;
            // viewModel.nip
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNip = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelNip = viewModel.getEmailText();

                viewModelNipJavaLangObjectNull = (viewModelNip) != (null);
                if (viewModelNipJavaLangObjectNull) {

                    viewModelNip.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Reads etPhoneNumber into the same phone-number LiveData that mOnChangeText2 writes, so the
     * two phone views stay in step.
     */
    private androidx.databinding.InverseBindingListener mOnChangeText4 = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhoneNumber);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            mx.com.dradatro.bancadigital.elektra.purchase.viewmodel.PurchaseSummaryViewModel viewModel = PurchaseSummaryBinding.this.viewModel;
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;
            // viewModel.phoneNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhoneNumber = viewModel.getPhoneNumberText();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {

                    viewModelPhoneNumber.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x10 are the five observed LiveData sources, 0x20 is the view model and 0x40 is
     * a full refresh. Every read and write is made while holding this instance's lock.
     */
    private long mDirtyFlags = -1L;

    public PurchaseSummaryBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 51 slots, and each index cast in the private constructor must be below 51.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private PurchaseSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable local fields. It must cover ids 0 to 4, which
        // updateLiveDataRegistration and onFieldChange use.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[48]
            , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ScrollButton) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[44]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that marked these views for lookup during mapping.
        this.btnSend.setTag(null);
        this.tilNip.setTag(null);
        this.tilPhoneNumber.setTag(null);
        this.tvNip.setTag(null);
        this.tvPhoneNumber.setTag(null);
        this.etNip.setTag(null);
        this.etPhoneNumber.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass reads every source and installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings includes 0x40, so this one bit refreshes
                // every view and also reattaches the watchers.
                mDirtyFlags = 0x40L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (11 == variableId) {
            setViewModel((mx.com.dradatro.bancadigital.elektra.purchase.viewmodel.PurchaseSummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable mx.com.dradatro.bancadigital.elektra.purchase.viewmodel.PurchaseSummaryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 appears in every source mask, 0x61 through 0x70, so a new view model causes
            // all five sources to be re-read and re-registered. The watchers are not reattached,
            // because they read the field when they fire.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. Slot 0 is the email
        // validation LiveData, 1 the phone validation, 2 the enabled flag, 3 the phone text and 4
        // the email text.
        switch (localFieldId) {
            case 0 :
                return onChangeProductLiveData((androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState>) object, fieldId);
            case 1 :
                return onChangeSecondProductLiveData((androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState>) object, fieldId);
            case 2 :
                return onChangeLiveDataFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeLiveDataStringB((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeLiveDataStringA((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData observers report fieldId 0 for a new value, and any other id is ignored. Returning
     * true after setting the bit tells the binding library that a rebind is needed. The four
     * handlers below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeProductLiveData(androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState> ProductLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        else {
            synchronized(this) {
                { mDirtyFlags |= 0x1L; }
                return true;
            }
        }
    }
    private boolean onChangeSecondProductLiveData(androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState> SecondProductLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        else {
            synchronized(this) {
                { mDirtyFlags |= 0x2L; }
                return true;
            }
        }
    }
    private boolean onChangeLiveDataFlag(androidx.lifecycle.LiveData<java.lang.Boolean> LiveDataFlag, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        else {
            synchronized(this) {
                { mDirtyFlags |= 0x4L; }
                return true;
            }
        }
    }
    private boolean onChangeLiveDataStringB(androidx.lifecycle.MutableLiveData<java.lang.String> LiveDataStringB, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        else {
            synchronized(this) {
                { mDirtyFlags |= 0x8L; }
                return true;
            }
        }
    }
    private boolean onChangeLiveDataStringA(androidx.lifecycle.MutableLiveData<java.lang.String> LiveDataStringA, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        else {
            synchronized(this) {
                { mDirtyFlags |= 0x10L; }
                return true;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a LiveData change that arrives
            // mid-pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneNumberFB = null;
        androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState> viewModelLiveData = null;
        ObmeVia.validation2.ValidationState ProductLiveDataGetValueInt1 = null;
        androidx.lifecycle.LiveData<ObmeVia.validation2.ValidationState> viewModelSecondProductLiveData = null;
        ObmeVia.validation2.ValidationState SecondProductLiveDataGetValueInt1 = null;
        boolean ButtonSendEnableFB = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveDataFlag = null;
        mx.com.dradatro.bancadigital.elektra.purchase.viewmodel.PurchaseSummaryViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;
        java.lang.String viewModelNipFB = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelNip = null;

        // 0x7f is the union of all seven bits. Each block below then narrows to one source plus
        // 0x20 and 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {



                // Trace: 0x61 is 0x40, 0x20 and 0x1. A full refresh, a new view model or a change
                // to the email validation LiveData re-reads that value.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getSecondProductLiveData()
                            viewModelSecondProductLiveData = viewModel.getEmailValidationLive();
                        }
                    // Each pass replaces the observer for slot 0 with one on the current LiveData.
                    // A null view model passes null, so the old source stops driving updates.
                    updateLiveDataRegistration(0, viewModelSecondProductLiveData);


                        if (viewModelSecondProductLiveData != null) {
                            // read viewModel.getSecondProductLiveData().getValue()
                            SecondProductLiveDataGetValueInt1 = viewModelSecondProductLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getProductLiveData()
                            viewModelLiveData = viewModel.getPhoneNumberValidationLive();
                        }
                    // The phone validation source is observed under slot 1, whose handler sets bit
                    // 0x2, matching the 0x62 mask above.
                    updateLiveDataRegistration(1, viewModelLiveData);


                        if (viewModelLiveData != null) {
                            // read viewModel.getProductLiveData().getValue()
                            ProductLiveDataGetValueInt1 = viewModelLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getLiveDataFlag()
                            viewModelLiveDataFlag = viewModel.getEnabledButtonLive();
                        }
                    updateLiveDataRegistration(2, viewModelLiveDataFlag);


                        // read viewModel.getLiveDataFlag().getValue()
                        ButtonSendEnableFB = ViewDataBinding.safeUnbox(viewModelLiveDataFlag != null ? viewModelLiveDataFlag.getValue() : null);
                }
                if ((dirtyFlags & 0x68L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getPhoneNumber()
                            viewModelPhoneNumber = viewModel.getPhoneNumberText();
                    }
                    // The phone text is observed under slot 3, which sets bit 0x8 and matches mask
                    // 0x68.
                    updateLiveDataRegistration(3, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.getPhoneNumber().getValue()
                        viewModelPhoneNumberFB = viewModelPhoneNumber.getValue();
                    }
                }
                if ((dirtyFlags & 0x70L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getNip()
                            viewModelNip = viewModel.getEmailText();
                    }
                    // The email text is observed under slot 4, which sets bit 0x10 and matches
                    // mask 0x70.
                    updateLiveDataRegistration(4, viewModelNip);


                    if (viewModelNip != null) {
                        // read viewModel.getNip().getValue()
                        viewModelNipFB = viewModelNip.getValue();
                    }
                }
        }

        // Uses the same mask as the read block, so the button is only touched when its value was
        // actually re-read in this pass.
        if ((dirtyFlags & 0x64L) != 0) {

            this.btnSend.setEnabled(ButtonSendEnableFB);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The email validation state read under mask 0x61 goes to tilNip, and the phone state
            // under 0x62 goes to tilPhoneNumber. Either state may be null when its source or the
            // view model is missing.
            ObmeVia.extensions.ErrorMessageExtensionsKt.showErrorMessage(this.tilNip, SecondProductLiveDataGetValueInt1);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            ObmeVia.extensions.ErrorMessageExtensionsKt.showErrorMessage(this.tilPhoneNumber, ProductLiveDataGetValueInt1);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Both email views get the same string, which is null when the view model or its
            // LiveData is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNip, viewModelNipFB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNip, viewModelNipFB);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // The watchers are only installed on a full refresh. They read the view model when
            // text changes, so swapping models does not need them reinstalled.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvNip, null, null, null, mOnChangeText1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPhoneNumber, null, null, null, mOnChangeText2);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNip, null, null, null, mOnChangeText3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber, null, null, null, mOnChangeText4);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The phone text goes to both phone views. The watchers on those views then write it
            // back, and setText's unchanged-text check ends the cycle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNumber, viewModelPhoneNumberFB);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhoneNumber, viewModelPhoneNumberFB);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.secondProductLiveData
        flag 1 (0x2L): viewModel.productLiveData
        flag 2 (0x4L): viewModel.liveDataFlag
        flag 3 (0x8L): viewModel.phoneNumber
        flag 4 (0x10L): viewModel.nip
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): initial binding of the text watchers
    flag mapping end*/
}
