/*
 * Finds the two texts and the LinearLayout of a suggestions view under a ConstraintLayout root and
 * passes them to SuggestionsBindingBase. No data is bound. The public constructor maps the root
 * into a 4-slot array, and the private one casts the slots and marks the binding dirty.
 * invalidateAll sets the dirty flag to 1 and requests a rebind, and executeBindings resets it to
 * 0.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public class SuggestionsBinding extends SuggestionsBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 3 follow the root in slot 0, giving the count of 4 passed to mapBindings.
    sViewsWithIds.put(R.id.tvText1, 1);
    sViewsWithIds.put(R.id.tvText2, 2);
    sViewsWithIds.put(R.id.llSugerencias, 3);
  }

  private final ConstraintLayout mboundView0;

  // Nonzero while a rebind is pending
  private long mDirtyFlags = -1;

  public SuggestionsBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SuggestionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 (the layout) goes first, then tvText1 and tvText2. The two texts share a type, so
    // swapping slots 1 and 2 would compile.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    // The root's layout tag is cleared before setRootTag stores this binding on it.
    this.mboundView0 = (ConstraintLayout) bindings[0];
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
    // Reports success for any id without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so the pass only resets the flag.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
