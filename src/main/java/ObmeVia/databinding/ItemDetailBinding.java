/*
 * Exposes six views of the item_detail layout (a container, an icon holder and its image, and
 * three texts) and binds an already inflated view rather than inflating one. bind(View) passes
 * DataBindingUtil's default component to the deprecated overload, which calls ViewDataBinding.bind
 * with R.layout.item_detail and casts the result.
 */
package ObmeVia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView amountView;

  /**
   * titleView, subtitleView and amountView are all TextViews, so the implementation's slot order
   * alone decides which text goes where.
   */
  public ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, LinearLayout iconLayout, ImageView iconView, TextView titleView,
      TextView subtitleView, TextView amountView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.iconLayout = iconLayout;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.amountView = amountView;
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View root) {
    return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailBinding bind(@NonNull View root, @Nullable Object component) {
    return (ItemDetailBinding)ViewDataBinding.bind(component, root, com.dradatro.basaair.R.layout.item_detail);
  }
}
