/*
 * Abstract binding for one notification status row, inflated from item_notification_status_order.
 * The inflate overloads build it through ViewDataBinding, the short form using the default binding
 * component. setOrder is left to the subclass, and setNotification forwards to it, so both names
 * mark the binding dirty the same way.
 */
package ObmeVia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ObmeVia.notifications2.EKTNotificationStatusOrder;
import mx.com.dradatro.bazdigitalmovil.R;

public abstract class NotificationStatusBinding extends ViewDataBinding {
  protected EKTNotificationStatusOrder mOrder;

  protected NotificationStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static NotificationStatusBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationStatusBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while this layout's binding class extends NotificationStatusBinding.
    return (NotificationStatusBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_notification_status_order, root, attachToRoot, component);
  }

  public abstract void setOrder(EKTNotificationStatusOrder Order);

  /** The row's notification, as the notification list names the order variable. */
  public EKTNotificationStatusOrder getNotification() {
    return mOrder;
  }

  /**
   * Goes through setOrder rather than writing mOrder, so the subclass also sets its flag and
   * requests a rebind.
   */
  public void setNotification(EKTNotificationStatusOrder notification) {
    setOrder(notification);
  }
}
