/*
 * Abstract holder for the zip-code screen's views. The constructor passes the binding component,
 * root and observed-field count to ViewDataBinding and stores each view in a public final field.
 * btnSearch and toolbar receive the same objects as btnContinue and toolbarEkt, so the class
 * offers eleven fields over nine views.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class ZipCodeBindingBase extends ViewDataBinding {
  public final MaterialButton btnContinue;

  public final LinearLayout llWarning;

  public final TextInputLayout tilZipCode;

  public final EKTToolbar toolbarEkt;

  // The screen's code names these views by role; they are the same views as btnContinue and
  // toolbarEkt.
  public final MaterialButton btnSearch;

  public final EKTToolbar toolbar;

  public final TextView tvEnterZipCode;

  public final TextView tvErrorCodeLoginConfirmYouCode;

  public final TextView tvTitleCodigoPostal;

  public final TextView tvWarningMessage;

  public final TextInputEditText txtZipCode;

  /**
   * Argument order fixes which view lands in which field; ZipCodeBindingImpl passes slots 9, 2, 6,
   * 1, 4, 8, 5, 3 and 7 in this order.
   */
  protected ZipCodeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnContinue, LinearLayout llWarning, TextInputLayout tilZipCode,
      EKTToolbar toolbarEkt, TextView tvEnterZipCode, TextView tvErrorCodeLoginConfirmYouCode,
      TextView tvTitleCodigoPostal, TextView tvWarningMessage, TextInputEditText txtZipCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.llWarning = llWarning;
    this.tilZipCode = tilZipCode;
    this.toolbarEkt = toolbarEkt;
    // Taken from the constructor arguments, so each pair stays identical for the binding's life; a
    // listener set through btnSearch is set on btnContinue.
    this.btnSearch = btnContinue;
    this.toolbar = toolbarEkt;
    this.tvEnterZipCode = tvEnterZipCode;
    this.tvErrorCodeLoginConfirmYouCode = tvErrorCodeLoginConfirmYouCode;
    this.tvTitleCodigoPostal = tvTitleCodigoPostal;
    this.tvWarningMessage = tvWarningMessage;
    this.txtZipCode = txtZipCode;
  }
}
