/*
 * Static setters that write a CodiNavigator to navigate and a CoDiViewFactory to viewFactory; each
 * call overwrites the previous value.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

import ObmeVia.codinavigation.CodiNavigator;
import ObmeVia.codiview.CoDiViewFactory;

public final class CoDiAccountSummaryFragmentInjection {
  public static void setPrimaryListener(CoDiAccountSummaryFragment instance, CodiNavigator primaryListener) {
    instance.navigate = primaryListener;
  }

  public static void setSecondaryListener(CoDiAccountSummaryFragment instance, CoDiViewFactory secondaryListener) {
    instance.viewFactory = secondaryListener;
  }
}
