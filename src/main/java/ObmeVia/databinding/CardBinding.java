/*
 * Holds final references to the four views of a card layout, the root relative layout, an icon and
 * two text views, so callers reach them without lookups. CardBindingImpl supplies these views from
 * its mapped bindings array.
 */
package ObmeVia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  public CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, RelativeLayout cardLayout, TextView titleView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.cardLayout = cardLayout;
    this.titleView = titleView;
    this.valueView = valueView;
  }
}
