/*
 * Finds the views of a six-field code entry screen (toolbar, title, a grid of six EditTexts and a
 * button) under a LinearLayout root and passes them to GridFormBinding. No data is bound. The
 * public constructor maps the root into an 11-slot array, and the private one casts each slot and
 * marks the binding dirty. invalidateAll sets the dirty flag to 1 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings returns true while it is nonzero.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class GridFormBindingImpl extends GridFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar_ekt, 1);
    sViewsWithIds.put(R.id.titleTextView, 2);
    sViewsWithIds.put(R.id.grid_layout, 3);
    // The six input fields take consecutive slots 4 to 9, which keeps them in a run for the
    // constructor call below.
    sViewsWithIds.put(R.id.edt_nip_1, 4);
    sViewsWithIds.put(R.id.edt_nip_2, 5);
    sViewsWithIds.put(R.id.edt_nip_3, 6);
    sViewsWithIds.put(R.id.edt_nip_4, 7);
    sViewsWithIds.put(R.id.edt_nip_5, 8);
    sViewsWithIds.put(R.id.edt_nip_6, 9);
    sViewsWithIds.put(R.id.forgotButton, 10);
  }

  private final LinearLayout mboundView0;

  // Nonzero while a rebind is pending
  private long mDirtyFlags = -1;

  public GridFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private GridFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The six EditTexts go first in slot order 4 to 9. Because they share a type, a shifted index
    // would compile and put each field one place off. The button, grid, title and toolbar follow
    // from slots 10, 3, 2 and 1.
    super(bindingComponent, root, 0
        , (EditText) bindings[4]
        , (EditText) bindings[5]
        , (EditText) bindings[6]
        , (EditText) bindings[7]
        , (EditText) bindings[8]
        , (EditText) bindings[9]
        , (Button) bindings[10]
        , (GridLayout) bindings[3]
        , (TextView) bindings[2]
        , (EKTToolbar) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's layout tag is cleared before setRootTag stores this binding on the view.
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
    // Returns true for any id without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resets the flag. There are no expressions to apply.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
