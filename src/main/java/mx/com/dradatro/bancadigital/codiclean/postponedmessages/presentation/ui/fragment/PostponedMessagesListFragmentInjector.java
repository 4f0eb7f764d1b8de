/*
 * Lets Hilt_PostponedMessagesListFragment pass the fragment to its component for field injection.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment;

public interface PostponedMessagesListFragmentInjector {
  void inject(PostponedMessagesListFragment fragment);
}
