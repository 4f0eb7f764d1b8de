/*
 * Binds the product detail screen, which declares no variables or observables. The public
 * constructor has mapBindings fill a 68-slot array from the root and the 67 ids in sViewsWithIds.
 * It hands slots 1-67 to the parent as typed views and keeps the root as a
 * NestedCoordinatorLayout. invalidateAll sets one dirty bit and executeBindings only clears it, so
 * rebinding writes nothing to any view; setVariable accepts every id and onFieldChange never
 * reports a change.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bancadigital.elektra.pdp.data.NestedCoordinatorLayout;
import mx.com.dradatro.bazdigitalmovil.R;

public class ProductDetailBinding2 extends ProductDetailBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1-67 are numbered without gaps; each number is the array index the private constructor
     * casts, so moving a view to another slot means changing that cast too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 2);
        sViewsWithIds.put(R.id.referenceView, 3);
        sViewsWithIds.put(R.id.productImagesPager, 4);
        sViewsWithIds.put(R.id.tl_onboarding, 5);
        sViewsWithIds.put(R.id.pdpTopBar, 6);
        sViewsWithIds.put(R.id.image_arrow_back, 7);
        sViewsWithIds.put(R.id.top_product_detail, 8);
        sViewsWithIds.put(R.id.mainImageTopBar, 9);
        sViewsWithIds.put(R.id.tv_product_name, 10);
        sViewsWithIds.put(R.id.pdp_nested_scroll, 11);
        sViewsWithIds.put(R.id.iv_clock_ship, 12);
        sViewsWithIds.put(R.id.tv_express_delivery_title, 13);
        sViewsWithIds.put(R.id.tv_date_for_shipping, 14);
        sViewsWithIds.put(R.id.tv_details_sku_brand_product, 15);
        sViewsWithIds.put(R.id.tv_title_product, 16);
        sViewsWithIds.put(R.id.tv_week_detail, 17);
        sViewsWithIds.put(R.id.btn_change_plazo, 18);
        sViewsWithIds.put(R.id.tv_price_for_weekly, 19);
        sViewsWithIds.put(R.id.tv_title_last_price_from, 20);
        sViewsWithIds.put(R.id.tv_title_last_price, 21);
        sViewsWithIds.put(R.id.tv_price_helper, 22);
        sViewsWithIds.put(R.id.tv_price_product, 23);
        sViewsWithIds.put(R.id.tv_promotion_product, 24);
        // cv_payment_capacity (25) and delivery_card (28) are both cast to CardView, so swapping
        // their slots or arguments compiles but hands each field the other card.
        sViewsWithIds.put(R.id.cv_payment_capacity, 25);
        sViewsWithIds.put(R.id.tv_payment_capacity, 26);
        sViewsWithIds.put(R.id.btn_info_payment_capacity, 27);
        sViewsWithIds.put(R.id.delivery_card, 28);
        sViewsWithIds.put(R.id.tv_change_address, 29);
        sViewsWithIds.put(R.id.btn_change_address, 30);
        sViewsWithIds.put(R.id.tv_address, 31);
        sViewsWithIds.put(R.id.cl_main_features, 32);
        sViewsWithIds.put(R.id.d_main_features, 33);
        sViewsWithIds.put(R.id.tv_title_main_features, 34);
        sViewsWithIds.put(R.id.tv_description_main_features, 35);
        sViewsWithIds.put(R.id.cl_description_product, 36);
        sViewsWithIds.put(R.id.d_description_product, 37);
        sViewsWithIds.put(R.id.ev_container_title_description_product, 38);
        sViewsWithIds.put(R.id.tv_description_product, 39);
        sViewsWithIds.put(R.id.cl_component_specifications_product_pdp, 40);
        sViewsWithIds.put(R.id.d_specifications_product, 41);
        sViewsWithIds.put(R.id.ev_container_title_specifications_product, 42);
        sViewsWithIds.put(R.id.rv_specifications_pdp, 43);
        sViewsWithIds.put(R.id.cl_warranty_product, 44);
        sViewsWithIds.put(R.id.d_warranty_product, 45);
        sViewsWithIds.put(R.id.ev_container_title_warranty_product, 46);
        sViewsWithIds.put(R.id.img_warrant_satisfaction_product, 47);
        sViewsWithIds.put(R.id.tv_title_warranty_satisfaction_product, 48);
        sViewsWithIds.put(R.id.tv_warrant_satisfaction_product, 49);
        sViewsWithIds.put(R.id.d_warranty_middle_product, 50);
        sViewsWithIds.put(R.id.img_warrant_provider_product, 51);
        sViewsWithIds.put(R.id.tv_title_warrant_provider_product, 52);
        sViewsWithIds.put(R.id.tv_warrant_provider_product, 53);
        sViewsWithIds.put(R.id.tv_warrant_terms_conditions, 54);
        sViewsWithIds.put(R.id.cl_ship, 55);
        sViewsWithIds.put(R.id.d_ship, 56);
        sViewsWithIds.put(R.id.ev_container_title_ship, 57);
        sViewsWithIds.put(R.id.tv_description_ship, 58);
        sViewsWithIds.put(R.id.cl_need_help, 59);
        sViewsWithIds.put(R.id.d_need_help, 60);
        sViewsWithIds.put(R.id.ev_container_title_need_help, 61);
        sViewsWithIds.put(R.id.tv_description_need_help, 62);
        sViewsWithIds.put(R.id.cl_terms_payments, 63);
        sViewsWithIds.put(R.id.d_terms_payments, 64);
        sViewsWithIds.put(R.id.tv_description_terms_payments, 65);
        // bottom_button_layout and btn_buy_product, the last two slots, are the second and third
        // arguments of the parent constructor; argument order follows the parent's parameters, not
        // slot order.
        sViewsWithIds.put(R.id.bottom_button_layout, 66);
        sViewsWithIds.put(R.id.btn_buy_product, 67);
    }

    // views
    private final NestedCoordinatorLayout rootLayout;
    /**
     * Starts at -1 so hasPendingBindings is true until the constructor's invalidateAll sets 0x1
     * and a rebind clears it.
     */
    private long dirtyFlags = -1;

    public ProductDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 68 is the root plus the 67 ids above; adding a view id needs this count raised as well.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    private ProductDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 means nothing is observed, which is why onFieldChange can always
        // return false. Many arguments are plain TextView casts, so a wrong slot index still
        // compiles and only shows up at run time as the wrong text view.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[66]
                , (com.google.android.material.button.MaterialButton) bindings[67]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (android.widget.ImageButton) bindings[27]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[25]
                , (android.view.View) bindings[37]
                , (android.view.View) bindings[33]
                , (android.view.View) bindings[60]
                , (android.view.View) bindings[56]
                , (android.view.View) bindings[41]
                , (android.view.View) bindings[64]
                , (android.view.View) bindings[50]
                , (android.view.View) bindings[45]
                , (androidx.cardview.widget.CardView) bindings[28]
                , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ExpandableView) bindings[38]
                , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ExpandableView) bindings[61]
                , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ExpandableView) bindings[57]
                , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ExpandableView) bindings[42]
                , (mx.com.dradatro.bancadigital.elektra.util.custom_views.ExpandableView) bindings[46]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[51]
                , (android.widget.ImageView) bindings[47]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[9]
                , (androidx.core.widget.NestedScrollView) bindings[11]
                , (android.widget.RelativeLayout) bindings[6]
                , (androidx.viewpager2.widget.ViewPager2) bindings[4]
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[43]
                , (mx.com.dradatro.bancadigital.elektra.util.custom_views.dotsindicatorview.DotsIndicatorView) bindings[5]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[31]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[62]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[65]
                , (android.widget.TextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (android.widget.TextView) bindings[26]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[52]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[53]
                , (android.widget.TextView) bindings[49]
                , (android.widget.TextView) bindings[54]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        );
        // Slot 0 is the root; the cast throws ClassCastException if the layout's root is not a
        // NestedCoordinatorLayout.
        this.rootLayout = (mx.com.dradatro.bancadigital.elektra.pdp.data.NestedCoordinatorLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses; any non-zero value means a rebind is
                // pending.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id, so a caller setting a variable can't tell that this layout
        // declares none.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask under the lock is the whole rebind; no view is updated, and
        // hasPendingBindings returns false afterwards until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
