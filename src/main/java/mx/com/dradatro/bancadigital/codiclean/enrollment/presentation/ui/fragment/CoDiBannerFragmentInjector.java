/*
 * Implemented by the component; CoDiBannerFragmentHiltBase casts generatedComponent() to it.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment;

public interface CoDiBannerFragmentInjector {
  void inject(CoDiBannerFragment fragment);
}
