/*
 * Holds the views of one delivery-address list item and inflates R.layout.item_delivery_address
 * into a binding of this type. Callers use the two-argument-plus-flag inflate, which supplies the
 * library's default component and delegates to the deprecated overload. That overload lets
 * ViewDataBinding.inflateInternal create the binding for the layout.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class DeliveryAddressItemBindingBase extends ViewDataBinding {
  public final TextView btnEdit;

  /** The edit button, under the name the address list uses. */
  public final TextView editContainer;

  public final ConstraintLayout clSelectingContainer;

  public final RadioButton rbAddress;

  public final TextView tvAddress;

  public final TextView tvAddressAlias;

  public final TextView tvDeleteAddAddress;

  public final TextView tvName;

  public final TextView tvReference;

  public final View viewDeleteAddAddress;

  /**
   * The seven TextViews (including the edit button) share a type, so a caller must keep this
   * parameter order exactly.
   */
  protected DeliveryAddressItemBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnEdit, ConstraintLayout clSelectingContainer,
      RadioButton rbAddress, TextView tvAddress, TextView tvAddressAlias,
      TextView tvDeleteAddAddress, TextView tvName, TextView tvReference,
      View viewDeleteAddAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEdit = btnEdit;
    // Same object as btnEdit, so setting a click listener through either name affects one view.
    this.editContainer = btnEdit;
    this.clSelectingContainer = clSelectingContainer;
    this.rbAddress = rbAddress;
    this.tvAddress = tvAddress;
    this.tvAddressAlias = tvAddressAlias;
    this.tvDeleteAddAddress = tvDeleteAddAddress;
    this.tvName = tvName;
    this.tvReference = tvReference;
    this.viewDeleteAddAddress = viewDeleteAddAddress;
  }

  /**
   * root supplies the layout parameters. With attachToRoot true, the inflated view is also added
   * to root.
   */
  public static DeliveryAddressItemBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeliveryAddressItemBindingBase inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The result is typed through inflateInternal's generic return, so this method relies on the
    // layout producing a DeliveryAddressItemBindingBase.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_delivery_address, root, attachToRoot, component);
  }
}
