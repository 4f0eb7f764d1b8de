package ObmeVia.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Holds references to the purchase summary sheet's views. The tagged views (slots 1 to 7) are the
 * contact fields and the swipe button; the rest are mapped by id.
 */
public abstract class PurchaseSummaryFragmentBinding extends ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout clContactPurchaseSummary;

  public final androidx.constraintlayout.widget.ConstraintLayout clContainerPurchaseSummary;

  public final androidx.constraintlayout.widget.ConstraintLayout clNavToChangeInstallmentPayments;

  public final androidx.constraintlayout.widget.ConstraintLayout clReceiveAndAddressPurchaseSummary;

  public final androidx.core.widget.NestedScrollView coordinatorLayout;

  public final android.widget.ImageView ivGoToEditAddressPurchaseSummary;

  public final android.widget.ImageView ivLogoCreditEkt;

  public final android.widget.ImageView ivToContactFromPurchaseSummary;

  public final android.widget.ImageView ivToTimeLimitFromPurchaseSummary;

  public final mx.com.dradatro.bancadigital.elektra.util.custom_views.ScrollButton swipeConfirmPurchase;

  public final com.google.android.material.textfield.TextInputLayout tilEmail;

  public final com.google.android.material.textfield.TextInputLayout tilPhoneNumber;

  public final android.widget.TextView tvAddressPurchaseSummary;

  public final android.widget.TextView tvDescriptionPayWeeklyPurchaseSummary;

  public final android.widget.TextView tvDescriptionPayWeeklyWithDiscountPurchaseSummary;

  public final android.widget.TextView tvDiscountCreditProductPurchaseSummary;

  public final android.widget.TextView tvEmailContactPurchaseSummary;

  public final android.widget.TextView tvExpressDeliveryPurchaseSummary;

  public final android.widget.TextView tvLabelDiscountCreditProductPurchaseSummary;

  public final android.widget.TextView tvLabelPreviousPriceProductPurchaseSummary;

  public final android.widget.TextView tvNameReceivePurchaseSummary;

  public final android.widget.TextView tvPayWeeklyPurchaseSummary;

  public final android.widget.TextView tvPayWeeklyWithDiscountPurchaseSummary;

  public final android.widget.TextView tvPhoneNumberPurchaseSummary;

  public final android.widget.TextView tvPreviousPriceProductPurchaseSummary;

  public final android.widget.TextView tvPriceProductPurchaseSummary;

  public final android.widget.TextView tvReceiveTomorrowPurchaseSummary;

  public final android.widget.TextView tvTextBuyWithPurchaseSummary;

  public final android.widget.TextView tvTextCatAnualPurchaseSummary;

  public final android.widget.TextView tvTextConsultHerePurchaseSummary;

  public final android.widget.TextView tvTextContactPurchaseSummary;

  public final android.widget.TextView tvTextPayWeeklyPurchaseSummary;

  public final android.widget.TextView tvTextPayWeeklyWithDiscountPurchaseSummary;

  public final android.widget.TextView tvTextPriceProductPurchaseSummary;

  public final android.widget.TextView tvTextReceivePurchaseSummary;

  public final android.widget.TextView tvTextTimeLimitPurchaseSummary;

  public final android.widget.TextView tvTimeLimitPurchaseSummary;

  public final android.widget.TextView tvTitleEmail;

  public final android.widget.TextView tvTitlePhoneNumber;

  public final android.widget.TextView tvTitleProductToBuyPurchaseSummary;

  public final android.widget.TextView tvTitlePurchaseSummary;

  public final com.google.android.material.textfield.TextInputEditText txtEmail;

  public final com.google.android.material.textfield.TextInputEditText txtPhoneNumber;

  public final android.view.View viewSeparatorNameProductPurchaseSummary;

  public final android.view.View viewSeparatorPurchaseSummary;

  public final android.view.View viewSeparatorPurchaseSummary2;

  public final android.view.View viewSeparatorPurchaseSummary3;

  public final android.view.View viewSeparatorPurchaseSummary4;

  public final android.view.View viewSeparatorPurchaseSummary5;

  public final android.view.View viewSeparatorPurchaseSummary6;

  // The sheet's code names some views by role; these are the same views as the fields above.
  public final androidx.constraintlayout.widget.ConstraintLayout clContactInformation;

  public final androidx.constraintlayout.widget.ConstraintLayout clInstallments;

  public final androidx.constraintlayout.widget.ConstraintLayout clReceiveAddress;

  public final mx.com.dradatro.bancadigital.elektra.util.custom_views.ScrollButton btnActionPurchaseSummary;

  // The generated binding names the tagged contact views (slots 1 to 7) after its two-way
  // fields: the email pair is its "nip" pair; these are the same views as the fields above.
  public final mx.com.dradatro.bancadigital.elektra.util.custom_views.ScrollButton btnSend;

  public final com.google.android.material.textfield.TextInputLayout tilNip;

  public final android.widget.TextView tvNip;

  public final android.widget.TextView tvPhoneNumber;

  public final com.google.android.material.textfield.TextInputEditText etNip;

  public final com.google.android.material.textfield.TextInputEditText etPhoneNumber;

  /**
   * The parameters are positional, in the order of the field names; the subclass passes its
   * bindings[] entries in this order.
   */
  protected PurchaseSummaryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clContactPurchaseSummary,
      androidx.constraintlayout.widget.ConstraintLayout clContainerPurchaseSummary,
      androidx.constraintlayout.widget.ConstraintLayout clNavToChangeInstallmentPayments,
      androidx.constraintlayout.widget.ConstraintLayout clReceiveAndAddressPurchaseSummary,
      androidx.core.widget.NestedScrollView coordinatorLayout,
      android.widget.ImageView ivGoToEditAddressPurchaseSummary,
      android.widget.ImageView ivLogoCreditEkt,
      android.widget.ImageView ivToContactFromPurchaseSummary,
      android.widget.ImageView ivToTimeLimitFromPurchaseSummary,
      mx.com.dradatro.bancadigital.elektra.util.custom_views.ScrollButton swipeConfirmPurchase,
      com.google.android.material.textfield.TextInputLayout tilEmail,
      com.google.android.material.textfield.TextInputLayout tilPhoneNumber,
      android.widget.TextView tvAddressPurchaseSummary,
      android.widget.TextView tvDescriptionPayWeeklyPurchaseSummary,
      android.widget.TextView tvDescriptionPayWeeklyWithDiscountPurchaseSummary,
      android.widget.TextView tvDiscountCreditProductPurchaseSummary,
      android.widget.TextView tvEmailContactPurchaseSummary,
      android.widget.TextView tvExpressDeliveryPurchaseSummary,
      android.widget.TextView tvLabelDiscountCreditProductPurchaseSummary,
      android.widget.TextView tvLabelPreviousPriceProductPurchaseSummary,
      android.widget.TextView tvNameReceivePurchaseSummary,
      android.widget.TextView tvPayWeeklyPurchaseSummary,
      android.widget.TextView tvPayWeeklyWithDiscountPurchaseSummary,
      android.widget.TextView tvPhoneNumberPurchaseSummary,
      android.widget.TextView tvPreviousPriceProductPurchaseSummary,
      android.widget.TextView tvPriceProductPurchaseSummary,
      android.widget.TextView tvReceiveTomorrowPurchaseSummary,
      android.widget.TextView tvTextBuyWithPurchaseSummary,
      android.widget.TextView tvTextCatAnualPurchaseSummary,
      android.widget.TextView tvTextConsultHerePurchaseSummary,
      android.widget.TextView tvTextContactPurchaseSummary,
      android.widget.TextView tvTextPayWeeklyPurchaseSummary,
      android.widget.TextView tvTextPayWeeklyWithDiscountPurchaseSummary,
      android.widget.TextView tvTextPriceProductPurchaseSummary,
      android.widget.TextView tvTextReceivePurchaseSummary,
      android.widget.TextView tvTextTimeLimitPurchaseSummary,
      android.widget.TextView tvTimeLimitPurchaseSummary,
      android.widget.TextView tvTitleEmail,
      android.widget.TextView tvTitlePhoneNumber,
      android.widget.TextView tvTitleProductToBuyPurchaseSummary,
      android.widget.TextView tvTitlePurchaseSummary,
      com.google.android.material.textfield.TextInputEditText txtEmail,
      com.google.android.material.textfield.TextInputEditText txtPhoneNumber,
      android.view.View viewSeparatorNameProductPurchaseSummary,
      android.view.View viewSeparatorPurchaseSummary,
      android.view.View viewSeparatorPurchaseSummary2,
      android.view.View viewSeparatorPurchaseSummary3,
      android.view.View viewSeparatorPurchaseSummary4,
      android.view.View viewSeparatorPurchaseSummary5,
      android.view.View viewSeparatorPurchaseSummary6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContactPurchaseSummary = clContactPurchaseSummary;
    this.clContainerPurchaseSummary = clContainerPurchaseSummary;
    this.clNavToChangeInstallmentPayments = clNavToChangeInstallmentPayments;
    this.clReceiveAndAddressPurchaseSummary = clReceiveAndAddressPurchaseSummary;
    this.coordinatorLayout = coordinatorLayout;
    this.ivGoToEditAddressPurchaseSummary = ivGoToEditAddressPurchaseSummary;
    this.ivLogoCreditEkt = ivLogoCreditEkt;
    this.ivToContactFromPurchaseSummary = ivToContactFromPurchaseSummary;
    this.ivToTimeLimitFromPurchaseSummary = ivToTimeLimitFromPurchaseSummary;
    this.swipeConfirmPurchase = swipeConfirmPurchase;
    this.tilEmail = tilEmail;
    this.tilPhoneNumber = tilPhoneNumber;
    this.tvAddressPurchaseSummary = tvAddressPurchaseSummary;
    this.tvDescriptionPayWeeklyPurchaseSummary = tvDescriptionPayWeeklyPurchaseSummary;
    this.tvDescriptionPayWeeklyWithDiscountPurchaseSummary = tvDescriptionPayWeeklyWithDiscountPurchaseSummary;
    this.tvDiscountCreditProductPurchaseSummary = tvDiscountCreditProductPurchaseSummary;
    this.tvEmailContactPurchaseSummary = tvEmailContactPurchaseSummary;
    this.tvExpressDeliveryPurchaseSummary = tvExpressDeliveryPurchaseSummary;
    this.tvLabelDiscountCreditProductPurchaseSummary = tvLabelDiscountCreditProductPurchaseSummary;
    this.tvLabelPreviousPriceProductPurchaseSummary = tvLabelPreviousPriceProductPurchaseSummary;
    this.tvNameReceivePurchaseSummary = tvNameReceivePurchaseSummary;
    this.tvPayWeeklyPurchaseSummary = tvPayWeeklyPurchaseSummary;
    this.tvPayWeeklyWithDiscountPurchaseSummary = tvPayWeeklyWithDiscountPurchaseSummary;
    this.tvPhoneNumberPurchaseSummary = tvPhoneNumberPurchaseSummary;
    this.tvPreviousPriceProductPurchaseSummary = tvPreviousPriceProductPurchaseSummary;
    this.tvPriceProductPurchaseSummary = tvPriceProductPurchaseSummary;
    this.tvReceiveTomorrowPurchaseSummary = tvReceiveTomorrowPurchaseSummary;
    this.tvTextBuyWithPurchaseSummary = tvTextBuyWithPurchaseSummary;
    this.tvTextCatAnualPurchaseSummary = tvTextCatAnualPurchaseSummary;
    this.tvTextConsultHerePurchaseSummary = tvTextConsultHerePurchaseSummary;
    this.tvTextContactPurchaseSummary = tvTextContactPurchaseSummary;
    this.tvTextPayWeeklyPurchaseSummary = tvTextPayWeeklyPurchaseSummary;
    this.tvTextPayWeeklyWithDiscountPurchaseSummary = tvTextPayWeeklyWithDiscountPurchaseSummary;
    this.tvTextPriceProductPurchaseSummary = tvTextPriceProductPurchaseSummary;
    this.tvTextReceivePurchaseSummary = tvTextReceivePurchaseSummary;
    this.tvTextTimeLimitPurchaseSummary = tvTextTimeLimitPurchaseSummary;
    this.tvTimeLimitPurchaseSummary = tvTimeLimitPurchaseSummary;
    this.tvTitleEmail = tvTitleEmail;
    this.tvTitlePhoneNumber = tvTitlePhoneNumber;
    this.tvTitleProductToBuyPurchaseSummary = tvTitleProductToBuyPurchaseSummary;
    this.tvTitlePurchaseSummary = tvTitlePurchaseSummary;
    this.txtEmail = txtEmail;
    this.txtPhoneNumber = txtPhoneNumber;
    this.viewSeparatorNameProductPurchaseSummary = viewSeparatorNameProductPurchaseSummary;
    this.viewSeparatorPurchaseSummary = viewSeparatorPurchaseSummary;
    this.viewSeparatorPurchaseSummary2 = viewSeparatorPurchaseSummary2;
    this.viewSeparatorPurchaseSummary3 = viewSeparatorPurchaseSummary3;
    this.viewSeparatorPurchaseSummary4 = viewSeparatorPurchaseSummary4;
    this.viewSeparatorPurchaseSummary5 = viewSeparatorPurchaseSummary5;
    this.viewSeparatorPurchaseSummary6 = viewSeparatorPurchaseSummary6;
    this.clContactInformation = clContactPurchaseSummary;
    this.clInstallments = clNavToChangeInstallmentPayments;
    this.clReceiveAddress = clReceiveAndAddressPurchaseSummary;
    this.btnActionPurchaseSummary = swipeConfirmPurchase;
    this.btnSend = swipeConfirmPurchase;
    this.tilNip = tilEmail;
    this.tvNip = tvEmailContactPurchaseSummary;
    this.tvPhoneNumber = tvPhoneNumberPurchaseSummary;
    this.etNip = txtEmail;
    this.etPhoneNumber = txtPhoneNumber;
  }
}
