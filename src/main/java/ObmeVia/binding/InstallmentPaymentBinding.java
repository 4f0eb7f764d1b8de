/*
 * Declares the card, radio button and four text views of an installment payment item, plus an
 * installment value that subclasses fill through setInstallment. Callers create it with inflate,
 * which uses the item_card_installment_payment layout and the default DataBindingComponent.
 * getInstallment returns whatever is in installment, which is null until a subclass stores a
 * value.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import ObmeVia.installments2.EKTInfoInstallmentPayment;
import mx.com.dradatro.bazdigitalmovil.R;

public abstract class InstallmentPaymentBinding extends ViewDataBinding {
    @NonNull
    public final CardView card;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView periodText;

    @NonNull
    public final TextView statusText;

    protected EKTInfoInstallmentPayment installment;

    protected InstallmentPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, RadioButton radioButton, TextView titleText, TextView amountText, TextView periodText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.radioButton = radioButton;
        this.titleText = titleText;
        this.amountText = amountText;
        this.periodText = periodText;
        this.statusText = statusText;
    }

    public abstract void setInstallment(@Nullable EKTInfoInstallmentPayment abstractInstallmentPaymentInfo);

    @Nullable
    public EKTInfoInstallmentPayment getInstallment() {
        return installment;
    }

    @NonNull
    public static InstallmentPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Any component set as DataBindingUtil's default applies to bindings created this way.
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InstallmentPaymentBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only when the layout resolves to an InstallmentPaymentBinding
        // subclass; otherwise ClassCastException is thrown. With attachToRoot true and a non-null
        // root, the inflated view is added to root.
        return (InstallmentPaymentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_card_installment_payment, root, attachToRoot, bindingComponent);
    }
}
