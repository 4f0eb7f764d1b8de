/*
 * Exposes the snackbar views (root, icon, description and action button) as public final fields.
 * It also provides static helpers that bind an already inflated view through the data binding
 * library.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bazdigitalmovil.R;

public abstract class SnackbarBindingBase extends ViewDataBinding {
    public final AppCompatButton snackbarAction;
    public final ConstraintLayout snackbarRoot;
    public final AppCompatImageView snackbarIcon;
    public final AppCompatTextView snackbarDescription;
    
    /**
     * Each view is assigned once from the subclass, which passes slots 3, 0, 1 and 2 in that
     * order.
     */
    protected SnackbarBindingBase(final Object o, final View view, final int n, final AppCompatButton snackbarAction, final ConstraintLayout snackbarRoot, final AppCompatImageView snackbarIcon, final AppCompatTextView snackbarDescription) {
        super(o, view, n);
        this.snackbarAction = snackbarAction;
        this.snackbarRoot = snackbarRoot;
        this.snackbarIcon = snackbarIcon;
        this.snackbarDescription = snackbarDescription;
    }
    
    /**
     * Delegates to the deprecated overload with the default component from androidx.databinding.DataBindingUtil.
     */
    public static SnackbarBindingBase bind(final View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static SnackbarBindingBase bindWithComponent(final View view, final Object o) {
        // ViewDataBinding.bind ties the view to the snackbar layout id and returns the binding,
        // which is cast to this base type.
        return (SnackbarBindingBase)ViewDataBinding.bind(o, view, R.layout.snackbar);
    }
}
