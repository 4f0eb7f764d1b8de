/*
 * Holds the products screen's views in public final fields: the included title_address binding,
 * the product list RecyclerView and the toolbar.
 */
package ObmeVia.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class ProductsBindingBase extends ViewDataBinding {
  public final AbstractAddressBinding titleAddressInclude;

  public final RecyclerView plpRecyclerView;

  public final EKTToolbar plpToolbar;

  /**
   * The parameter order is include, list, toolbar. Callers pass the views in this order.
   */
  protected ProductsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AbstractAddressBinding titleAddressInclude, RecyclerView plpRecyclerView,
      EKTToolbar plpToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleAddressInclude = titleAddressInclude;
    this.plpRecyclerView = plpRecyclerView;
    this.plpToolbar = plpToolbar;
  }
}
