/*
 * Holds the security key screen's views in public final fields: the toolbar, the title and
 * description texts, and the forgot-key control's layout and its label.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;

public abstract class SecurityKeyBindingBase extends ViewDataBinding {
  public final ConstraintLayout clBtnForgetSecurityKey;

  public final EKTToolbar toolbarEkt;

  public final TextView tvBtnForgetSecurityKey;

  public final TextView tvDescriptionSecurityKey;

  public final TextView tvTitleSecurityKey;

  /**
   * tvBtnForgetSecurityKey, tvDescriptionSecurityKey and tvTitleSecurityKey are all TextViews. A
   * caller must pass them in this order, because a swap would compile.
   */
  protected SecurityKeyBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBtnForgetSecurityKey, EKTToolbar toolbarEkt,
      TextView tvBtnForgetSecurityKey, TextView tvDescriptionSecurityKey,
      TextView tvTitleSecurityKey) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBtnForgetSecurityKey = clBtnForgetSecurityKey;
    this.toolbarEkt = toolbarEkt;
    this.tvBtnForgetSecurityKey = tvBtnForgetSecurityKey;
    this.tvDescriptionSecurityKey = tvDescriptionSecurityKey;
    this.tvTitleSecurityKey = tvTitleSecurityKey;
  }
}
