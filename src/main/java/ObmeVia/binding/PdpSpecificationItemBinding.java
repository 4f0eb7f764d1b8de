/*
 * Abstract data binding for the item_pdp_specification layout, exposing its container, title and
 * description views and a Specification variable for subclasses to bind. Callers create it through
 * inflate, which inflates the layout and returns the matching binding.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ObmeVia.productdetail.Specification;
import mx.com.dradatro.bazdigitalmovil.R;

public abstract class PdpSpecificationItemBinding
    extends ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDescription;

    // variables
    protected Specification specification;

    protected PdpSpecificationItemBinding(@NonNull Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            ConstraintLayout container,
            TextView tvTitle,
            TextView tvDescription
) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
    }

    @NonNull
    public static PdpSpecificationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil; root supplies layout params
        // and, when attachToRoot is true, also becomes the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PdpSpecificationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal returns the binding registered for this layout; the cast needs that
        // binding to extend this class, otherwise it throws ClassCastException.
        return (PdpSpecificationItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_pdp_specification, root, attachToRoot, bindingComponent);
    }

}
