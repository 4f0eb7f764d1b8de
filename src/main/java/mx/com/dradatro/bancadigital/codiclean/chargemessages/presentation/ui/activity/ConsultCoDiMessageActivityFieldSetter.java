/*
 * Static helper that stores a ChargeNavigator in the screenNavigator field of a
 * ConsultCoDiMessageActivity, replacing any earlier value.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.activity;

import ObmeVia.navigation3.ChargeNavigator;

public final class ConsultCoDiMessageActivityFieldSetter {
  public static void setCallback(ConsultCoDiMessageActivity target, ChargeNavigator callback) {
    target.screenNavigator = callback;
  }
}
