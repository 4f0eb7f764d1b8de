/*
 * Abstract data binding for the order detail screen. It exposes the status, product, shipping and
 * payment cards, the image views, three linear sections, the toolbar and five generic text views
 * as final fields. It holds two variables, an order and a product detail, whose setters subclasses
 * implement. getPedido and setPedido reach the order variable under a second name.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bancadigital.elektra.account.data.model.response.DetalleProducto;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class OrderDetailBinding extends ViewDataBinding {
    public final CardView cardOrderStatus;

    public final CardView cardProductInfo;

    public final CardView cardShipping;

    public final CardView cardPayment;

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout detailLayout;

    public final View dividerTop;

    public final View dividerBottom;

    public final ImageView productImage;

    public final ImageView statusImage;

    public final LinearLayout layoutItems;

    public final LinearLayout layoutTotals;

    public final LinearLayout layoutSummary;

    public final TextView titleText;

    public final EKTToolbar toolbar;

    public final TextView textA;

    public final TextView textB;

    public final TextView textC;

    public final TextView textD;

    public final TextView textE;

    /**
     * Backing field for the order variable, read by getPedido. It stays null until an
     * implementation stores a value.
     */
    protected Pedido order;

    protected DetalleProducto productDetail;

    /**
     * summaryLayout is stored as layoutSummary. The parameter order must match the arguments an
     * implementing constructor passes.
     */
    protected OrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView cardOrderStatus, CardView cardProductInfo, CardView cardShipping
            , CardView cardPayment, ConstraintLayout contentLayout
            , ConstraintLayout detailLayout, View dividerTop, View dividerBottom
            , ImageView productImage, ImageView statusImage
            , LinearLayout layoutItems, LinearLayout layoutTotals, LinearLayout summaryLayout
            , TextView titleText, EKTToolbar toolbar, TextView textA, TextView textB
            , TextView textC, TextView textD, TextView textE) {
        super(_bindingComponent, _root, _localFieldCount);

        this.cardOrderStatus = cardOrderStatus;
        this.cardProductInfo = cardProductInfo;
        this.cardShipping = cardShipping;
        this.cardPayment = cardPayment;
        this.contentLayout = contentLayout;
        this.detailLayout = detailLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.productImage = productImage;
        this.statusImage = statusImage;
        this.layoutItems = layoutItems;
        this.layoutTotals = layoutTotals;
        this.layoutSummary = summaryLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.textD = textD;
        this.textE = textE;
    }

    /**
     * getPedido reads the order field, so an implementation has to store the argument there for
     * the alias getter to see it.
     */
    public abstract void setOrder(Pedido order);

    /**
     * Likewise, getProductDetail returns productDetail, which the implementation is expected to
     * fill.
     */
    public abstract void setProductDetail(DetalleProducto productDetail);

    public DetalleProducto getProductDetail() {
        return productDetail;
    }

    /** The order variable, under the name the order detail screen uses ([setOrder]). */
    public Pedido getPedido() {
        return order;
    }

    public void setPedido(Pedido pedido) {
        // Goes through the abstract setter instead of assigning order directly, so whatever the
        // implementation does on a change, such as requesting a rebind, also happens here.
        setOrder(pedido);
    }
}
