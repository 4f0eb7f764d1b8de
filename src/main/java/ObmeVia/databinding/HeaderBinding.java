/*
 * Exposes four header views, two nested relative layouts, a logo image and a label, along with
 * static inflate factories. The short inflate passes DataBindingUtil's default component to the
 * deprecated overload, which inflates R.layout.header through inflateInternal and casts the
 * binding.
 */
package ObmeVia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView labelView;

  /**
   * headerLayout and bodyLayout share a type, so HeaderBindingImpl must pass them in this order; a
   * swap would compile and bind the wrong views.
   */
  public HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, RelativeLayout bodyLayout, ImageView logoView,
      TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.logoView = logoView;
    this.labelView = labelView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (HeaderBinding)ViewDataBinding.inflateInternal(inflater, com.dradatro.basaair.R.layout.header, root, attachToRoot, component);
  }
}
