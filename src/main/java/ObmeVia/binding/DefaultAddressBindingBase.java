/*
 * Holds the default-address screen's views in public final fields, for the screen code and for
 * DefaultAddressBinding, which finds the views and passes them in. Besides the eleven views, two
 * extra fields give second names to views that are already held.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class DefaultAddressBindingBase extends ViewDataBinding {
  public final MaterialButton btnContinue;

  public final CardView cardDefaultAddress;

  public final TextView defAddress;

  public final LinearLayout llWarning;

  public final TextInputLayout tilWhoReceives;

  public final EKTToolbar toolbarEkt;

  // The screen's code names these views by role; they are the same views as btnContinue and
  // toolbarEkt.
  public final MaterialButton btnSave;

  public final EKTToolbar toolbar;

  public final TextView tvErrorWhoReceivesEditAddress;

  public final TextView tvLabelDefaultAddress;

  public final TextView tvTitleWhoReceives;

  public final TextView tvWarningMessage;

  public final TextInputEditText txtWhoReceives;

  /**
   * Parameters follow the alphabetical order of the fields. The five TextViews share a type, so a
   * caller must keep this exact order, because the compiler cannot catch a swap.
   */
  protected DefaultAddressBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnContinue, CardView cardDefaultAddress, TextView defAddress,
      LinearLayout llWarning, TextInputLayout tilWhoReceives, EKTToolbar toolbarEkt,
      TextView tvErrorWhoReceivesEditAddress, TextView tvLabelDefaultAddress,
      TextView tvTitleWhoReceives, TextView tvWarningMessage, TextInputEditText txtWhoReceives) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.cardDefaultAddress = cardDefaultAddress;
    this.defAddress = defAddress;
    this.llWarning = llWarning;
    this.tilWhoReceives = tilWhoReceives;
    this.toolbarEkt = toolbarEkt;
    // These come from the same parameters as btnContinue and toolbarEkt. A listener or text set
    // through either name therefore lands on one view object.
    this.btnSave = btnContinue;
    this.toolbar = toolbarEkt;
    this.tvErrorWhoReceivesEditAddress = tvErrorWhoReceivesEditAddress;
    this.tvLabelDefaultAddress = tvLabelDefaultAddress;
    this.tvTitleWhoReceives = tvTitleWhoReceives;
    this.tvWarningMessage = tvWarningMessage;
    this.txtWhoReceives = txtWhoReceives;
  }
}
