/*
 * Concrete binding for the product card layout that copies a Producto's name, prices, discount and
 * weekly payment into text views. setProduct, or setVariable with id 8, stores the product, sets
 * dirty bit 0 and requests a rebind; invalidateAll sets bit 1 instead. executeBindings snapshots
 * and clears the flags under the lock and reads the product once. It formats the product's numbers
 * through PriceFormat and writes text and visibility through the adapter helpers, so the
 * discount-related views appear only when the product reports a discount.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ObmeVia.adapters.TextViewAdapter;
import ObmeVia.format.PriceFormat;
import ObmeVia.views.VisibilityAdapter;
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.Producto;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.dotsindicatorview.DotsIndicatorView;
import mx.com.dradatro.bazdigitalmovil.R;

public class ProductDetailBinding3 extends ItemPlpProductBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id occupy slots 6 to 14, and slots 0 to 5 hold the remaining views, which
        // are the ones whose tags the constructor clears; fifteen slots in total, matching the
        // size given to mapBindings.
        sViewsWithIds.put(R.id.ll_container_main, 6);
        sViewsWithIds.put(R.id.ll_container_image, 7);
        sViewsWithIds.put(R.id.productImagesPagerHome, 8);
        sViewsWithIds.put(R.id.tl_image_product_home, 9);
        sViewsWithIds.put(R.id.ll_send_information, 10);
        sViewsWithIds.put(R.id.item_quick_look_tv_free_shpipping, 11);
        sViewsWithIds.put(R.id.iv_logo_credit_ekt, 12);
        sViewsWithIds.put(R.id.tv_week_pay, 13);
        sViewsWithIds.put(R.id.tv_title_price, 14);
    }

    public ProductDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ProductDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is tracked. The slot indexes must line up
        // with the superclass parameter order: for example, slot 12 (iv_logo_credit_ekt) is passed
        // as productImage and slot 13 (tv_week_pay) as weekPayText.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[1]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[10]
                , (ViewPager2) bindings[8]
                , (DotsIndicatorView) bindings[9]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[14]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[13]
        );
        this.cardView.setTag(null);
        this.installmentText.setTag(null);
        this.priceText.setTag(null);
        this.discountText.setTag(null);
        this.stockText.setTag(null);
        this.productName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces a pending product bit, which changes nothing here because
                // executeBindings treats bits 0 and 1 alike through its 0x3 mask.
                mDirtyFlags = 0x2L;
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
            // Only variable id 8 is accepted; any other id returns false and leaves the binding
            // unchanged, and a value of the wrong type fails the Producto cast with
            // ClassCastException.
            if (8 == variableId) {
                setProduct((Producto) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setProduct(Producto Product) {
        this.product = Product;
        synchronized(this) {
            // OR keeps a pending invalidate bit, so a requested full rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared in one synchronized step, so a setProduct arriving while the
        // views are being updated sets a fresh bit and triggers another pass instead of being
        // wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Producto producto = product;
        boolean hasDiscount = false;
        String name = null;
        long amount = 0L;
        double regularPrice = 0.0;
        double promoPrice = 0.0;
        double savingsPercentage = 0.0;
        String amountText = null;
        String regularPriceText = null;
        String promoPriceText = null;
        String savingsText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null product the defaults stand: hasDiscount false hides installmentText and
            // discountText, productName receives null, and the prices and weekly payment are
            // formatted from zero.
            if (producto != null) {
                hasDiscount = producto.getHasDiscount();
                name = producto.getNombre();
                amount = producto.getMainWeeklyPayment();
                regularPrice = producto.getRegularPrice();
                promoPrice = producto.getFinalPrice();
                savingsPercentage = producto.getDiscountPercentage();
            }
            // Formatting runs even for a null product, so the price views show PriceFormat's
            // output for 0 rather than keeping their previous text.
            amountText = PriceFormat.formatPrice(amount);
            regularPriceText = PriceFormat.formatPrice(regularPrice);
            promoPriceText = PriceFormat.formatPrice(promoPrice);
            savingsText = PriceFormat.formatPercentage(savingsPercentage);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // installmentText shows the discount percentage and is visible only when hasDiscount
            // is true.
            TextViewAdapter.setText(this.installmentText, savingsText);
            VisibilityAdapter.setVisible(this.installmentText, hasDiscount);
            // priceText shows the final price and stockText the weekly payment; the field names do not
            // match the values they display.
            TextViewAdapter.setText(this.priceText, promoPriceText);
            TextViewAdapter.setText(this.discountText, regularPriceText);
            VisibilityAdapter.setVisible(this.discountText, hasDiscount);
            TextViewAdapter.setText(this.stockText, amountText);
            TextViewAdapter.setText(this.productName, name);
        }
    }
    // bit 0: product, bit 1: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
