/*
 * Component contract whose inject fills a ConsultChargeMessagesFragment's fields.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment;

public interface ConsultChargeMessagesFragmentInjector {
  void inject(ConsultChargeMessagesFragment fragment);
}
