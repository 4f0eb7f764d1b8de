/*
 * Declares the abstract data-binding holder for an account-option list item. It inflates the
 * item_my_account_option layout and keeps typed references to the row's container, icon, chevron,
 * badge and title views, along with the MyAccountOption currently shown. A concrete subclass
 * supplies setItem and the binding logic, so callers inflate through the static methods and then
 * hand the row its option.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ObmeVia.notifications2.MyAccountOption;
import mx.com.dradatro.bazdigitalmovil.R;

public abstract class AccountOptionItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView optionIcon;

  public final ImageView optionChevron;

  public final ImageView optionBadge;

  public final TextView optionTitle;

  /**
   * Holds the option a subclass stores from setItem; getItem returns it unchanged, and it stays
   * null until something is stored.
   */
  protected MyAccountOption item;

  protected AccountOptionItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView optionIcon,
      ImageView optionChevron, ImageView optionBadge,
      TextView optionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.optionIcon = optionIcon;
    this.optionChevron = optionChevron;
    this.optionBadge = optionBadge;
    this.optionTitle = optionTitle;
  }

  public abstract void setItem(MyAccountOption item);

    @androidx.annotation.Nullable
    public MyAccountOption getItem() {
        return item;
    }

  /**
   * Uses the default binding component from DataBindingUtil, for callers that have no component of
   * their own.
   */
  public static AccountOptionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountOptionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Always inflates item_my_account_option; when attachToRoot is true the row is added to root,
    // otherwise root only supplies layout parameters.
    return (AccountOptionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_my_account_option, root, attachToRoot, component);
  }
}
