/*
 * Holds the views of an input form screen (toolbar, step title, text, label, an input layout with
 * its edit text, start and end icons, and a root ConstraintLayout) in public final fields. The
 * subclass that finds them passes them in.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class InputFormBindingBase extends ViewDataBinding {
  public final TextInputLayout clContentInput;

  public final TextInputEditText edtInput;

  public final ImageView ivEndIcon;

  public final ImageView ivStartIcon;

  public final ConstraintLayout llRootSdsInputForm;

  public final EKTToolbar toolbarEkt;

  public final AppCompatTextView tvInputForm;

  public final TextView tvText;

  public final TextView tvTitleStep;

  public final TextView txtLabel;

  /**
   * The parameters follow the alphabetical order of the fields. tvText, tvTitleStep and txtLabel
   * share the TextView type, so swapping them would compile unnoticed.
   */
  protected InputFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout clContentInput, TextInputEditText edtInput, ImageView ivEndIcon,
      ImageView ivStartIcon, ConstraintLayout llRootSdsInputForm, EKTToolbar toolbarEkt,
      AppCompatTextView tvInputForm, TextView tvText, TextView tvTitleStep, TextView txtLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContentInput = clContentInput;
    this.edtInput = edtInput;
    this.ivEndIcon = ivEndIcon;
    this.ivStartIcon = ivStartIcon;
    this.llRootSdsInputForm = llRootSdsInputForm;
    this.toolbarEkt = toolbarEkt;
    this.tvInputForm = tvInputForm;
    this.tvText = tvText;
    this.tvTitleStep = tvTitleStep;
    this.txtLabel = txtLabel;
  }
}
