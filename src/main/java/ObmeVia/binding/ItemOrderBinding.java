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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bancadigital.elektra.account.data.model.response.DetalleProducto;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Base for the item_order layout; the subclass fills productDetail and order and writes them to
 * the views.
 */
public abstract class ItemOrderBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    
    @NonNull
    public final ImageView productImage;
    
    @NonNull
    public final LinearLayout llNumberOrder;
    
    @NonNull
    public final LinearLayout llProduct;
    
    @NonNull
    public final TextView productName;
    
    protected DetalleProducto productDetail;
    
    protected Pedido order;
    
    protected ItemOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ImageView productImage, LinearLayout llNumberOrder,
        LinearLayout llProduct, TextView productName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.productImage = productImage;
        this.llNumberOrder = llNumberOrder;
        this.llProduct = llProduct;
        this.productName = productName;
    }
    
    /**
     * Passing null is allowed; the bound views then show no product text and the placeholder
     * image.
     */
    public abstract void setProductDetail(@Nullable DetalleProducto productDetail);
    
    public abstract void setOrder(@Nullable Pedido order);

    @Nullable
    public Pedido getOrder() {
        return order;
    }

    @Nullable
    public DetalleProducto getProductDetail() {
        return productDetail;
    }
    
    @NonNull
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because item_order is declared as a data-binding layout that yields
        // this type.
        return (ItemOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_order, root, attachToRoot, component);
    }
}
