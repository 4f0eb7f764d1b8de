/*
 * Component contract that fills the fields of the ConsultQrMessagesFragment imported from the
 * codimvvm package.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment;

import mx.com.dradatro.bancadigital.codimvvm.chargemessages.presentation.ui.fragment.ConsultQrMessagesFragment;
public interface ConsultQrMessagesFragmentInjector {
  void inject(ConsultQrMessagesFragment fragment);
}
