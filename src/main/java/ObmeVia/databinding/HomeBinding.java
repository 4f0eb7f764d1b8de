/*
 * Exposes thirteen views of the home layout, among them three card layouts, two icons, a balance
 * text and a RecyclerView for movements, along with static inflate factories. Which of these views
 * is the layout root is decided by HomeBindingImpl. The short inflate supplies DataBindingUtil's
 * default component to the deprecated overload, which inflates R.layout.home through
 * inflateInternal and casts the result.
 */
package ObmeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final RelativeLayout firstCardLayout;

  @NonNull
  public final RelativeLayout secondCardLayout;

  @NonNull
  public final RelativeLayout thirdCardLayout;

  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final TextView balanceView;

  @NonNull
  public final RecyclerView movementsList;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView noteView;

  /**
   * Arguments are positional and repeat types (three RelativeLayouts, two LinearLayouts, two
   * ImageViews and four TextViews), so the compiler cannot catch a swapped pair; HomeBindingImpl
   * must supply them in exactly this order.
   */
  public HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, LinearLayout topLayout, TextView titleView,
      LinearLayout balanceLayout, RelativeLayout firstCardLayout, RelativeLayout secondCardLayout,
      RelativeLayout thirdCardLayout, ImageView firstIconView, ImageView secondIconView,
      TextView balanceView, RecyclerView movementsList, TextView footerView, TextView noteView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.topLayout = topLayout;
    this.titleView = titleView;
    this.balanceLayout = balanceLayout;
    this.firstCardLayout = firstCardLayout;
    this.secondCardLayout = secondCardLayout;
    this.thirdCardLayout = thirdCardLayout;
    this.firstIconView = firstIconView;
    this.secondIconView = secondIconView;
    this.balanceView = balanceView;
    this.movementsList = movementsList;
    this.footerView = footerView;
    this.noteView = noteView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null, and attachToRoot is forwarded unchanged to the inflater.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds because R.layout.home selects the binding class that inflateInternal creates.
    return (HomeBinding)ViewDataBinding.inflateInternal(inflater, com.dradatro.basaair.R.layout.home, root, attachToRoot, component);
  }
}
