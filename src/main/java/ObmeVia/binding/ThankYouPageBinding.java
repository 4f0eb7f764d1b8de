/*
 * Binds a page layout whose two header text views show a product name and a reference taken from
 * the global product data, not from binding variables. mapBindings places the views in a 26-slot
 * array, and most of them are handed to the DetailLayoutBinding base, while the root and the two
 * filled text views are kept here. A single dirty bit drives rebinding: invalidateAll sets it, and
 * executeBindings takes and clears it under the lock, then reads EKTGlobalVariables.INSTANCE once
 * per pass. There is no variable or observed field, so new global data reaches the screen only
 * after invalidateAll is called again.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.payment.PaymentState;
import mx.com.dradatro.bancadigital.elektra.plp.data.model.response.Producto;
import mx.com.dradatro.bancadigital.elektra.util.common.EKTGlobalVariables;
import mx.com.dradatro.bazdigitalmovil.R;

public class ThankYouPageBinding extends DetailLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 25 come from this table; slots 0 to 2, the root and the two filled text
        // views, are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ly_header_ThankYouPage, 3);
        sViewsWithIds.put(R.id.tv_successful_purchase_Thank_You, 4);
        sViewsWithIds.put(R.id.img_product_Thank_You, 5);
        sViewsWithIds.put(R.id.tv_free_shiping, 6);
        sViewsWithIds.put(R.id.tv_person_who_receive_thank_you_page, 7);
        sViewsWithIds.put(R.id.tv_street_to_delivery_thank_you_page, 8);
        sViewsWithIds.put(R.id.tv_reference_to_delivery_thank_you_page, 9);
        sViewsWithIds.put(R.id.tv_whatsApp_number, 10);
        sViewsWithIds.put(R.id.tv_email_number, 11);
        sViewsWithIds.put(R.id.tv_title_resume, 12);
        sViewsWithIds.put(R.id.tv_product_amount_resume, 13);
        sViewsWithIds.put(R.id.tv_product_price_amount_resume, 14);
        sViewsWithIds.put(R.id.tv_weekly_payment_resume, 15);
        sViewsWithIds.put(R.id.tv_info_weekly_payment_resume, 16);
        sViewsWithIds.put(R.id.tv_price_weekly_payment_resume, 17);
        sViewsWithIds.put(R.id.tv_weekly_payment_with_sale_resume, 18);
        sViewsWithIds.put(R.id.tv_info_weekly_payment_with_sale_resume, 19);
        sViewsWithIds.put(R.id.tv_price_weekly_payment_with_sale_resume, 20);
        sViewsWithIds.put(R.id.tv_title_payment_resume, 21);
        sViewsWithIds.put(R.id.tv_total_of_weekly_payment_resume, 22);
        sViewsWithIds.put(R.id.guideline_resume_to_sold, 23);
        sViewsWithIds.put(R.id.btn_next, 24);
        sViewsWithIds.put(R.id.btn_omit, 25);
    }
    private final ScrollView mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private long mDirtyFlags = -1L;

    public ThankYouPageBinding(DataBindingComponent bindingComponent, View root) {
        // The 26 slots cover indexes 0 to 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ThankYouPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the views in a fixed order that does not follow slot numbers;
        // for example, the buttons from slots 24 and 25 come first, so any change on either side
        // must keep the two in step.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[24]
                , (MaterialButton) bindings[25]
                , (Guideline) bindings[23]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[6]
                , (TextView) bindings[16]
                , (TextView) bindings[19]
                , (TextView) bindings[7]
                , (TextView) bindings[17]
                , (TextView) bindings[20]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[21]
                , (TextView) bindings[12]
                , (TextView) bindings[22]
                , (TextView) bindings[15]
                , (TextView) bindings[18]
                , (TextView) bindings[10]
                );
        // Slot 0 must be a ScrollView and slots 1 and 2 must be TextViews, or these casts throw.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The initial full invalidation makes the first pass read the global data.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This class tracks only one bit, so any invalidation refreshes both text views.
            mDirtyFlags = 1L;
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
        // No variables are kept, so nothing is stored for any id, yet true is returned for every
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never schedule a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentState stateProductRequest = null;
        String titleText = null;
        String subtitleText = null;
        Producto producto = null;
        String productoProductName = null;
        String stateProductRequestReference = null;

        if ((dirtyFlags & 0x1L) != 0) {
            // The global product data is read at bind time rather than observed; a null result
            // leaves both texts null.
            stateProductRequest = EKTGlobalVariables.INSTANCE.getProductData();

            if (stateProductRequest != null) {
                // For example, data with a null product still yields its reference but a null
                // name, so only the first text view is cleared.
                producto = stateProductRequest.getProduct();

                stateProductRequestReference = stateProductRequest.getReference();
            }

            if (producto != null) {
                productoProductName = producto.getProductName();
            }
        }
        // These three checks test the same bit, and titleText and subtitleText only carry the
        // values read above.
        if ((dirtyFlags & 0x1L) != 0) {

                titleText = productoProductName;
                subtitleText = stateProductRequestReference;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // A null value, caused by missing data, clears the text view.
            TextViewBindingAdapter.setText(this.mboundView1, titleText);
            TextViewBindingAdapter.setText(this.mboundView2, subtitleText);
        }
    }
}
