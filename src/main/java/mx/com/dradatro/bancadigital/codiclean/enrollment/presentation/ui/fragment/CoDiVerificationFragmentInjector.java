/*
 * Implemented by the component; CoDiVerificationFragmentHiltBase casts generatedComponent() to it.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

public interface CoDiVerificationFragmentInjector {
  void inject(CoDiVerificationFragment fragment);
}
