/*
 * Finds the default-address screen's views by id and hands them to DefaultAddressBindingBase,
 * which keeps them in public fields. No data is bound into them. The public constructor maps the
 * root view into a 12-slot array using the id table. The private constructor casts each slot to
 * its view type and then marks the binding dirty. The dirty flag is the only state: invalidateAll
 * sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class DefaultAddressBinding extends DefaultAddressBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each id maps to its slot in the array that mapBindings fills. Slot 0 is the root view, so
    // the ids take slots 1 to 11, one below the count of 12 passed to mapBindings.
    sViewsWithIds.put(R.id.toolbar_ekt, 1);
    sViewsWithIds.put(R.id.card_default_address, 2);
    sViewsWithIds.put(R.id.tv_label_default_address, 3);
    sViewsWithIds.put(R.id.defAddress, 4);
    sViewsWithIds.put(R.id.ll_warning, 5);
    sViewsWithIds.put(R.id.tv_warning_message, 6);
    sViewsWithIds.put(R.id.tv_title_who_receives, 7);
    sViewsWithIds.put(R.id.til_who_receives, 8);
    sViewsWithIds.put(R.id.txt_who_receives, 9);
    sViewsWithIds.put(R.id.tv_error_who_receives_edit_address, 10);
    sViewsWithIds.put(R.id.btn_continue, 11);
  }

  private final ConstraintLayout mboundView0;

  // Nonzero while a rebind is pending
  private long mDirtyFlags = -1;

  public DefaultAddressBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private DefaultAddressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Indexes must match the table above: slot 11 (btn_continue) becomes the button and slot 1
    // (toolbar_ekt) becomes the toolbar. A wrong index either fails the cast or puts a view of the
    // same type in the wrong field.
    super(bindingComponent, root, 0
        , (MaterialButton) bindings[11]
        , (CardView) bindings[2]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[5]
        , (TextInputLayout) bindings[8]
        , (EKTToolbar) bindings[1]
        , (TextView) bindings[10]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextInputEditText) bindings[9]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag the layout placed on the root view. setRootTag then records this binding on
    // the root so it can be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with the flag at 1, so hasPendingBindings reports true until the scheduled pass runs
    // executeBindings.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flag, because there are no expressions to write into the views.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
