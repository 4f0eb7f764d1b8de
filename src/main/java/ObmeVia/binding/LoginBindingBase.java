/*
 * Abstract holder for the login screen's views and its LoginViewModel. The constructor passes the
 * binding component, root and observed-field count to ViewDataBinding and stores each view
 * argument in the public final field of the same name, so screen code can reach every view once
 * LoginBindingImpl is built. mViewModel is left for the subclass to set and read when it binds
 * etContrasena and tilNip.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.elektra.login.viewmodel.LoginViewModel;

public abstract class LoginBindingBase extends ViewDataBinding {
  /**
   * The buttons are exposed only for screen code; LoginBindingImpl binds no data to them.
   */
  public final MaterialButton btnIngresaContrasena;

  public final MaterialButton btnIngresaHuella;

  public final MaterialButton btnIngresar;

  public final ConstraintLayout clContrasena;

  public final ConstraintLayout clGoToBaz;

  public final ConstraintLayout clHuella;

  public final ConstraintLayout clMainContainer;

  /**
   * etContrasena and tilNip are the only views LoginBindingImpl writes to: the text with its
   * watcher, and the validation error.
   */
  public final TextInputEditText etContrasena;

  public final Guideline guideline;

  public final ImageButton imgHuella;

  public final ImageView imgLogoElektra;

  public final ImageView ivArrowBackBaz;

  public final ImageView ivIconBaz;

  public final LinearLayout llDividerContrasena;

  public final LinearLayout llDividerHuella;

  public final TextInputLayout tilNip;

  public final TextView tvContrasena;

  public final TextView tvIngresaHuella;

  public final TextView tvNombre;

  public final TextView tvTermsAndConditions;

  public final TextView tvTitleBackBaz;

  /**
   * Set by LoginBindingImpl.setViewModel; its executeBindings and text-watcher listener read it
   * and treat null as having no view model.
   */
  protected LoginViewModel mViewModel;

  /**
   * Views arrive in a fixed order that LoginBindingImpl matches slot by slot; _localFieldCount is
   * the number of LiveData sources the subclass may observe, and it passes 2.
   */
  protected LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnIngresaContrasena, MaterialButton btnIngresaHuella,
      MaterialButton btnIngresar, ConstraintLayout clContrasena, ConstraintLayout clGoToBaz,
      ConstraintLayout clHuella, ConstraintLayout clMainContainer, TextInputEditText etContrasena,
      Guideline guideline, ImageButton imgHuella, ImageView imgLogoElektra, ImageView ivArrowBackBaz,
      ImageView ivIconBaz, LinearLayout llDividerContrasena, LinearLayout llDividerHuella,
      TextInputLayout tilNip, TextView tvContrasena, TextView tvIngresaHuella, TextView tvNombre,
      TextView tvTermsAndConditions, TextView tvTitleBackBaz) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnIngresaContrasena = btnIngresaContrasena;
    this.btnIngresaHuella = btnIngresaHuella;
    this.btnIngresar = btnIngresar;
    this.clContrasena = clContrasena;
    this.clGoToBaz = clGoToBaz;
    this.clHuella = clHuella;
    this.clMainContainer = clMainContainer;
    this.etContrasena = etContrasena;
    this.guideline = guideline;
    this.imgHuella = imgHuella;
    this.imgLogoElektra = imgLogoElektra;
    this.ivArrowBackBaz = ivArrowBackBaz;
    this.ivIconBaz = ivIconBaz;
    this.llDividerContrasena = llDividerContrasena;
    this.llDividerHuella = llDividerHuella;
    this.tilNip = tilNip;
    this.tvContrasena = tvContrasena;
    this.tvIngresaHuella = tvIngresaHuella;
    this.tvNombre = tvNombre;
    this.tvTermsAndConditions = tvTermsAndConditions;
    this.tvTitleBackBaz = tvTitleBackBaz;
  }
}
