package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel;

/**
 * Provides the class names for the ProcessingNotificationsViewModel ViewModel class.
 */
public final class ProcessingNotificationsViewModelClassNames {
/**
 * Retrieves the fully qualified class name for the ProcessingNotificationsViewModel ViewModel class.
 *
 * @return The ProcessingNotificationsViewModel ViewModel class name.
 */
	public static String getViewModelClassName() {
        // The literal must match the ViewModel's package and simple name exactly; renaming or
        // moving that class without updating this string breaks any lookup by name.
        return "mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel.ProcessingNotificationsViewModel";
	}
}
