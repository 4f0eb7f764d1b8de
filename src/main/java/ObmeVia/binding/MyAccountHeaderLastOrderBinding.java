/*
 * Holds typed references to a last-order header's views and two data values, a DetalleProducto and
 * a Pedido. Instances are created by inflating item_my_account_header_last_order. The protected
 * constructor stores the views a subclass passes in. The setters for both values are abstract,
 * while the getters only read the protected fields. The three-argument inflate delegates to the
 * deprecated four-argument form with the default binding component.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bancadigital.elektra.account.data.model.response.DetalleProducto;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido;
import mx.com.dradatro.bazdigitalmovil.R;

public abstract class MyAccountHeaderLastOrderBinding extends ViewDataBinding {

    /**
     * Both values stay null until a subclass setter writes them; nothing here assigns them.
     */
    protected DetalleProducto product;
    protected Pedido order;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final LinearLayout orderInfoLayout;
    @NonNull
    public final LinearLayout productInfoLayout;
    @NonNull
    public final TextView orderTitle;
    @NonNull
    public final TextView orderTotal;

    protected MyAccountHeaderLastOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout container
            , ImageView productImage
            , LinearLayout orderInfoLayout
            , LinearLayout productInfoLayout
            , TextView orderTitle
            , TextView orderTotal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.productImage = productImage;
        this.orderInfoLayout = orderInfoLayout;
        this.productInfoLayout = productInfoLayout;
        this.orderTitle = orderTitle;
        this.orderTotal = orderTotal;
    }

    public abstract void setProduct(@Nullable DetalleProducto product);

    @Nullable
    public DetalleProducto getProduct() {
        return product;
    }

    public abstract void setOrder(@Nullable Pedido order);

    @Nullable
    public Pedido getOrder() {
        return order;
    }

    /**
     * Uses whatever component DataBindingUtil.setDefaultComponent registered, which may be null.
     * attachToRoot follows LayoutInflater rules: the view is added to root only when attachToRoot
     * is true and root is non-null.
     */
    public static MyAccountHeaderLastOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyAccountHeaderLastOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the fixed layout id and returns the binding the library creates
        // for it, cast to this type. The cast fails if that layout maps to a different binding
        // class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_my_account_header_last_order, root, attachToRoot, component);
    }

}
