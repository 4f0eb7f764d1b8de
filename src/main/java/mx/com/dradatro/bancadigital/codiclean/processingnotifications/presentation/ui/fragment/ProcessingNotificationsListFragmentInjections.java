/*
 * Static setters that store a ProcessingNavigator in screenNavigator and a
 * ProcessingNotificationsFactory in viewFactory on a ProcessingNotificationsListFragment, each
 * assigning its argument directly, so a null is kept as given.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment;

import ObmeVia.navigation2.ProcessingNavigator;
import ObmeVia.notifications3.ProcessingNotificationsFactory;

public final class ProcessingNotificationsListFragmentInjections {
  public static void injectScreenNavigator(final ProcessingNotificationsListFragment instance,
      final ProcessingNavigator dependency) {
    instance.screenNavigator = dependency;
  }

  public static void injectViewFactory(final ProcessingNotificationsListFragment instance,
      final ProcessingNotificationsFactory dependency) {
    instance.viewFactory = dependency;
  }
}
