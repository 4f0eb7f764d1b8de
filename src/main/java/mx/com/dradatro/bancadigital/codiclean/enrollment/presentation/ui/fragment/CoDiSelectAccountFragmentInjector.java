/*
 * Implemented by the component; CoDiSelectAccountFragmentHiltBase casts generatedComponent() to
 * it.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

public interface CoDiSelectAccountFragmentInjector {
  void inject(CoDiSelectAccountFragment fragment);
}
