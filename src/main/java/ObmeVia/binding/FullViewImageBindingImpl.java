/*
 * Concrete binding for the full-screen image viewer layout, with no bound variables. The
 * constructor lets mapBindings fill a seven-slot array, casts slots 1 to 6 into the parent
 * constructor and keeps slot 0 as the root. The dirty flag exists only so hasPendingBindings
 * reports the initial invalidation until the first executeBindings clears it.
 */
package ObmeVia.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jsibbold.zoomage.ZoomageView;

import mx.com.dradatro.bazdigitalmovil.R;

public class FullViewImageBindingImpl extends FullViewImageBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0, the root, has no entry and is located by its binding tag; the other six slots
        // come from these ids.
        sViewsWithIds.put(R.id.imageZoom, 1);
        sViewsWithIds.put(R.id.closeButton, 2);
        sViewsWithIds.put(R.id.navigationBar, 3);
        sViewsWithIds.put(R.id.positionTextView, 4);
        sViewsWithIds.put(R.id.buttonNext, 5);
        sViewsWithIds.put(R.id.buttonPrevious, 6);
    }

    public FullViewImageBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, sIncludes, sViewsWithIds));
    }

    private FullViewImageBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Slot indices must match the id table above; for example, buttonNext is slot 5 and
        // buttonPrevious is slot 6.
        super(_bindingComponent, _root, 0
                , (ImageButton) _bindings[5]
                , (ImageButton) _bindings[6]
                , (ImageButton) _bindings[2]
                , (ZoomageView) _bindings[1]
                , (ConstraintLayout) _bindings[3]
                , (TextView) _bindings[4]
        );

        this.rootLayout = (RelativeLayout) _bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id even though the layout declares no variables, so no call is
        // ever reported as unknown.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private final RelativeLayout rootLayout;

}
