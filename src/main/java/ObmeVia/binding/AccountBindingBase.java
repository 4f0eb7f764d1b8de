package ObmeVia.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import mx.com.dradatro.bancadigital.elektra.account.viewmodel.MyAccountViewModel;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

/**
 * Holds references to the my-account screen's views and its view model variable.
 */
public abstract class AccountBindingBase extends ViewDataBinding {
  public final LinearLayout llHeader;

  public final RecyclerView rvAccount;

  public final EKTToolbar toolbarEkt;

  public final TextView tvGreeting;

  public final TextView tvLimitAmount;

  // The screen's code names some views by role; these are the same views as the fields above.
  /** The header with the payment capacity opens the capacity screen. */
  public final LinearLayout capacityPaymentView;

  public final RecyclerView ordersRecyclerView;

  @Nullable
  protected MyAccountViewModel viewModel;

  /**
   * The parameters are positional, in the order of the field names; the subclass passes its
   * bindings[] entries in this order.
   */
  protected AccountBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llHeader, RecyclerView rvAccount, EKTToolbar toolbarEkt, TextView tvGreeting,
      TextView tvLimitAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHeader = llHeader;
    this.rvAccount = rvAccount;
    this.toolbarEkt = toolbarEkt;
    this.tvGreeting = tvGreeting;
    this.tvLimitAmount = tvLimitAmount;
    this.capacityPaymentView = llHeader;
    this.ordersRecyclerView = rvAccount;
  }

  public abstract void setViewModel(@Nullable MyAccountViewModel viewModel);

  @Nullable
  public MyAccountViewModel getViewModel() {
    return viewModel;
  }
}
