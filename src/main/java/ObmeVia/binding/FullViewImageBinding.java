/*
 * Abstract data binding for the full-screen image viewer layout. It exposes the zoomable image,
 * the close, previous and next buttons, the navigation bar and the position label as final fields.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jsibbold.zoomage.ZoomageView;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class FullViewImageBinding extends ViewDataBinding {
  public final ImageButton nextButton;

  public final ImageButton previousButton;

  public final ImageButton closeButton;

  public final ZoomageView imageZoom;

  public final ConstraintLayout navigationBar;

  public final TextView positionTextView;

  /**
   * The parameter order (next, previous, close, zoom, bar, position) must match the arguments the
   * implementing constructor passes.
   */
  protected FullViewImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonNext, ImageButton buttonPrevious, ImageButton closeButton,
      ZoomageView imageZoom, ConstraintLayout navigationBar, TextView positionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nextButton = buttonNext;
    this.previousButton = buttonPrevious;
    this.closeButton = closeButton;
    this.imageZoom = imageZoom;
    this.navigationBar = navigationBar;
    this.positionTextView = positionTextView;
  }

  public static FullViewImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FullViewImageBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflated with no parent and never attached, so the caller has to place the returned root,
    // for instance as activity content.
    return inflateInternal(inflater, R.layout.activity_full_view_image, null, false, component);
  }
}
