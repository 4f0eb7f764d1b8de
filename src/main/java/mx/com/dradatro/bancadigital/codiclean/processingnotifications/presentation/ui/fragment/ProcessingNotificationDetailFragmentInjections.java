/*
 * Static setters that put a ProcessingNavigator into screenNavigator and a
 * ProcessingNotificationsFactory into viewFactory on a ProcessingNotificationDetailFragment, each
 * assigning its argument directly, so a null is stored as given.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment;

import ObmeVia.navigation2.ProcessingNavigator;
import ObmeVia.notifications3.ProcessingNotificationsFactory;

public final class ProcessingNotificationDetailFragmentInjections {
  public static void injectScreenNavigator(final ProcessingNotificationDetailFragment instance,
      final ProcessingNavigator dependency) {
    instance.screenNavigator = dependency;
  }

  public static void injectViewFactory(final ProcessingNotificationDetailFragment instance,
      final ProcessingNotificationsFactory dependency) {
    instance.viewFactory = dependency;
  }
}
