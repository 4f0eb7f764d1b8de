/*
 * Shows one order's product image and name, order number and purchase date, taken from two
 * variables, a DetalleProducto and a Pedido. Each setter stores its value, sets its own dirty bit
 * and requests a rebind; executeBindings then rewrites only the views tied to the bits that were
 * set. No observable fields are registered, so changes inside either object after it is set reach
 * the screen only when a setter or invalidateAll runs again.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.extensions.ImageViewExtensionsKt;
import androidx.appcompat.content.res.AppCompatResources;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.DetalleProducto;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class OrderDetailBindingImpl extends OrderDetailBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final ImageView productImage;

    @NonNull
    private final TextView productName;

    @NonNull
    private final TextView orderNumber;

    @NonNull
    private final AppCompatTextView datePurchase;

    /**
     * Bits: 0x1 product detail set, 0x2 order set, 0x4 full refresh from invalidateAll, which the
     * constructor calls to replace the initial -1.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so there are no observed fields and no
        // change is ever handled here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 is the product detail and 7 the order, matching what each setter notifies; a
        // mismatched value type throws ClassCastException and an unknown id returns false.
        if (9 == variableId) {
            {
                setProductDetail(((DetalleProducto) variable));
            }
        }
        else if (7 == variableId) {
            {
                setOrder(((Pedido) variable));
            }
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOrder(@Nullable Pedido order) {
        this.order = order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setProductDetail(@Nullable DetalleProducto productDetail) {
        this.productDetail = productDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetalleProducto productDetail = this.productDetail;
        Pedido order = this.order;
        // Mask 0x5 is a new product detail or a full refresh. Example: setOrder alone sets 0x2, so
        // this mask is 0 and the image is not reloaded, while the order mask 0x6 is non-zero.
        long dirtyFlagsProductDetail = 0x5L & dirtyFlags;
        java.lang.String orderNumberText = null;
        java.lang.String productDetailName;
        java.lang.String productDetailImageUrl;
        // A null product detail under a set mask leaves name and URL null, so the name is cleared
        // and loadImage gets a null URL together with the placeholder.
        if (dirtyFlagsProductDetail != 0 && productDetail != null) {
            productDetailName = productDetail.getNombre();
            productDetailImageUrl = productDetail.getUrlImagen();
        } else {
            productDetailImageUrl = null;
            productDetailName = null;
        }
        long dirtyFlagsOrder = dirtyFlags & 0x6L;
        java.lang.String orderPurchaseDate;
        // Same pattern for the order: when it is null, both the number and the date texts are set
        // to null.
        if (dirtyFlagsOrder != 0 && order != null) {
            orderNumberText = order.getIdPedido();
            orderPurchaseDate = order.getFechaCompra();
        } else {
            orderPurchaseDate = null;
        }
        if (dirtyFlagsProductDetail != 0) {
            ImageView view = this.productImage;
            // The placeholder drawable is resolved from the image view's context on every product
            // pass, even when a URL is present.
            ImageViewExtensionsKt.loadImage(view, productDetailImageUrl,
                    AppCompatResources.getDrawable(view.getContext(), R.drawable.image_placeholder));
            TextViewBindingAdapter.setText(this.productName, productDetailName);
        }
        if (dirtyFlagsOrder != 0) {
            TextViewBindingAdapter.setText(this.orderNumber, orderNumberText);
            TextViewBindingAdapter.setText(this.datePurchase, orderPurchaseDate);
        }
    }

    public OrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Fourteen slots: 0 to 4 are the bound views found by tag, 5 to 13 the id-only views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private OrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The nine id-only views go to the base class in a fixed slot order; the indices here must
        // match the sViewsWithIds entries below.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[13]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[8]
            , (EKTToolbar) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[12]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.productImage = (android.widget.ImageView) bindings[1];
        this.productImage.setTag(null);
        this.productName = (android.widget.TextView) bindings[2];
        this.productName.setTag(null);
        this.orderNumber = (android.widget.TextView) bindings[3];
        this.orderNumber.setTag(null);
        this.datePurchase = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.datePurchase.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first pass fills the image and all three texts.
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_ekt, 5);
        sViewsWithIds.put(R.id.ll_header_product, 6);
        sViewsWithIds.put(R.id.tv_label_cancel_order, 7);
        sViewsWithIds.put(R.id.ll_number_order, 8);
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.ll_date_purchase, 10);
        sViewsWithIds.put(R.id.divider2, 11);
        sViewsWithIds.put(R.id.tv_label_search_product, 12);
        sViewsWithIds.put(R.id.btn_show_products, 13);
    }

}
