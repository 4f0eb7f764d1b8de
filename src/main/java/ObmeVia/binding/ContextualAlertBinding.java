/*
 * Binds the contextual alert layout sds_components_contextual_alert to typed view fields. A
 * generated subclass finds the views and passes them to the protected constructor, which stores
 * them in final fields. The static inflate methods create the layout and return it as this type.
 * The getters return the same views under other names.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class ContextualAlertBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView imgBtnBackground;

  @NonNull
  public final ImageView imgBtnLeft;

  @NonNull
  public final ImageView imgBtnRight;

  @NonNull
  public final View leftPad;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Arguments are matched by position, so the subclass must pass the views in exactly this order.
   * For example, the last three are tvAction, txtSubtitle and txtTitle, all TextView, so swapping
   * two of them would still compile but show text in the wrong view.
   */
  protected ContextualAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerLayout, ImageView imgBtnBackground, ImageView imgBtnLeft,
      ImageView imgBtnRight, View leftPad, LinearLayout llDescription, TextView tvAction,
      TextView txtSubtitle, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.imgBtnBackground = imgBtnBackground;
    this.imgBtnLeft = imgBtnLeft;
    this.imgBtnRight = imgBtnRight;
    this.leftPad = leftPad;
    this.llDescription = llDescription;
    this.tvAction = tvAction;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static ContextualAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application's default binding component, so callers do not have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContextualAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and adds it to root when attachToRoot is true. The cast
    // succeeds only if that layout's binding class extends this class.
    return (ContextualAlertBinding)inflateInternal(inflater, R.layout.sds_components_contextual_alert, root, attachToRoot, component);
  }

  // The names SDSContextualAlert uses for the views of the alert.
  public TextView getActionText() {
    // Each getter returns the final field itself, so repeated calls give the same view without any
    // lookup.
    return tvAction;
  }

  public TextView getTitleText() {
    return txtTitle;
  }

  public TextView getSubtitleText() {
    return txtSubtitle;
  }

  public ImageView getBackgroundImage() {
    return imgBtnBackground;
  }

  public ImageView getLeftImage() {
    return imgBtnLeft;
  }

  public ImageView getRightImage() {
    return imgBtnRight;
  }
}
