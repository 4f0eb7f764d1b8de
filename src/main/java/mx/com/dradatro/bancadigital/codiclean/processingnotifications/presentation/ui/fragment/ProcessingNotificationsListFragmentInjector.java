/*
 * Lets Hilt_ProcessingNotificationsListFragment pass the fragment to its component for field
 * injection.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment;

public interface ProcessingNotificationsListFragmentInjector {
  void inject(ProcessingNotificationsListFragment fragment);
}
