/*
 * Declares the single method that injects a SearchItemFragment instance.
 */
package mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment;

public interface SearchItemFragmentInjector {
  void inject(SearchItemFragment fragment);
}
