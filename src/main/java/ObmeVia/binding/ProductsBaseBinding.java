/*
 * Declares the abstract binding for a product list screen made of a toolbar, an included address
 * binding and a RecyclerView. The constructor stores each argument under more than one field name.
 * Code can use any of those names and will reach the same object.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class ProductsBaseBinding extends ViewDataBinding {

    public final EKTToolbar toolbar;

    public final RecyclerView productsRecycler;

    /**
     * titleAddressInclude is assigned to three fields and productsRecycler to two; a null argument
     * is stored as null in each of them.
     */
    protected ProductsBaseBinding(Object component, View view, int localFieldCount,
                                  EKTToolbar toolbar,
                                  AbstractAddressBinding titleAddressInclude,
                                  RecyclerView productsRecycler) {
        super(component, view, localFieldCount);
        this.toolbar = toolbar;
        this.titleAddressInclude = titleAddressInclude;
        this.productsRecycler = productsRecycler;
        this.iclAddressHome = titleAddressInclude;
        this.addressBinding = titleAddressInclude;
        this.recyclerView = productsRecycler;
    }

    public final AbstractAddressBinding titleAddressInclude;

    // The screens' code names the address include and the list by these names; they are the same
    // binding and view as titleAddressInclude and productsRecycler.
    public final AbstractAddressBinding iclAddressHome;

    public final AbstractAddressBinding addressBinding;

    public final RecyclerView recyclerView;
}
