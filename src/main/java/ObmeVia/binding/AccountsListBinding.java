/*
 * Abstract data-binding base holding one RecyclerView, passing the binding component, root and
 * local field count unchanged to ViewDataBinding.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AccountsListBinding extends ViewDataBinding {
    // views
    public final RecyclerView recyclerView;

    protected AccountsListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

}
