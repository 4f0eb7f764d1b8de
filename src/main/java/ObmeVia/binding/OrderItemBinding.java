/*
 * Binds an order row that shows a product's image and name together with an order's id, taking the
 * product and the order as binding variables. Each setter records in a bit mask which variable
 * changed and then asks for a rebind. executeBindings later takes and clears that mask under the
 * object lock and refreshes only the views fed by the changed variables. mapBindings fills a slot
 * array with the views, which are passed on to the MyAccountHeaderLastOrderBinding base; this
 * class writes to that base's productImage and orderTotal fields.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.extensions.ImageViewExtensionsKt;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.DetalleProducto;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido;
import mx.com.dradatro.bazdigitalmovil.R;

public class OrderItemBinding extends MyAccountHeaderLastOrderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 7 of the bindings array; slots 0 to 3 are not listed in this
     * table.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_last_order, 4);
        sViewsWithIds.put(R.id.cl_container, 5);
        sViewsWithIds.put(R.id.ll_product, 6);
        sViewsWithIds.put(R.id.ll_number_order, 7);
    }
    private final ConstraintLayout mboundView0;
    private final AppCompatTextView mboundView3;
    // bit 0: product, bit 1: order, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public OrderItemBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 8 slots, indexes 0 to 7, which covers the highest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[5]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                );
        // Each bound view's tag is reset to null after mapping, and setRootTag then links the root
        // view to this binding.
        this.productImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.orderTotal.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the first pass fills every view even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 2 is set here; because the masks 0x5 and 0x6 in executeBindings both
            // include bit 2, every view gets refreshed.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the product and id 7 is the order. Any other id returns false and
        // stores nothing, and a value of the wrong type throws ClassCastException in the cast.
        if (9 == variableId) {
            setProduct((DetalleProducto) variable);
        }
        else if (7 == variableId) {
            setOrder((Pedido) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProduct(DetalleProducto Product) {
        this.product = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 9 are notified first; the views themselves change only when
        // executeBindings runs.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setOrder(Pedido Order) {
        this.order = Order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared together under the lock, so a setter that runs during this
        // pass sets its bit again and gets a later pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetalleProducto product = this.product;
        String productNombre = null;
        String productUrlImagen = null;
        Pedido order = this.order;
        String orderIdPedido = null;

        // For example, after only setOrder the mask is 0x2. Since 0x2 & 0x5 is 0, the product
        // reads and product views are skipped, while 0x2 & 0x6 is 2, so the order id is refreshed.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null product both strings stay null, so the image receives a null URL and
                // the text is cleared.
                if (product != null) {
                    // read product.nombre
                    productNombre = product.getNombre();
                    // read product.urlImagen
                    productUrlImagen = product.getUrlImagen();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (order != null) {
                    // read order.idPedido
                    orderIdPedido = order.getIdPedido();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewExtensionsKt.loadImage(this.productImage, productUrlImagen, AppCompatResources.getDrawable(this.productImage.getContext(), R.drawable.image_placeholder));
            // The product's nombre is written into the orderTotal view.
            TextViewBindingAdapter.setText(this.orderTotal, productNombre);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null order leaves orderIdPedido null, which clears this text.
            TextViewBindingAdapter.setText(this.mboundView3, orderIdPedido);
        }
    }
}
