/*
 * Finds the views of one delivery-address list item by id and passes them to
 * DeliveryAddressItemBindingBase. No data is bound into them. The public constructor maps the
 * CardView root into a 10-slot array, and the private one casts each slot and marks the binding
 * dirty. The dirty flag is the only state: invalidateAll sets it to 1 and schedules a rebind,
 * executeBindings sets it back to 0, and hasPendingBindings reports whether it is nonzero.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public class DeliveryAddressItemBinding extends DeliveryAddressItemBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Ids take slots 1 to 9 because slot 0 holds the root, which matches the count of 10 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.cl_selecting_container, 1);
    sViewsWithIds.put(R.id.rb_address, 2);
    sViewsWithIds.put(R.id.tv_address_alias, 3);
    sViewsWithIds.put(R.id.btn_edit, 4);
    sViewsWithIds.put(R.id.tv_name, 5);
    sViewsWithIds.put(R.id.tv_address, 6);
    sViewsWithIds.put(R.id.tv_reference, 7);
    sViewsWithIds.put(R.id.view_delete_add_address, 8);
    sViewsWithIds.put(R.id.tv_delete_add_address, 9);
  }

  private final CardView mboundView0;

  // Nonzero while a rebind is pending
  private long mDirtyFlags = -1;

  public DeliveryAddressItemBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private DeliveryAddressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Order follows the base constructor, not the slot numbers: slot 4 (btn_edit) goes first as a
    // TextView, and slot 8 is passed as a plain View.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[1]
        , (RadioButton) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[9]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (View) bindings[8]
        );
    this.mboundView0 = (CardView) bindings[0];
    // Clears the root's layout tag before setRootTag stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Any id is reported as accepted, and the value is dropped.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resets the flag to 0. No view is written because nothing is bound.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
