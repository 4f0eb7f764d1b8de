/*
 * Static setters that assign a ChargeNavigator to screenNavigator and a ChargeViewFactory to
 * viewFactory on a ConsultQrFragment, replacing earlier values.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment;

import ObmeVia.navigation3.ChargeNavigator;
import ObmeVia.chargeview.ChargeViewFactory;

public final class ConsultQrFragmentFieldSetter {
  public static void setFirstCallback(ConsultQrFragment target, ChargeNavigator callback) {
    target.screenNavigator = callback;
  }

  public static void setSecondCallback(ConsultQrFragment target, ChargeViewFactory callback) {
    target.viewFactory = callback;
  }
}
