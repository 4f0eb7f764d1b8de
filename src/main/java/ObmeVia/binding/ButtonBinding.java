/*
 * Abstract data-binding base for a layout holding one MaterialButton, with a click listener
 * variable kept for subclasses to bind; it passes the binding component, root and local field
 * count straight to ViewDataBinding.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonBinding
    extends ViewDataBinding {
    // views
    @NonNull
    public final MaterialButton button;

    // variables
    protected View.OnClickListener clickListener;

    protected ButtonBinding(@NonNull Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            MaterialButton button
) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }

    /** The included button under its layout id (btnActionGeneric). */
    @NonNull
    public MaterialButton getBtnActionGeneric() {
        // Same object as the public button field.
        return button;
    }

}
