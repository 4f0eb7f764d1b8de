/*
 * Finds the views of a security key screen (toolbar, title, description and a forgot-key button
 * made of a layout and its text) and passes them to SecurityKeyBindingBase. No data is bound. The
 * public constructor maps the root into a 6-slot array, and the private one casts each slot and
 * marks the binding dirty. The dirty flag, 1 after invalidateAll and 0 after executeBindings, is
 * all that hasPendingBindings checks.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

public class SecurityKeyBinding extends SecurityKeyBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Five ids take slots 1 to 5 after the root in slot 0, giving the count of 6.
    sViewsWithIds.put(R.id.toolbar_ekt, 1);
    sViewsWithIds.put(R.id.tv_title_security_key, 2);
    sViewsWithIds.put(R.id.tv_description_security_key, 3);
    sViewsWithIds.put(R.id.cl_btn_forget_security_key, 4);
    sViewsWithIds.put(R.id.tv_btn_forget_security_key, 5);
  }

  private final ConstraintLayout mboundView0;

  // Nonzero while a rebind is pending
  private long mDirtyFlags = -1;

  public SecurityKeyBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SecurityKeyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the base constructor: slot 4 (the button layout) goes first, then the
    // toolbar, and then the three TextViews from slots 5, 3 and 2.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[4]
        , (EKTToolbar) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Removes the root's layout tag so setRootTag can record this binding there.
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
    // Any variable id yields true, and nothing is kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag completes the pass, because no view has a bound value.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
