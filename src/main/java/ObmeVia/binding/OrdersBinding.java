/*
 * Holds the views of an orders layout: an empty-state view, a RecyclerView and the toolbar, all
 * set once in the constructor. The toolbar is exposed under one name, while the list and the
 * empty-state view are each exposed under two field names. No data is bound here.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class OrdersBinding extends ViewDataBinding {
    @NonNull
    public final View emptyStateView;
    @NonNull
    public final RecyclerView ordersList;
    @NonNull
    public final EKTToolbar toolbar;

    // The orders screen reads these views by their ids (rv_orders, include_empty_state); they are
    // the same views as ordersList and emptyStateView.
    public final RecyclerView rvOrders;

    public final View includeEmptyState;

    protected OrdersBinding(Object _bindingComponent, View _root, int _localFieldCount, View emptyStateView, RecyclerView ordersList, EKTToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyStateView = emptyStateView;
        this.ordersList = ordersList;
        this.toolbar = toolbar;
        this.rvOrders = ordersList;
        this.includeEmptyState = emptyStateView;
    }
}
