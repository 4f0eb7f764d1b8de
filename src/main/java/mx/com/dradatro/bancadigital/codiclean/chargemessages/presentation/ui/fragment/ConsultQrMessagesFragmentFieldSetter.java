package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment;

import ObmeVia.navigation.ChargeNavigator;
import ObmeVia.secondarynavigation.SecondaryNavigator;

/**
 * Writes package-visible fields directly, so the fragment must keep them reachable from this
 * package.
 */
public final class ConsultQrMessagesFragmentFieldSetter {
  public static void setFirstCallback(ConsultQrMessagesFragment target, ChargeNavigator callback) {
    target.screenNavigator = callback;
  }

  /**
   * The SecondaryNavigator goes into viewFactory.
   */
  public static void setSecondCallback(ConsultQrMessagesFragment target,
      SecondaryNavigator callback) {
    target.viewFactory = callback;
  }
}
