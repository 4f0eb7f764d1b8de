/*
 * Declares the public view fields of the send-to-new-account form and fills each of them once from
 * the constructor. A concrete subclass maps the inflated layout, picks each view out of its slot
 * array and passes the views here in parameter order. Callers then reach the views directly
 * through these final fields. No data is bound here; the dirty flags and the rebind logic live in
 * the subclass.
 */
package ObmeVia.binding;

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

public abstract class AccountNumberSendNewBindingBase extends ViewDataBinding {
    public final AppCompatButton continueButton;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout contactsContainer;
    public final ConstraintLayout separatorContainer;
    public final ConstraintLayout accountNumberContainer;
    public final ConstraintLayout formContainer;
    public final TextInputEditText accountNumberInput;
    /**
     * This is a nested binding rather than a view: it wraps the root of the included button layout
     * and carries its own pending bindings.
     */
    public final ButtonBinding includedButton;
    public final LinearLayoutCompat llNumberAccount;
    public final ConstraintLayout continueButtonContainer;
    public final RecyclerView destinationAccountsList;
    public final AppCompatImageButton tooltipButton;
    public final ConstraintLayout headerContainer;
    public final TextInputLayout tilNumberAccount;
    public final AppCompatTextView newAccountTitle;
    public final AppCompatTextView separatorLabel;
    public final AppCompatTextView accountNumberLabel;
    public final View separatorEnd;
    public final View separatorStart;
    
    /**
     * Parameters are matched by position only: the subclass passes slot 17 for separatorEnd before
     * slot 15 for separatorStart, so swapping two parameters of the same type here would swap the
     * views without a compile error.
     */
    protected AccountNumberSendNewBindingBase(final Object o, final View view, final int n, final AppCompatButton continueButton, final ConstraintLayout contentLayout, final ConstraintLayout contactsContainer, final ConstraintLayout separatorContainer, final ConstraintLayout accountNumberContainer, final ConstraintLayout formContainer, final TextInputEditText accountNumberInput, final ButtonBinding includedButton, final LinearLayoutCompat llNumberAccount, final ConstraintLayout continueButtonContainer, final RecyclerView destinationAccountsList, final AppCompatImageButton tooltipButton, final ConstraintLayout headerContainer, final TextInputLayout tilNumberAccount, final AppCompatTextView newAccountTitle, final AppCompatTextView separatorLabel, final AppCompatTextView accountNumberLabel, final View separatorEnd, final View separatorStart) {
        // o is the binding component and n is the number of locally observed fields; the subclass
        // passes 1 for the included button.
        super(o, view, n);
        this.continueButton = continueButton;
        this.contentLayout = contentLayout;
        this.contactsContainer = contactsContainer;
        this.separatorContainer = separatorContainer;
        this.accountNumberContainer = accountNumberContainer;
        this.formContainer = formContainer;
        this.accountNumberInput = accountNumberInput;
        this.includedButton = includedButton;
        this.llNumberAccount = llNumberAccount;
        this.continueButtonContainer = continueButtonContainer;
        this.destinationAccountsList = destinationAccountsList;
        this.tooltipButton = tooltipButton;
        this.headerContainer = headerContainer;
        this.tilNumberAccount = tilNumberAccount;
        this.newAccountTitle = newAccountTitle;
        this.separatorLabel = separatorLabel;
        this.accountNumberLabel = accountNumberLabel;
        this.separatorEnd = separatorEnd;
        this.separatorStart = separatorStart;
    }
}
