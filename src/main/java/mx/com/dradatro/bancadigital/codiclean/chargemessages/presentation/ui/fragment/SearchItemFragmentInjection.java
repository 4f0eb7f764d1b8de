/*
 * Static setters that assign a ChargeNavigator to screenNavigator and a ChargeViewFactory to
 * viewFactory on a SearchItemFragment; a repeat call overwrites the previous value.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment;

import ObmeVia.navigation3.ChargeNavigator;
import ObmeVia.chargeview.ChargeViewFactory;

public final class SearchItemFragmentInjection {
  public static void setPrimaryListener(SearchItemFragment instance, ChargeNavigator primaryListener) {
    instance.screenNavigator = primaryListener;
  }

  public static void setSecondaryListener(SearchItemFragment instance, ChargeViewFactory secondaryListener) {
    instance.viewFactory = secondaryListener;
  }
}
