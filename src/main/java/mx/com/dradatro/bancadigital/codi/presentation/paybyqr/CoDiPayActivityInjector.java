/*
 * Contract the component implements so CoDiPayActivityBase can inject a CoDiPayActivity.
 */
package mx.com.dradatro.bancadigital.codi.presentation.paybyqr;

public interface CoDiPayActivityInjector {
  void injectCoDiPayActivity(CoDiPayActivity activity);
}
