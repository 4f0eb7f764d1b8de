/*
 * Implemented by the component; CoDiRegisterActivityHiltBase casts generatedComponent() to it.
 */
package mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.activity;

public interface CoDiRegisterActivityInjector {
  void injectCoDiRegisterActivity(CoDiRegisterActivity activity);
}
