/*
 * Abstract data binding for the payment capacity info layout. It holds a capacity card with its
 * amount, a weekly availability text and an info button, plus an insufficient-capacity section
 * with two texts and its own info button. Four of these views are exposed twice, under a
 * descriptive name and under an id-style name. The inflate overloads build the binding from the
 * layout.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class PaymentCapacityBinding extends ViewDataBinding {
    public final ImageButton infoPaymentCapacityButton;

    public final ImageButton infoPaymentInsufficientButton;

    public final CardView paymentCapacityCard;

    public final LinearLayout paymentInsufficientLayout;

    public final AppCompatTextView paymentCapacityText;

    public final AppCompatTextView paymentInsufficientText0;

    public final AppCompatTextView paymentInsufficientText1;

    public final AppCompatTextView weeklyCapacityText;

    // The product list reads these views by their ids; they are the same views as
    // paymentCapacityCard, paymentInsufficientLayout, paymentInsufficientText1 and weeklyCapacityText.
    public final CardView cvPaymentCapacity;

    public final LinearLayout cvPaymentInsufficientCapacity;

    public final AppCompatTextView tvPaymentInsufficientCapacity1;

    public final AppCompatTextView tvWeeklyPaymentCapacityAvailable;

    /**
     * Parameters arrive in the order the implementing constructor passes them from its bindings
     * array: both buttons first, then the card, the section and the four texts.
     */
    protected PaymentCapacityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton btnInfoPaymentCapacity, ImageButton btnInfoPaymentInsufficientCapacity
            , CardView cvPaymentCapacity, LinearLayout cvPaymentInsufficientCapacity
            , AppCompatTextView tvPaymentCapacity, AppCompatTextView tvPaymentInsufficientCapacity0
            , AppCompatTextView tvPaymentInsufficientCapacity1, AppCompatTextView tvWeeklyPaymentCapacityAvailable) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoPaymentCapacityButton = btnInfoPaymentCapacity;
        this.infoPaymentInsufficientButton = btnInfoPaymentInsufficientCapacity;
        this.paymentCapacityCard = cvPaymentCapacity;
        this.paymentInsufficientLayout = cvPaymentInsufficientCapacity;
        this.paymentCapacityText = tvPaymentCapacity;
        this.paymentInsufficientText0 = tvPaymentInsufficientCapacity0;
        this.paymentInsufficientText1 = tvPaymentInsufficientCapacity1;
        this.weeklyCapacityText = tvWeeklyPaymentCapacityAvailable;
        // The same four arguments fill the id-style aliases, so each pair of fields refers to one
        // view object. Any change to these parameters must update both assignments.
        this.cvPaymentCapacity = cvPaymentCapacity;
        this.cvPaymentInsufficientCapacity = cvPaymentInsufficientCapacity;
        this.tvPaymentInsufficientCapacity1 = tvPaymentInsufficientCapacity1;
        this.tvWeeklyPaymentCapacityAvailable = tvWeeklyPaymentCapacityAvailable;
    }

    public static PaymentCapacityBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component and keeps the caller's attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentCapacityBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot, Object component) {
        // root supplies layout parameters and receives the layout only when attachToRoot is true.
        return inflateInternal(inflater, R.layout.layout_info_payment_capacity, root
                , attachToRoot, component);
    }
}
