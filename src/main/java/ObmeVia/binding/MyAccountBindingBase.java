/*
 * Abstract holder for the account screen's views: the constructor passes the binding component,
 * root and observed-field count to ViewDataBinding and keeps the content layout, options list,
 * toolbar and two text views in public final fields for screen code. mViewModel starts null; this
 * class itself never sets or reads it.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.dradatro.bancadigital.elektra.account.viewmodel.MyAccountViewModel;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class MyAccountBindingBase extends ViewDataBinding {
  public final LinearLayout layoutContent;

  public final RecyclerView myAccountOptions;

  public final EKTToolbar toolbarEkt;

  public final TextView tvNombre;

  public final TextView tvNumberMobile;

  protected MyAccountViewModel mViewModel;

  protected MyAccountBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutContent, RecyclerView myAccountOptions, EKTToolbar toolbarEkt,
      TextView tvNombre, TextView tvNumberMobile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.myAccountOptions = myAccountOptions;
    this.toolbarEkt = toolbarEkt;
    this.tvNombre = tvNombre;
    this.tvNumberMobile = tvNumberMobile;
  }
}
