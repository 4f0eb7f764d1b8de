/*
 * Holds typed references to a detail screen's views: two MaterialButtons, a Guideline, an icon, a
 * content LinearLayout and eighteen TextView labels. A subclass passes the views to the protected
 * constructor, which stores them and then assigns the same eighteen label references a second time
 * to fields named after the view ids. Code can therefore reach a label through either name. No
 * data variables or binding logic live here; the class only keeps the references for its callers.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Subclasses supply the view lookup and the binding behaviour. All fields here are final and set
 * once in the constructor.
 */
public abstract class DetailLayoutBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * detailLabelNN holds the NNth TextView argument, counted after contentLayout.
     */
    @NonNull
    public final TextView detailLabel01;
    @NonNull
    public final TextView detailLabel02;
    @NonNull
    public final TextView detailLabel03;
    @NonNull
    public final TextView detailLabel04;
    @NonNull
    public final TextView detailLabel05;
    @NonNull
    public final TextView detailLabel06;
    @NonNull
    public final TextView detailLabel07;
    @NonNull
    public final TextView detailLabel08;
    @NonNull
    public final TextView detailLabel09;
    @NonNull
    public final TextView detailLabel10;
    @NonNull
    public final TextView detailLabel11;
    @NonNull
    public final TextView detailLabel12;
    @NonNull
    public final TextView detailLabel13;
    @NonNull
    public final TextView detailLabel14;
    @NonNull
    public final TextView detailLabel15;
    @NonNull
    public final TextView detailLabel16;
    @NonNull
    public final TextView detailLabel17;
    @NonNull
    public final TextView detailLabel18;

    // The thank-you page names the labels by their view ids; each is the same view as
    // detailLabel01 to detailLabel18, in that order.
    public final TextView tvEmailNumber;
    public final TextView tvFreeShiping;
    public final TextView tvInfoWeeklyPaymentResume;
    public final TextView tvInfoWeeklyPaymentWithSaleResume;
    public final TextView tvPersonWhoReceiveThankYouPage;
    public final TextView tvPriceWeeklyPaymentResume;
    public final TextView tvPriceWeeklyPaymentWithSaleResume;
    public final TextView tvProductAmountResume;
    public final TextView tvProductPriceAmountResume;
    public final TextView tvReferenceToDeliveryThankYouPage;
    public final TextView tvStreetToDeliveryThankYouPage;
    public final TextView tvSuccessfulPurchaseThankYou;
    public final TextView tvTitlePaymentResume;
    public final TextView tvTitleResume;
    public final TextView tvTotalOfWeeklyPaymentResume;
    public final TextView tvWeeklyPaymentResume;
    public final TextView tvWeeklyPaymentWithSaleResume;
    public final TextView tvWhatsAppNumber;

    /**
     * All eighteen label parameters are TextView, so the compiler cannot catch a swapped argument.
     * Passing views in the wrong order silently renames them; for example, the fifth TextView
     * becomes both detailLabel05 and tvPersonWhoReceiveThankYouPage.
     */
    protected DetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MaterialButton primaryButton
            , MaterialButton secondaryButton
            , Guideline guideline
            , ImageView icon
            , LinearLayout contentLayout
            , TextView detailLabel01
            , TextView detailLabel02
            , TextView detailLabel03
            , TextView detailLabel04
            , TextView detailLabel05
            , TextView detailLabel06
            , TextView detailLabel07
            , TextView detailLabel08
            , TextView detailLabel09
            , TextView detailLabel10
            , TextView detailLabel11
            , TextView detailLabel12
            , TextView detailLabel13
            , TextView detailLabel14
            , TextView detailLabel15
            , TextView detailLabel16
            , TextView detailLabel17
            , TextView detailLabel18
    ) {
        // Passes the root view and the local field count to ViewDataBinding, which Java requires
        // before the final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.guideline = guideline;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.detailLabel01 = detailLabel01;
        this.detailLabel02 = detailLabel02;
        this.detailLabel03 = detailLabel03;
        this.detailLabel04 = detailLabel04;
        this.detailLabel05 = detailLabel05;
        this.detailLabel06 = detailLabel06;
        this.detailLabel07 = detailLabel07;
        this.detailLabel08 = detailLabel08;
        this.detailLabel09 = detailLabel09;
        this.detailLabel10 = detailLabel10;
        this.detailLabel11 = detailLabel11;
        this.detailLabel12 = detailLabel12;
        this.detailLabel13 = detailLabel13;
        this.detailLabel14 = detailLabel14;
        this.detailLabel15 = detailLabel15;
        this.detailLabel16 = detailLabel16;
        this.detailLabel17 = detailLabel17;
        this.detailLabel18 = detailLabel18;
        // Aliases are assigned from the same parameters as the numbered fields. Writing through
        // one name, for example tvTitleResume.setText, changes what detailLabel14 shows, because
        // both point to one view.
        this.tvEmailNumber = detailLabel01;
        this.tvFreeShiping = detailLabel02;
        this.tvInfoWeeklyPaymentResume = detailLabel03;
        this.tvInfoWeeklyPaymentWithSaleResume = detailLabel04;
        this.tvPersonWhoReceiveThankYouPage = detailLabel05;
        this.tvPriceWeeklyPaymentResume = detailLabel06;
        this.tvPriceWeeklyPaymentWithSaleResume = detailLabel07;
        this.tvProductAmountResume = detailLabel08;
        this.tvProductPriceAmountResume = detailLabel09;
        this.tvReferenceToDeliveryThankYouPage = detailLabel10;
        this.tvStreetToDeliveryThankYouPage = detailLabel11;
        this.tvSuccessfulPurchaseThankYou = detailLabel12;
        this.tvTitlePaymentResume = detailLabel13;
        this.tvTitleResume = detailLabel14;
        this.tvTotalOfWeeklyPaymentResume = detailLabel15;
        this.tvWeeklyPaymentResume = detailLabel16;
        this.tvWeeklyPaymentWithSaleResume = detailLabel17;
        // The last alias, tvWhatsAppNumber, takes the eighteenth label. A new label has to be
        // added to both lists at the same position to keep the pairing.
        this.tvWhatsAppNumber = detailLabel18;
    }

}
