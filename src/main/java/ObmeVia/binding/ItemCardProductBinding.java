/*
 * Gives typed access to the views of the item_card_product layout. A subclass passes six views to
 * the protected constructor, which stores them and stores three of them again under second names.
 * The inflate methods create the layout and return its binding as this type.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class ItemCardProductBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardProducts;

  @NonNull
  public final ImageView icProductShimmer;

  @NonNull
  public final LinearLayout layoutRow1;

  @NonNull
  public final LinearLayout layoutRow2;

  @NonNull
  public final AppCompatTextView textTitleProducts;

  @NonNull
  public final AppCompatTextView tvLabelPriceProducts;

  // The category list names these views by their ids (iv_categories, cv_container_categories,
  // ll_container_title); they are the same views as icProductShimmer, cardProducts and layoutRow1.
  public final ImageView productImage;

  public final CardView productCard;

  public final LinearLayout llContainerTitle;

  /**
   * Arguments are matched by position. layoutRow1 and layoutRow2 are both LinearLayout, so
   * swapping them would compile and move llContainerTitle to the other row.
   */
  protected ItemCardProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardProducts, ImageView icProductShimmer, LinearLayout layoutRow1,
      LinearLayout layoutRow2, AppCompatTextView textTitleProducts,
      AppCompatTextView tvLabelPriceProducts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardProducts = cardProducts;
    this.icProductShimmer = icProductShimmer;
    this.layoutRow1 = layoutRow1;
    this.layoutRow2 = layoutRow2;
    this.textTitleProducts = textTitleProducts;
    this.tvLabelPriceProducts = tvLabelPriceProducts;
    this.productImage = icProductShimmer;
    this.productCard = cardProducts;
    this.llContainerTitle = layoutRow1;
  }

  @NonNull
  public static ItemCardProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCardProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the binding class for item_card_product extends
    // ItemCardProductBinding.
    return (ItemCardProductBinding)inflateInternal(inflater, R.layout.item_card_product, root, attachToRoot, component);
  }
}
