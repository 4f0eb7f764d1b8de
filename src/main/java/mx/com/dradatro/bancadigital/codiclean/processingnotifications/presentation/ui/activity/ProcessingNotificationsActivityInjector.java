/*
 * Lets Hilt_ProcessingNotificationsActivity pass the activity to its component through
 * injectProcessingActivity.
 */
package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.activity;

public interface ProcessingNotificationsActivityInjector {
  void injectProcessingActivity(ProcessingNotificationsActivity activity);
}
