/*
 * Static setter that stores a ProcessingNavigator in the screenNavigator field of a
 * ProcessingNotificationsActivity, assigning its argument as given.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.activity;

import ObmeVia.navigation2.ProcessingNavigator;

public final class ProcessingNotificationsActivityInjections {
  public static void injectScreenNavigator(final ProcessingNotificationsActivity instance,
      final ProcessingNavigator dependency) {
    instance.screenNavigator = dependency;
  }
}
