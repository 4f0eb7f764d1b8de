/*
 * Data binding for an address entry form that maps forty-four views under a ConstraintLayout root
 * into the fields of its base class and otherwise binds nothing. The public constructor has
 * mapBindings fill an array of 45 slots: slot 0 for the root and slots 1 to 44 for the ids listed
 * in sViewsWithIds. The private constructor then casts each slot into the position the base
 * constructor expects. No variables are stored and executeBindings only clears the dirty flag, so
 * the views' contents are left to the code that uses the fields.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class NewAddressBinding extends NewAddressBaseBinding{   @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child id to its slot in the array mapBindings returns. Ids not listed here are not
     * captured into the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
            // Indexes start at 1 because mapBindings puts the root layout in slot 0.
            sViewsWithIds.put(R.id.toolbar_ekt, 1);
            sViewsWithIds.put(R.id.ll_code_postal, 2);
            sViewsWithIds.put(R.id.img_available_delivery_new_address, 3);
            sViewsWithIds.put(R.id.tv_available_delivery_new_address, 4);
            sViewsWithIds.put(R.id.tv_delivery_postal_code, 5);
            sViewsWithIds.put(R.id.tv_enter_new_address, 6);
            sViewsWithIds.put(R.id.tv_title_code_postal, 7);
            sViewsWithIds.put(R.id.til_zip_code, 8);
            // For example, txt_zip_code lands in slot 9, which the private constructor casts to
            // TextInputEditText and passes as the last base argument.
            sViewsWithIds.put(R.id.txt_zip_code, 9);
            sViewsWithIds.put(R.id.tv_error_postal_code_new_address, 10);
            sViewsWithIds.put(R.id.ll_city, 11);
            sViewsWithIds.put(R.id.tv_label_municipio_address, 12);
            sViewsWithIds.put(R.id.tv_response_municipio_address, 13);
            sViewsWithIds.put(R.id.ll_state, 14);
            sViewsWithIds.put(R.id.tv_label_estado_address, 15);
            sViewsWithIds.put(R.id.tv_response_estado_address, 16);
            sViewsWithIds.put(R.id.tv_title_alias_address, 17);
            sViewsWithIds.put(R.id.til_alias_address, 18);
            sViewsWithIds.put(R.id.txt_alias_address, 19);
            sViewsWithIds.put(R.id.tv_error_alias_new_address, 20);
            sViewsWithIds.put(R.id.tv_title_street, 21);
            sViewsWithIds.put(R.id.til_street, 22);
            sViewsWithIds.put(R.id.txt_street, 23);
            sViewsWithIds.put(R.id.tv_error_street_new_address, 24);
            sViewsWithIds.put(R.id.tv_title_house_number, 25);
            sViewsWithIds.put(R.id.til_house_number, 26);
            sViewsWithIds.put(R.id.txt_house_number, 27);
            sViewsWithIds.put(R.id.tv_error_house_number_new_address, 28);
            sViewsWithIds.put(R.id.tv_title_apartment_address, 29);
            sViewsWithIds.put(R.id.til_apartment_number, 30);
            sViewsWithIds.put(R.id.txt_apartment_number, 31);
            sViewsWithIds.put(R.id.tv_title_town, 32);
            sViewsWithIds.put(R.id.til_town, 33);
            sViewsWithIds.put(R.id.txt_town, 34);
            sViewsWithIds.put(R.id.tv_error_town_new_address, 35);
            sViewsWithIds.put(R.id.tv_title_reference, 36);
            sViewsWithIds.put(R.id.til_reference, 37);
            sViewsWithIds.put(R.id.txt_reference, 38);
            sViewsWithIds.put(R.id.tv_error_reference_new_address, 39);
            sViewsWithIds.put(R.id.tv_title_who_receives, 40);
            sViewsWithIds.put(R.id.til_who_receives, 41);
            sViewsWithIds.put(R.id.txt_who_receives, 42);
            sViewsWithIds.put(R.id.tv_error_who_receives_new_address, 43);
            // 44 is the highest index, which is why mapBindings is asked for 45 slots.
            sViewsWithIds.put(R.id.btn_continue, 44);
        }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so a pending bind is reported before the first pass; invalidateAll then sets it
     * to 1.
     */
    private long mDirtyFlags = -1;

    public NewAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Entry point that builds the slot array and hands it to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id without storing the value or marking anything dirty.
        boolean variableSet = true;
        return variableSet;
    }

        @Override
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit and asks the framework for a rebind, after which
                // executeBindings clears it.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

        @Override
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
    protected void executeBindings() {
            // Clearing the flag is the whole pass. No view is written, and hasPendingBindings
            // returns false afterwards.
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }

        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        /**
         * Arguments follow the base constructor's parameter order, not slot order: slot 44
         * (btn_continue) comes first as the MaterialButton, and slot 1 (toolbar_ekt) is the
         * EKTToolbar. Every cast must match the widget in the layout or construction fails with
         * ClassCastException. Slot 34 (txt_town) must be an AutoCompleteTextView, while the other
         * text inputs are TextInputEditText.
         */
        private NewAddressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {super(bindingComponent, root, 0
             , (MaterialButton) bindings[44]
             , (ImageView) bindings[3]
             , (LinearLayout) bindings[11]
             , (LinearLayout) bindings[2]
             , (LinearLayout) bindings[14]
             , (TextInputLayout) bindings[18]
             , (TextInputLayout) bindings[30]
             , (TextInputLayout) bindings[26]
             , (TextInputLayout) bindings[37]
             , (TextInputLayout) bindings[22]
             , (TextInputLayout) bindings[33]
             , (TextInputLayout) bindings[41]
             , (TextInputLayout) bindings[8]
             , (EKTToolbar) bindings[1]
             , (TextView) bindings[4]
             , (TextView) bindings[5]
             , (TextView) bindings[6]
             , (TextView) bindings[20]
             , (TextView) bindings[28]
             , (TextView) bindings[10]
             , (TextView) bindings[39]
             , (TextView) bindings[24]
             , (TextView) bindings[35]
             , (TextView) bindings[43]
             , (TextView) bindings[15]
             , (TextView) bindings[12]
             , (TextView) bindings[16]
             , (TextView) bindings[13]
             , (TextView) bindings[17]
             , (TextView) bindings[29]
             , (TextView) bindings[7]
             , (TextView) bindings[25]
             , (TextView) bindings[36]
             , (TextView) bindings[21]
             , (TextView) bindings[32]
             , (TextView) bindings[40]
             , (TextInputEditText) bindings[19]
             , (TextInputEditText) bindings[31]
             , (TextInputEditText) bindings[27]
             , (TextInputEditText) bindings[38]
             , (TextInputEditText) bindings[23]
             , (AutoCompleteTextView) bindings[34]
             , (TextInputEditText) bindings[42]
             , (TextInputEditText) bindings[9]
            );
                // Slot 0 holds the root ConstraintLayout. Its tag is cleared after mapping, the
                // root tag is set, and invalidateAll schedules the first pass.
                this.rootLayout = (ConstraintLayout) bindings[0];
                this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
        }
        }
