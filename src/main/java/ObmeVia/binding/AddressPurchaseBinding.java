/*
 * Holds the purchase button, its frame container, the delivery address list and the toolbar of one
 * layout as public fields. The constructor fills them once; the concrete subclass finds the views
 * and passes them in. This class binds no data itself.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class AddressPurchaseBinding extends ViewDataBinding {
    @NonNull
    public final Button purchaseButton;
    @NonNull
    public final FrameLayout purchaseButtonContainer;

    @NonNull
    public final RecyclerView deliveryAddressList;
    @NonNull
    public final EKTToolbar toolbar;

    protected AddressPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button purchaseButton, FrameLayout purchaseButtonContainer, RecyclerView deliveryAddressList, EKTToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.purchaseButton = purchaseButton;
        this.purchaseButtonContainer = purchaseButtonContainer;
        this.deliveryAddressList = deliveryAddressList;
        this.toolbar = toolbar;
    }
}
