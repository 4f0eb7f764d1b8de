/*
 * Finds the four views of a labelled text input (label, tooltip button, text layout, edit text)
 * under a ConstraintLayout root and passes them to FormInputBinding. No data is bound. The public
 * constructor maps the root into a 5-slot array, and the private one casts the slots and marks the
 * binding dirty. The dirty flag moves from 1 after invalidateAll to 0 after executeBindings, and
 * hasPendingBindings reports it.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.com.dradatro.bazdigitalmovil.R;

public class FormInputBindingImpl extends FormInputBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 4 follow the root in slot 0, giving the count of 5 passed to mapBindings.
    sViewsWithIds.put(R.id.sds_tv_label, 1);
    sViewsWithIds.put(R.id.sds_ib_tooltip, 2);
    sViewsWithIds.put(R.id.sds_til_textbox, 3);
    sViewsWithIds.put(R.id.sds_tiet_textbox, 4);
  }

  private final ConstraintLayout mboundView0;

  // Nonzero while a rebind is pending
  private long mDirtyFlags = -1;

  public FormInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FormInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 2 (tooltip) goes first and slot 1 (label) last, following the constructor's parameter
    // order rather than the slot numbers.
    super(bindingComponent, root, 0
        , (ImageButton) bindings[2]
        , (TextInputEditText) bindings[4]
        , (TextInputLayout) bindings[3]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Drops the root's layout tag, and then setRootTag attaches this binding to the root.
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
    // Accepts every id and keeps nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass, since no view takes a bound value.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
