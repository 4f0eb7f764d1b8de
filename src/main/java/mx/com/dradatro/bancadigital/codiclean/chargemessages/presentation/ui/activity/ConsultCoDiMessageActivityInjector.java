/*
 * Component contract that fills a ConsultCoDiMessageActivity's fields through
 * injectConsultCoDiActivity.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.activity;

public interface ConsultCoDiMessageActivityInjector {
  void injectConsultCoDiActivity(ConsultCoDiMessageActivity activity);
}
