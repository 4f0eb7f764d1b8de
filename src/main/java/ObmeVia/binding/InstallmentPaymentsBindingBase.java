/*
 * Holds the installment-payments views as public final fields, assigned once by the subclass
 * constructor.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class InstallmentPaymentsBindingBase extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView descriptionView;
    public final TextView titleView;
    
    /**
     * Parameters are positional: the subclass passes slots 3, 2 and 1, in that order.
     */
    protected InstallmentPaymentsBindingBase(final Object o, final View view, final int n, final RecyclerView recyclerView, final TextView descriptionView, final TextView titleView) {
        super(o, view, n);
        this.recyclerView = recyclerView;
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }
}
