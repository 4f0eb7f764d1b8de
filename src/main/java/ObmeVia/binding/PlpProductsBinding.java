package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Binding for the product list screen; unlike the others it owns a nested title_address binding,
 * and it forwards invalidation, lifecycle and execution to it.
 */
public class PlpProductsBinding extends ProductsBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Four slots: the root at 0, the include at 1, toolbar at 2, list at 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Registers the title_address include on the root (index 0), bound into slot 1.
    sIncludes.setIncludes(0, new String[] {"title_address"}, new int[] {1}, new int[] {R.layout.title_address});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.plpToolbar, 2);
    sViewsWithIds.put(R.id.plpRecyclerView, 3);
  }

  private final ConstraintLayout mboundView0;

  // Bit 0x1: included title layout changed; 0x2: full rebind pending
  private long mDirtyFlags = -1;

  public PlpProductsBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PlpProductsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 watches the included binding for changes.
    super(bindingComponent, root, 1
        , (AbstractAddressBinding) bindings[1]
        , (RecyclerView) bindings[3]
        , (EKTToolbar) bindings[2]
        );
    // Registers the include so its changes are reported back to this binding through
    // onFieldChange.
    setContainedBinding(titleAddressInclude);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 2;
    }
    // The include is invalidated too, so a full refresh also rebinds the title area.
    titleAddressInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending here, even when this binding's own flags are
    // clear.
    if (titleAddressInclude.hasPendingBindings()) {
        return true;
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
    switch (localFieldId) {
      case 0 :
        return onChangeTitleAddressInclude((AbstractAddressBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Field id 0 is a change to the whole included binding; it sets bit 0x1, and any other field id
   * is ignored.
   */
  private boolean onChangeTitleAddressInclude(AbstractAddressBinding TitleAddressInclude, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same lifecycle owner so LiveData in its layout updates with this screen.
    titleAddressInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // Runs the child's pending bindings after this binding's flags are cleared, so the child is up
    // to date when this pass ends.
    ViewDataBinding.executeBindingsOn(titleAddressInclude);
  }
}
