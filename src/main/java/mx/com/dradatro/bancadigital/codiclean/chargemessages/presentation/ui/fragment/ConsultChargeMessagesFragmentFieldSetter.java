/*
 * Static setters that put a ChargeNavigator into screenNavigator and a ChargeViewFactory into
 * viewFactory on a ConsultChargeMessagesFragment. Each one overwrites its field without any check.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment;

import ObmeVia.navigation3.ChargeNavigator;
import ObmeVia.chargeview.ChargeViewFactory;

public final class ConsultChargeMessagesFragmentFieldSetter {
  public static void setFirstCallback(ConsultChargeMessagesFragment target,
      ChargeNavigator callback) {
    target.screenNavigator = callback;
  }

  public static void setSecondCallback(ConsultChargeMessagesFragment target,
      ChargeViewFactory callback) {
    target.viewFactory = callback;
  }
}
