/*
 * Static setters that write a CodiNavigator to navigate and a CoDiViewFactory to viewFactory; each
 * call overwrites the earlier value.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

import ObmeVia.codinavigation.CodiNavigator;
import ObmeVia.codiview.CoDiViewFactory;

public final class CoDiSelectAccountFragmentInjection {
  public static void setPrimaryListener(CoDiSelectAccountFragment instance, CodiNavigator primaryListener) {
    instance.navigate = primaryListener;
  }

  public static void setSecondaryListener(CoDiSelectAccountFragment instance, CoDiViewFactory secondaryListener) {
    instance.viewFactory = secondaryListener;
  }
}
