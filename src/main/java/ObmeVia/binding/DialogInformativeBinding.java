/*
 * Declares the abstract data-binding holder for the informative dialog layout, exposing its root,
 * two guidelines, three images and three text views as final fields. The protected constructor
 * sets each field once from the views a subclass passes in. Callers obtain an instance only
 * through the inflate methods, which load dialog_informative and cast the result to this type. No
 * binding variables are declared here, so filling the title, message and button text is left to
 * the code holding the binding.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class DialogInformativeBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final ImageView iconImage;

  public final ImageView closeImage;

  public final ImageView secondaryImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView messageText;

  public final AppCompatTextView buttonText;

  /**
   * Each view argument is stored unchanged, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected DialogInformativeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout,
      Guideline startGuideline, Guideline endGuideline,
      ImageView iconImage, ImageView closeImage,
      ImageView secondaryImage, AppCompatTextView titleText,
      AppCompatTextView messageText, AppCompatTextView buttonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.iconImage = iconImage;
    this.closeImage = closeImage;
    this.secondaryImage = secondaryImage;
    this.titleText = titleText;
    this.messageText = messageText;
    this.buttonText = buttonText;
  }

  /**
   * Delegates to the four-argument overload with the default component from DataBindingUtil.
   */
  public static DialogInformativeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInformativeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (DialogInformativeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_informative, root, attachToRoot, component);
  }
}
