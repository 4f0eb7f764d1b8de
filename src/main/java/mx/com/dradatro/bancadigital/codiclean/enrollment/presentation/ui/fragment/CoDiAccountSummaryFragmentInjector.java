/*
 * Implemented by the component; CoDiAccountSummaryFragmentHiltBase casts generatedComponent() to
 * it.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

public interface CoDiAccountSummaryFragmentInjector {
  void inject(CoDiAccountSummaryFragment fragment);
}
