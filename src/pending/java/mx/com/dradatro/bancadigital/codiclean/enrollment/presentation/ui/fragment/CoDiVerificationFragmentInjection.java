package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

import ObmeVia.codinavigation.CodiNavigator;
import ObmeVia.codiview.CoDiViewFactory;

/**
 * The navigator field is named navigator here, not navigate as in the other enrollment fragments.
 */
public final class CoDiVerificationFragmentInjection {
  public static void setPrimaryListener(CoDiVerificationFragment instance, CodiNavigator primaryListener) {
    instance.navigator = primaryListener;
  }

  public static void setSecondaryListener(CoDiVerificationFragment instance, CoDiViewFactory secondaryListener) {
    instance.viewFactory = secondaryListener;
  }
}
