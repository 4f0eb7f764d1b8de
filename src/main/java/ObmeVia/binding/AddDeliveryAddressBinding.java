/*
 * Abstract data-binding holder for the add-delivery-address item layout. The inflate overloads
 * expand that layout and return its binding, whose three final fields give the root, image and
 * title views without id lookups.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class AddDeliveryAddressBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final ImageView imageView;

    public final TextView titleText;

    /**
     * Subclasses pass in the views already found in the inflated layout; each one is stored once
     * and never reassigned.
     */
    protected AddDeliveryAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout, ImageView imageView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    public static AddDeliveryAddressBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot) {
        // Resolves the process-wide default component, then defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddDeliveryAddressBinding inflate(LayoutInflater inflater
            , ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the item layout and attaches it to root only when attachToRoot
        // is true.
        return inflateInternal(inflater, R.layout.item_add_delivery_address, root
                , attachToRoot, component);
    }
}
