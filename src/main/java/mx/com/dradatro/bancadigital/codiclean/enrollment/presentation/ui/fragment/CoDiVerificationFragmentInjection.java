package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

import ObmeVia.codinavigation.CodiNavigator;
import ObmeVia.codiview.ViewFactory;

/**
 * The navigator field is named navigator here, not navigate as in the other enrollment fragments.
 */
public final class CoDiVerificationFragmentInjection {
  public static void setPrimaryListener(CoDiVerificationFragment instance, CodiNavigator primaryListener) {
    instance.navigator = primaryListener;
  }

  public static void setSecondaryListener(CoDiVerificationFragment instance, ViewFactory secondaryListener) {
    instance.viewFactory = secondaryListener;
  }
}
