/*
 * List item binding for one order: it shows the product image and name from a DetalleProducto and
 * the order id from a Pedido. Setters store their value, set a dirty bit and request a rebind, and
 * executeBindings redraws only the views whose bits are set; there are no observed fields, so
 * edits inside either object need another setter call to appear.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.extensions.ImageViewExtensionsKt;
import androidx.appcompat.content.res.AppCompatResources;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.DetalleProducto;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido;
import mx.com.dradatro.bazdigitalmovil.R;

public class OrderItemBindingImpl extends ItemOrderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // region Views
    @NonNull
    private final CardView cardContainer;

    @NonNull
    private final AppCompatTextView tvOrderNumber;
    // endregion

    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4, which lies inside both masks 0x5 and 0x6, so the next pass rebinds
            // every view.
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
        // No observable fields are registered (local field count 0), so this never asks for a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 maps to the product detail and 7 to the order; wrong value types throw
        // ClassCastException and other ids return false.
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
        // Example: after setProductDetail(d) only 0x1 is set, so 0x5 & 0x1 is non-zero and the
        // image and name are redrawn, while 0x6 & 0x1 is 0 and the order number is kept.
        long dirtyFlagsProductDetail = 0x5L & dirtyFlags;
        java.lang.String orderNumber = null;
        java.lang.String productDetailName;
        java.lang.String productDetailImageUrl;
        if (dirtyFlagsProductDetail != 0 && productDetail != null) {
            productDetailName = productDetail.getNombre();
            productDetailImageUrl = productDetail.getUrlImagen();
        } else {
            productDetailImageUrl = null;
            productDetailName = null;
        }
        long dirtyFlagsOrder = dirtyFlags & 0x6L;
        // A null order under a set mask leaves orderNumber at its null start value, so the order
        // number text is cleared.
        if (dirtyFlagsOrder != 0 && order != null) {
            orderNumber = order.getIdPedido();
        }
        if (dirtyFlagsProductDetail != 0) {
            ImageView view = this.productImage;
            // A null product detail reaches here with a null URL; the placeholder is passed
            // alongside it.
            ImageViewExtensionsKt.loadImage(view, productDetailImageUrl, AppCompatResources.getDrawable(view.getContext(), R.drawable.image_placeholder));
            TextViewBindingAdapter.setText(this.productName, productDetailName);
        }
        if (dirtyFlagsOrder != 0) {
            TextViewBindingAdapter.setText(this.tvOrderNumber, orderNumber);
        }
    }

    public OrderItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Seven slots: bound views 0 to 3 are found by tag, id-only views 4 to 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    // region Constructing
    private OrderItemBindingImpl(
        @Nullable DataBindingComponent bindingComponent,
        @NonNull View root,
        @NonNull Object[] mapBindings
    ) {
        // Slots 1 and 2 are bound views handed to the base class, and slots 4 to 6 are id-only
        // containers; these indices must agree with sViewsWithIds.
        super(
            bindingComponent,
            root,
            0,
            (ConstraintLayout) mapBindings[4],
            (ImageView) mapBindings[1],
            (LinearLayout) mapBindings[6],
            (LinearLayout) mapBindings[5],
            (TextView) mapBindings[2]
        );

        // productImage and productName are base-class fields set by super, so their tags can only
        // be cleared after it returns.
        this.productImage.setTag(null);
        this.cardContainer = (CardView) mapBindings[0];
        this.cardContainer.setTag(null);
        this.tvOrderNumber = (AppCompatTextView) mapBindings[3];
        this.tvOrderNumber.setTag(null);
        this.productName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // endregion

    // region Static Constructor
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_container, 4);
        sViewsWithIds.put(R.id.ll_product, 5);
        sViewsWithIds.put(R.id.ll_number_order, 6);
    }

    // endregion

}
