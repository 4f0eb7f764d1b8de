/*
 * Gives access to the views of a product detail screen in two ways. Dozens of final fields are
 * filled once by a subclass through the protected constructor, and getters search this binding's
 * root view by id on every call. The constructor only copies its arguments, so which view ends up
 * in which field depends entirely on the argument order the subclass uses. The getters cache
 * nothing, so repeated calls repeat the tree search and reflect the hierarchy as it is at that
 * moment. No variables or data bindings are declared here.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.ExpandableView;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.dotsindicatorview.DotsIndicatorView;

public abstract class ProductDetailBinding extends ViewDataBinding {
  /**
   * Like every field here, appbar is final and set once by the constructor. It keeps pointing at
   * the same view object for the life of the binding.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RelativeLayout bannerInclude;

  @NonNull
  public final MaterialButton btnSfrequest1;

  /**
   * btnSfrequest12 and btnSfrequest13 are AppCompatTextView and btnSfrequest17 is an ImageButton.
   * Only btnSfrequest1 offers the MaterialButton API.
   */
  @NonNull
  public final AppCompatTextView btnSfrequest12;

  @NonNull
  public final AppCompatTextView btnSfrequest13;

  @NonNull
  public final ImageButton btnSfrequest17;

  /**
   * The seven ConstraintLayout fields clSfrequest26 to clSfrequest32 arrive as consecutive
   * constructor arguments of the same type. A swap in the subclass's call would not be caught by
   * the compiler.
   */
  @NonNull
  public final ConstraintLayout clSfrequest26;

  @NonNull
  public final ConstraintLayout clSfrequest27;

  @NonNull
  public final ConstraintLayout clSfrequest28;

  @NonNull
  public final ConstraintLayout clSfrequest29;

  @NonNull
  public final ConstraintLayout clSfrequest30;

  @NonNull
  public final ConstraintLayout clSfrequest31;

  @NonNull
  public final ConstraintLayout clSfrequest32;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView conditionsCardView;

  /**
   * divider through divider7 are eight plain View fields. Since any view fits a View parameter,
   * these arguments are the easiest to misorder without a compile error.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final CardView generalsCardView;

  /**
   * These five ExpandableView fields are fixed at construction. The ev_container getters below
   * reach ExpandableViews separately, by id search on each call.
   */
  @NonNull
  public final ExpandableView ivSfrequest131;

  @NonNull
  public final ExpandableView ivSfrequest137;

  @NonNull
  public final ExpandableView ivSfrequest143;

  @NonNull
  public final ExpandableView ivSfrequest151;

  @NonNull
  public final ExpandableView ivSfrequest156;

  @NonNull
  public final ImageView ivSfrequest161;

  @NonNull
  public final ImageView ivSfrequest162;

  @NonNull
  public final ImageView ivSfrequest163;

  @NonNull
  public final ImageView ivSfrequest164;

  @NonNull
  public final ImageView ivSfrequest165;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout relBottomButtons;

  /**
   * sfrequestCarrusel, sfrequestIndicator and sfrequestFeatureBenfitRv have the same classes as
   * the views returned by getProductImagesPager, getTlOnboarding and getRvSpecificationsPdp. Those
   * getters search by id instead of returning these fields.
   */
  @NonNull
  public final ViewPager2 sfrequestCarrusel;

  @NonNull
  public final RelativeLayout sfrequestCarruselRl;

  @NonNull
  public final RecyclerView sfrequestFeatureBenfitRv;

  @NonNull
  public final DotsIndicatorView sfrequestIndicator;

  @NonNull
  public final LinearLayout sfrequestList;

  /**
   * The text fields mix TextView and AppCompatTextView. AppCompatTextView extends TextView, so
   * code that needs only TextView methods can take either.
   */
  @NonNull
  public final TextView tvLabelSfrequest;

  @NonNull
  public final AppCompatTextView tvSfrequest16;

  @NonNull
  public final AppCompatTextView tvSfrequest17;

  @NonNull
  public final TextView tvSfrequest18;

  @NonNull
  public final TextView tvSfrequest19;

  @NonNull
  public final TextView tvSfrequest20;

  @NonNull
  public final TextView tvSfrequest21;

  @NonNull
  public final TextView tvSfrequest22;

  @NonNull
  public final TextView tvSfrequest23;

  @NonNull
  public final AppCompatTextView tvSfrequest27;

  @NonNull
  public final TextView tvSfrequest28;

  @NonNull
  public final AppCompatTextView tvSfrequest4;

  @NonNull
  public final TextView tvSfrequestconditions1;

  @NonNull
  public final TextView tvSfrequestgeneralTerms1;

  @NonNull
  public final TextView tvSfrequestgeneralTerms10;

  @NonNull
  public final TextView tvSfrequestgeneralTerms11;

  @NonNull
  public final TextView tvSfrequestgeneralTerms12;

  @NonNull
  public final TextView tvSfrequestgeneralTerms13;

  @NonNull
  public final TextView tvSfrequestgeneralTerms5;

  @NonNull
  public final TextView tvSfrequestgeneralTerms6;

  @NonNull
  public final TextView tvSfrequestgeneralTerms7;

  @NonNull
  public final TextView tvSfrequestgeneralTerms8;

  @NonNull
  public final TextView tvSfrequestgeneralTerms9;

  @NonNull
  public final TextView tvTitle111111117;

  @NonNull
  public final TextView txtSfrequestTitle19;

  /**
   * tvCaption is the last constructor argument, after txtSfrequestTitle19.
   */
  @NonNull
  public final AppCompatTextView tvCaption;

  /**
   * Copies each argument into the field of the same name and does nothing else: no null checks, no
   * tag handling and no rebind request. Parameters are matched only by position, and many share a
   * type. For example, if a subclass passed its divider and divider1 views in reverse, the divider
   * field would hold the second view and the code would still compile.
   */
  protected ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, RelativeLayout bannerInclude, MaterialButton btnSfrequest1,
      AppCompatTextView btnSfrequest12, AppCompatTextView btnSfrequest13,
      ImageButton btnSfrequest17, ConstraintLayout clSfrequest26, ConstraintLayout clSfrequest27,
      ConstraintLayout clSfrequest28, ConstraintLayout clSfrequest29, ConstraintLayout clSfrequest30,
      ConstraintLayout clSfrequest31, ConstraintLayout clSfrequest32,
      CollapsingToolbarLayout collapsingToolbar, CardView conditionsCardView, View divider,
      View divider1, View divider2, View divider3, View divider4, View divider5, View divider6,
      View divider7, CardView generalsCardView, ExpandableView ivSfrequest131,
      ExpandableView ivSfrequest137, ExpandableView ivSfrequest143, ExpandableView ivSfrequest151,
      ExpandableView ivSfrequest156, ImageView ivSfrequest161, ImageView ivSfrequest162,
      ImageView ivSfrequest163, ImageView ivSfrequest164, ImageView ivSfrequest165,
      NestedScrollView nestedScrollView, RelativeLayout relBottomButtons,
      ViewPager2 sfrequestCarrusel, RelativeLayout sfrequestCarruselRl,
      RecyclerView sfrequestFeatureBenfitRv, DotsIndicatorView sfrequestIndicator,
      LinearLayout sfrequestList, TextView tvLabelSfrequest, AppCompatTextView tvSfrequest16,
      AppCompatTextView tvSfrequest17, TextView tvSfrequest18, TextView tvSfrequest19, TextView tvSfrequest20,
      TextView tvSfrequest21, TextView tvSfrequest22, TextView tvSfrequest23,
      AppCompatTextView tvSfrequest27, TextView tvSfrequest28, AppCompatTextView tvSfrequest4,
      TextView tvSfrequestconditions1, TextView tvSfrequestgeneralTerms1,
      TextView tvSfrequestgeneralTerms10, TextView tvSfrequestgeneralTerms11,
      TextView tvSfrequestgeneralTerms12, TextView tvSfrequestgeneralTerms13,
      TextView tvSfrequestgeneralTerms5, TextView tvSfrequestgeneralTerms6,
      TextView tvSfrequestgeneralTerms7, TextView tvSfrequestgeneralTerms8,
      TextView tvSfrequestgeneralTerms9, TextView tvTitle111111117,
      TextView txtSfrequestTitle19, AppCompatTextView tvCaption) {
    // Hands the binding component, root view and local field count to ViewDataBinding before any
    // field is set. getRoot() in the getters below returns this root.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.bannerInclude = bannerInclude;
    this.btnSfrequest1 = btnSfrequest1;
    this.btnSfrequest12 = btnSfrequest12;
    this.btnSfrequest13 = btnSfrequest13;
    this.btnSfrequest17 = btnSfrequest17;
    this.clSfrequest26 = clSfrequest26;
    this.clSfrequest27 = clSfrequest27;
    this.clSfrequest28 = clSfrequest28;
    this.clSfrequest29 = clSfrequest29;
    this.clSfrequest30 = clSfrequest30;
    this.clSfrequest31 = clSfrequest31;
    this.clSfrequest32 = clSfrequest32;
    this.collapsingToolbar = collapsingToolbar;
    this.conditionsCardView = conditionsCardView;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.generalsCardView = generalsCardView;
    this.ivSfrequest131 = ivSfrequest131;
    this.ivSfrequest137 = ivSfrequest137;
    this.ivSfrequest143 = ivSfrequest143;
    this.ivSfrequest151 = ivSfrequest151;
    this.ivSfrequest156 = ivSfrequest156;
    this.ivSfrequest161 = ivSfrequest161;
    this.ivSfrequest162 = ivSfrequest162;
    this.ivSfrequest163 = ivSfrequest163;
    this.ivSfrequest164 = ivSfrequest164;
    this.ivSfrequest165 = ivSfrequest165;
    this.nestedScrollView = nestedScrollView;
    this.relBottomButtons = relBottomButtons;
    this.sfrequestCarrusel = sfrequestCarrusel;
    this.sfrequestCarruselRl = sfrequestCarruselRl;
    this.sfrequestFeatureBenfitRv = sfrequestFeatureBenfitRv;
    this.sfrequestIndicator = sfrequestIndicator;
    this.sfrequestList = sfrequestList;
    this.tvLabelSfrequest = tvLabelSfrequest;
    this.tvSfrequest16 = tvSfrequest16;
    this.tvSfrequest17 = tvSfrequest17;
    this.tvSfrequest18 = tvSfrequest18;
    this.tvSfrequest19 = tvSfrequest19;
    this.tvSfrequest20 = tvSfrequest20;
    this.tvSfrequest21 = tvSfrequest21;
    this.tvSfrequest22 = tvSfrequest22;
    this.tvSfrequest23 = tvSfrequest23;
    this.tvSfrequest27 = tvSfrequest27;
    this.tvSfrequest28 = tvSfrequest28;
    this.tvSfrequest4 = tvSfrequest4;
    this.tvSfrequestconditions1 = tvSfrequestconditions1;
    this.tvSfrequestgeneralTerms1 = tvSfrequestgeneralTerms1;
    this.tvSfrequestgeneralTerms10 = tvSfrequestgeneralTerms10;
    this.tvSfrequestgeneralTerms11 = tvSfrequestgeneralTerms11;
    this.tvSfrequestgeneralTerms12 = tvSfrequestgeneralTerms12;
    this.tvSfrequestgeneralTerms13 = tvSfrequestgeneralTerms13;
    this.tvSfrequestgeneralTerms5 = tvSfrequestgeneralTerms5;
    this.tvSfrequestgeneralTerms6 = tvSfrequestgeneralTerms6;
    this.tvSfrequestgeneralTerms7 = tvSfrequestgeneralTerms7;
    this.tvSfrequestgeneralTerms8 = tvSfrequestgeneralTerms8;
    this.tvSfrequestgeneralTerms9 = tvSfrequestgeneralTerms9;
    this.tvTitle111111117 = tvTitle111111117;
    this.txtSfrequestTitle19 = txtSfrequestTitle19;
    this.tvCaption = tvCaption;
  }

  // The product detail page reads its views by the names of their ids; each getter looks the
  // view up in this binding's root.
  @NonNull
  public MaterialButton getBtnBuyProduct() {
    // findViewById searches getRoot() and its descendants for btn_buy_product. The cast to
    // MaterialButton is checked at run time, so a view of another class under that id throws
    // ClassCastException here rather than in the caller.
    return (MaterialButton) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.btn_buy_product);
  }

  /**
   * Searches by cv_payment_capacity. getBackButton searches the different id
   * btn_info_payment_capacity and casts to ImageButton, so the two getters never return the same
   * view.
   */
  @NonNull
  public CardView getCvPaymentCapacity() {
    return (CardView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.cv_payment_capacity);
  }

  /**
   * Looked up by delivery_card. The address getters getTvAddress, getTvChangeAddress and
   * getTitleText each search the whole root on their own and do not go through this card.
   */
  @NonNull
  public CardView getDeliveryCard() {
    return (CardView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.delivery_card);
  }

  /**
   * Each of the five ev_container getters returns an ExpandableView found at call time. Calling
   * one in a loop repeats the full tree search each time, so callers that use a view several times
   * can keep the result.
   */
  @NonNull
  public ExpandableView getEvContainerTitleDescriptionProduct() {
    return (ExpandableView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.ev_container_title_description_product);
  }

  @NonNull
  public ExpandableView getEvContainerTitleNeedHelp() {
    return (ExpandableView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.ev_container_title_need_help);
  }

  @NonNull
  public ExpandableView getEvContainerTitleShip() {
    return (ExpandableView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.ev_container_title_ship);
  }

  @NonNull
  public ExpandableView getEvContainerTitleSpecificationsProduct() {
    return (ExpandableView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.ev_container_title_specifications_product);
  }

  @NonNull
  public ExpandableView getEvContainerTitleWarrantyProduct() {
    return (ExpandableView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.ev_container_title_warranty_product);
  }

  /**
   * Returns the ViewPager2 with id productImagesPager. It has the same class as the
   * sfrequestCarrusel field but is found by search on each call.
   */
  @NonNull
  public ViewPager2 getProductImagesPager() {
    return (ViewPager2) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.productImagesPager);
  }

  @NonNull
  public RecyclerView getRvSpecificationsPdp() {
    return (RecyclerView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.rv_specifications_pdp);
  }

  /**
   * Returns a DotsIndicatorView found by the id tl_onboarding, rather than the sfrequestIndicator
   * field set in the constructor.
   */
  @NonNull
  public DotsIndicatorView getTlOnboarding() {
    return (DotsIndicatorView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tl_onboarding);
  }

  /**
   * getTvAddress casts to TextView and getTvChangeAddress to AppCompatTextView. The cast in each
   * must match the class the layout declares under that id.
   */
  @NonNull
  public TextView getTvAddress() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_address);
  }

  @NonNull
  public AppCompatTextView getTvChangeAddress() {
    return (AppCompatTextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_change_address);
  }

  @NonNull
  public TextView getTvDescriptionMainFeatures() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_description_main_features);
  }

  @NonNull
  public TextView getTvDescriptionNeedHelp() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_description_need_help);
  }

  @NonNull
  public TextView getTvDescriptionProduct() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_description_product);
  }

  @NonNull
  public TextView getTvDescriptionTermsPayments() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_description_terms_payments);
  }

  @NonNull
  public AppCompatTextView getTvExpressDeliveryTitle() {
    return (AppCompatTextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_express_delivery_title);
  }

  /**
   * The price getters for tv_price_for_weekly, tv_price_helper, tv_price_product,
   * tv_title_last_price and tv_title_last_price_from only return views. This class sets no text on
   * them.
   */
  @NonNull
  public AppCompatTextView getTvPriceForWeekly() {
    return (AppCompatTextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_price_for_weekly);
  }

  @NonNull
  public TextView getTvPriceHelper() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_price_helper);
  }

  @NonNull
  public TextView getTvPriceProduct() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_price_product);
  }

  @NonNull
  public TextView getTvProductName() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_product_name);
  }

  @NonNull
  public TextView getTvPromotionProduct() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_promotion_product);
  }

  @NonNull
  public TextView getTvTitleLastPrice() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_title_last_price);
  }

  @NonNull
  public TextView getTvTitleLastPriceFrom() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_title_last_price_from);
  }

  @NonNull
  public TextView getTvTitleProduct() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_title_product);
  }

  /**
   * tv_warrant_provider_product, tv_warrant_satisfaction_product and tv_warrant_terms_conditions
   * are three distinct ids, so the three warranty getters return three different views.
   */
  @NonNull
  public TextView getTvWarrantProviderProduct() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_warrant_provider_product);
  }

  @NonNull
  public TextView getTvWarrantSatisfactionProduct() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_warrant_satisfaction_product);
  }

  @NonNull
  public TextView getTvWarrantTermsConditions() {
    return (TextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_warrant_terms_conditions);
  }

  /**
   * Cast to AppCompatTextView like getTvPriceForWeekly. The cast also succeeds when the layout
   * uses a subclass of AppCompatTextView.
   */
  @NonNull
  public AppCompatTextView getTvWeekDetail() {
    return (AppCompatTextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.tv_week_detail);
  }

  /** The payment capacity button. */
  @NonNull
  public ImageButton getBackButton() {
    // Unlike the getters above, this name does not follow its id. To find where the
    // btn_info_payment_capacity view is used, search for callers of getBackButton.
    return (ImageButton) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.btn_info_payment_capacity);
  }

  /** The change-term link. */
  @NonNull
  public AppCompatTextView getSubtitleText() {
    // ContextualAlertBinding has getters with the same names, getSubtitleText and getTitleText,
    // that return TextView. Here they return AppCompatTextView, a TextView subclass, found by the
    // ids btn_change_plazo and btn_change_address.
    return (AppCompatTextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.btn_change_plazo);
  }

  /** The change-address link. */
  @NonNull
  public AppCompatTextView getTitleText() {
    // Shares the class AppCompatTextView with getTvChangeAddress, but the two search different
    // ids, btn_change_address and tv_change_address, and so return different views.
    return (AppCompatTextView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.btn_change_address);
  }

  /** The page's scroll. */
  @NonNull
  public NestedScrollView getScrollView() {
    // Searches by pdp_nested_scroll instead of returning the nestedScrollView field set by the
    // constructor.
    return (NestedScrollView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.pdp_nested_scroll);
  }

  /** The buy button bar, which moves with the bottom navigation. */
  @NonNull
  public RelativeLayout getHeaderLayout() {
    // Returns the RelativeLayout with id bottom_button_layout. The relBottomButtons field, also a
    // RelativeLayout, is set separately by the constructor.
    return (RelativeLayout) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.bottom_button_layout);
  }

  /** The back arrow. */
  @NonNull
  public ImageView getImageOne() {
    // getImageOne and getImageFive are the only ImageView getters. The five ivSfrequest161 to
    // ivSfrequest165 ImageView fields are reached directly instead.
    return (ImageView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.image_arrow_back);
  }

  /** The product image of the top bar. */
  @NonNull
  public ImageView getImageFive() {
    // Searches by mainImageTopBar. As with every getter here, the result reflects the view
    // hierarchy at the moment of the call.
    return (ImageView) getRoot().findViewById(mx.com.dradatro.bazdigitalmovil.R.id.mainImageTopBar);
  }
}
