/*
 * Abstract binding for a product card layout: it exposes the card's views as public final fields
 * and holds the Producto that a concrete subclass receives through setProduct. The constructor
 * takes the views in a fixed order. It also assigns four alias fields to the same view objects as
 * productImagesPager, imageTabs, weekPayText and discountText, so code using either name reaches
 * one widget. inflate inflates the item_plp_product layout with the default binding component and
 * returns the binding that the data binding library builds for it, typed as this class.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.Producto;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.dotsindicatorview.DotsIndicatorView;
import mx.com.dradatro.bazdigitalmovil.R;

public abstract class ItemPlpProductBinding extends ViewDataBinding {

    public final CardView cardView;

    public final AppCompatTextView freeShippingText;

    public final AppCompatTextView installmentText;

    public final ImageView productImage;

    public final LinearLayout containerImage;

    public final LinearLayout containerMain;

    public final LinearLayout sendInformation;

    public final ViewPager2 productImagesPager;

    public final DotsIndicatorView imageTabs;

    public final AppCompatTextView priceText;

    public final AppCompatTextView discountText;

    public final AppCompatTextView stockText;

    public final AppCompatTextView priceTitle;

    public final AppCompatTextView productName;

    public final AppCompatTextView weekPayText;


    // The product list reads these views by their ids; they are the same views as

    // productImagesPager, imageTabs and weekPayText.

    public final ViewPager2 productImagesPagerHome;


    public final DotsIndicatorView tlImageProductHome;


    public final AppCompatTextView tvWeekPay;

    // The regular price, struck through by the list when the product has a discount; the same view
    // as discountText.
    public final AppCompatTextView tvNormalPrice;

    /**
     * Parameter order matters: concrete subclasses pass the mapped views by position, so
     * reordering these parameters silently changes which view each field points to, and because
     * many parameters share the AppCompatTextView type, such a swap still compiles.
     */
    protected ItemPlpProductBinding(Object dataBindingComponent, View root, int localFieldCount,
                                    CardView cardView, AppCompatTextView freeShippingText,
                                    AppCompatTextView installmentText, ImageView productImage,
                                    LinearLayout containerImage, LinearLayout containerMain,
                                    LinearLayout sendInformation, ViewPager2 productImagesPager,
                                    DotsIndicatorView imageTabs, AppCompatTextView priceText,
                                    AppCompatTextView discountText, AppCompatTextView stockText,
                                    AppCompatTextView priceTitle, AppCompatTextView productName,
                                    AppCompatTextView weekPayText) {
        super(dataBindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.freeShippingText = freeShippingText;
        this.installmentText = installmentText;
        this.productImage = productImage;
        this.containerImage = containerImage;
        this.containerMain = containerMain;
        this.sendInformation = sendInformation;
        this.productImagesPager = productImagesPager;
        this.imageTabs = imageTabs;
        this.priceText = priceText;
        this.discountText = discountText;
        this.stockText = stockText;
        this.priceTitle = priceTitle;
        this.productName = productName;
        this.weekPayText = weekPayText;
        // The alias fields receive the same references rather than separate views, so a change
        // made through either name affects the same widget.
        this.productImagesPagerHome = productImagesPager;
        this.tlImageProductHome = imageTabs;
        this.tvWeekPay = weekPayText;
        this.tvNormalPrice = discountText;
    }

    /**
     * Implementations store the product in the product field and schedule a rebind; this class
     * itself never writes that field.
     */
    public abstract void setProduct(Producto product);

    @androidx.annotation.Nullable
    public Producto getProduct() {
        return product;
    }

    protected Producto product;

    /**
     * Convenience overload that supplies the app-wide default DataBindingComponent.
     */
    public static ItemPlpProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPlpProductBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object dataBindingComponent) {
        return ViewDataBinding.<ItemPlpProductBinding>inflateInternal(inflater, R.layout.item_plp_product, root, attachToRoot, dataBindingComponent);
    }
}
