package ObmeVia.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

/**
 * Holds references to the new-address screen's views; this layout declares no variables.
 */
public abstract class NewAddressBaseBinding extends ViewDataBinding {
  public final MaterialButton btnContinue;

  public final ImageView imgAvailableDeliveryNewAddress;

  public final LinearLayout llCity;

  public final LinearLayout llCodePostal;

  public final LinearLayout llState;

  public final TextInputLayout tilAliasAddress;

  public final TextInputLayout tilApartmentNumber;

  public final TextInputLayout tilHouseNumber;

  public final TextInputLayout tilReference;

  public final TextInputLayout tilStreet;

  public final TextInputLayout tilTown;

  public final TextInputLayout tilWhoReceives;

  public final TextInputLayout tilZipCode;

  public final EKTToolbar toolbarEkt;

  public final TextView tvAvailableDeliveryNewAddress;

  public final TextView tvDeliveryPostalCode;

  public final TextView tvEnterNewAddress;

  public final TextView tvErrorAliasNewAddress;

  public final TextView tvErrorHouseNumberNewAddress;

  public final TextView tvErrorPostalCodeNewAddress;

  public final TextView tvErrorReferenceNewAddress;

  public final TextView tvErrorStreetNewAddress;

  public final TextView tvErrorTownNewAddress;

  public final TextView tvErrorWhoReceivesNewAddress;

  public final TextView tvLabelEstadoAddress;

  public final TextView tvLabelMunicipioAddress;

  public final TextView tvResponseEstadoAddress;

  public final TextView tvResponseMunicipioAddress;

  public final TextView tvTitleAliasAddress;

  public final TextView tvTitleApartmentAddress;

  public final TextView tvTitleCodePostal;

  public final TextView tvTitleHouseNumber;

  public final TextView tvTitleReference;

  public final TextView tvTitleStreet;

  public final TextView tvTitleTown;

  public final TextView tvTitleWhoReceives;

  public final TextInputEditText txtAliasAddress;

  public final TextInputEditText txtApartmentNumber;

  public final TextInputEditText txtHouseNumber;

  public final TextInputEditText txtReference;

  public final TextInputEditText txtStreet;

  public final AutoCompleteTextView txtTown;

  public final TextInputEditText txtWhoReceives;

  public final TextInputEditText txtZipCode;

  // The screen's code names some views by role; these are the same views as the fields above.
  public final MaterialButton btnSaveAddress;

  public final ImageView ivAvailableDelivery;

  public final EKTToolbar toolbar;

  public final TextView tvFormTitle;

  public final TextView tvFormSubtitle;

  public final TextView tvFormSectionTitle;

  public final TextView tvFormSectionSubtitle;

  /**
   * The parameters are positional, in the order of the field names; the subclass passes its
   * bindings[] entries in this order.
   */
  protected NewAddressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnContinue,
      ImageView imgAvailableDeliveryNewAddress,
      LinearLayout llCity,
      LinearLayout llCodePostal,
      LinearLayout llState,
      TextInputLayout tilAliasAddress,
      TextInputLayout tilApartmentNumber,
      TextInputLayout tilHouseNumber,
      TextInputLayout tilReference,
      TextInputLayout tilStreet,
      TextInputLayout tilTown,
      TextInputLayout tilWhoReceives,
      TextInputLayout tilZipCode,
      EKTToolbar toolbarEkt,
      TextView tvAvailableDeliveryNewAddress,
      TextView tvDeliveryPostalCode,
      TextView tvEnterNewAddress,
      TextView tvErrorAliasNewAddress,
      TextView tvErrorHouseNumberNewAddress,
      TextView tvErrorPostalCodeNewAddress,
      TextView tvErrorReferenceNewAddress,
      TextView tvErrorStreetNewAddress,
      TextView tvErrorTownNewAddress,
      TextView tvErrorWhoReceivesNewAddress,
      TextView tvLabelEstadoAddress,
      TextView tvLabelMunicipioAddress,
      TextView tvResponseEstadoAddress,
      TextView tvResponseMunicipioAddress,
      TextView tvTitleAliasAddress,
      TextView tvTitleApartmentAddress,
      TextView tvTitleCodePostal,
      TextView tvTitleHouseNumber,
      TextView tvTitleReference,
      TextView tvTitleStreet,
      TextView tvTitleTown,
      TextView tvTitleWhoReceives,
      TextInputEditText txtAliasAddress,
      TextInputEditText txtApartmentNumber,
      TextInputEditText txtHouseNumber,
      TextInputEditText txtReference,
      TextInputEditText txtStreet,
      AutoCompleteTextView txtTown,
      TextInputEditText txtWhoReceives,
      TextInputEditText txtZipCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.imgAvailableDeliveryNewAddress = imgAvailableDeliveryNewAddress;
    this.llCity = llCity;
    this.llCodePostal = llCodePostal;
    this.llState = llState;
    this.tilAliasAddress = tilAliasAddress;
    this.tilApartmentNumber = tilApartmentNumber;
    this.tilHouseNumber = tilHouseNumber;
    this.tilReference = tilReference;
    this.tilStreet = tilStreet;
    this.tilTown = tilTown;
    this.tilWhoReceives = tilWhoReceives;
    this.tilZipCode = tilZipCode;
    this.toolbarEkt = toolbarEkt;
    this.tvAvailableDeliveryNewAddress = tvAvailableDeliveryNewAddress;
    this.tvDeliveryPostalCode = tvDeliveryPostalCode;
    this.tvEnterNewAddress = tvEnterNewAddress;
    this.tvErrorAliasNewAddress = tvErrorAliasNewAddress;
    this.tvErrorHouseNumberNewAddress = tvErrorHouseNumberNewAddress;
    this.tvErrorPostalCodeNewAddress = tvErrorPostalCodeNewAddress;
    this.tvErrorReferenceNewAddress = tvErrorReferenceNewAddress;
    this.tvErrorStreetNewAddress = tvErrorStreetNewAddress;
    this.tvErrorTownNewAddress = tvErrorTownNewAddress;
    this.tvErrorWhoReceivesNewAddress = tvErrorWhoReceivesNewAddress;
    this.tvLabelEstadoAddress = tvLabelEstadoAddress;
    this.tvLabelMunicipioAddress = tvLabelMunicipioAddress;
    this.tvResponseEstadoAddress = tvResponseEstadoAddress;
    this.tvResponseMunicipioAddress = tvResponseMunicipioAddress;
    this.tvTitleAliasAddress = tvTitleAliasAddress;
    this.tvTitleApartmentAddress = tvTitleApartmentAddress;
    this.tvTitleCodePostal = tvTitleCodePostal;
    this.tvTitleHouseNumber = tvTitleHouseNumber;
    this.tvTitleReference = tvTitleReference;
    this.tvTitleStreet = tvTitleStreet;
    this.tvTitleTown = tvTitleTown;
    this.tvTitleWhoReceives = tvTitleWhoReceives;
    this.txtAliasAddress = txtAliasAddress;
    this.txtApartmentNumber = txtApartmentNumber;
    this.txtHouseNumber = txtHouseNumber;
    this.txtReference = txtReference;
    this.txtStreet = txtStreet;
    this.txtTown = txtTown;
    this.txtWhoReceives = txtWhoReceives;
    this.txtZipCode = txtZipCode;
    this.btnSaveAddress = btnContinue;
    this.ivAvailableDelivery = imgAvailableDeliveryNewAddress;
    this.toolbar = toolbarEkt;
    this.tvFormTitle = tvLabelMunicipioAddress;
    this.tvFormSubtitle = tvResponseMunicipioAddress;
    this.tvFormSectionTitle = tvLabelEstadoAddress;
    this.tvFormSectionSubtitle = tvResponseEstadoAddress;
  }
}
