/*
 * Exposes the circle list view of the circular_list layout and factories that inflate that layout
 * into a binding. The three-argument inflate forwards DataBindingUtil's default component to the
 * deprecated overload, which calls inflateInternal and casts the result.
 */
package ObmeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.basaair.basaui.basacomponents.basacircleview.BASACircularListView;

public abstract class CircularListBinding extends ViewDataBinding {
  @NonNull
  public final BASACircularListView circleList;

  public CircularListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BASACircularListView circleList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleList = circleList;
  }

  @NonNull
  public static CircularListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CircularListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses which binding inflateInternal builds, so the cast matches
    // R.layout.circular_list.
    return (CircularListBinding)ViewDataBinding.inflateInternal(inflater, com.dradatro.basaair.R.layout.circular_list, root, attachToRoot, component);
  }
}
