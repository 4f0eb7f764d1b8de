package ObmeVia.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import mx.com.dradatro.bancadigital.elektra.account.data.model.response.DetalleProducto;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

/**
 * Base for the order detail screen; it exposes the header, divider and button views, and holds the
 * order and product detail to bind.
 */
public abstract class OrderDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnShowProducts;
    
    @NonNull
    public final View divider1;
    
    @NonNull
    public final View divider2;
    
    @NonNull
    public final LinearLayout llDatePurchase;
    
    @NonNull
    public final LinearLayout llHeaderProduct;
    
    @NonNull
    public final LinearLayout llNumberOrder;
    
    @NonNull
    public final EKTToolbar toolbar;
    
    @NonNull
    public final TextView tvLabelCancelOrder;
    
    @NonNull
    public final TextView tvLabelSearchProduct;
    
    protected Pedido order;
    
    protected DetalleProducto productDetail;
    
    protected OrderDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton btnShowProducts, View divider1, View divider2, LinearLayout llDatePurchase,
        LinearLayout llHeaderProduct, LinearLayout llNumberOrder, EKTToolbar toolbar,
        TextView tvLabelCancelOrder, TextView tvLabelSearchProduct) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnShowProducts = btnShowProducts;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.llDatePurchase = llDatePurchase;
        this.llHeaderProduct = llHeaderProduct;
        this.llNumberOrder = llNumberOrder;
        this.toolbar = toolbar;
        this.tvLabelCancelOrder = tvLabelCancelOrder;
        this.tvLabelSearchProduct = tvLabelSearchProduct;
    }
    
    /**
     * Null is accepted; the bound order text is then cleared.
     */
    public abstract void setOrder(@Nullable Pedido order);
    
    public abstract void setProductDetail(@Nullable DetalleProducto productDetail);
}
