/*
 * Static setters that store a CodiNavigator and a CoDiViewFactory on the given
 * CoDiVerificationFragment; the fields are written directly with no check of the arguments, and a
 * repeat call overwrites them.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

import ObmeVia.codinavigation.CodiNavigator;
import ObmeVia.codiview.CoDiViewFactory;

/**
 * The navigator field of the fragment is named navigate.
 */
public final class CoDiVerificationFragmentInjection {
  public static void setPrimaryListener(CoDiVerificationFragment instance, CodiNavigator primaryListener) {
    instance.navigate = primaryListener;
  }

  public static void setSecondaryListener(CoDiVerificationFragment instance, CoDiViewFactory secondaryListener) {
    instance.viewFactory = secondaryListener;
  }
}
