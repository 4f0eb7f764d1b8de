/*
 * Exposes the single FrameLayout container of a layout, passed in by the subclass once found; no
 * data is bound.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OnboardingBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
