/*
 * Declares the views of the last-FAQ card layout as public fields and provides static inflate
 * helpers. The helpers return the binding that the data binding library creates for the
 * item_last_faq_ekt layout.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class ItemLastFaqBindingBase extends ViewDataBinding {
    public final CardView cardRoot;
    public final TextView titleView;
    public final TextView descriptionView;
    
    /**
     * The card, title and description are assigned once here and never change.
     */
    protected ItemLastFaqBindingBase(final Object o, final View view, final int n, final CardView cardRoot, final TextView titleView, final TextView descriptionView) {
        super(o, view, n);
        this.cardRoot = cardRoot;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }
    
    /**
     * Uses the default component from androidx.databinding.DataBindingUtil. The boolean says whether to attach
     * to viewGroup.
     */
    public static ItemLastFaqBindingBase inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflateWithComponent(layoutInflater, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static ItemLastFaqBindingBase inflateWithComponent(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // inflateInternal inflates the item_last_faq_ekt layout into viewGroup, attaching only
        // when b is true, and returns its binding, which is cast to this base type.
        return (ItemLastFaqBindingBase)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_last_faq_ekt, viewGroup, b, o);
    }
}
