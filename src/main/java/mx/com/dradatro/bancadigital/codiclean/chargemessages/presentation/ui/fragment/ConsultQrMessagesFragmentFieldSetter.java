/*
 * Static setters for a ConsultQrMessagesFragment from the codimvvm package. One puts a
 * ChargeNavigator into screenNavigator and the other a ChargeViewFactory into viewFactory, each
 * replacing any earlier value.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment;

import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.ConsultQrMessagesFragment;
import ObmeVia.navigation3.ChargeNavigator;
import ObmeVia.chargeview.ChargeViewFactory;

public final class ConsultQrMessagesFragmentFieldSetter {
  public static void setFirstCallback(ConsultQrMessagesFragment target, ChargeNavigator callback) {
    target.screenNavigator = callback;
  }

  public static void setSecondCallback(ConsultQrMessagesFragment target,
      ChargeViewFactory callback) {
    target.viewFactory = callback;
  }
}
