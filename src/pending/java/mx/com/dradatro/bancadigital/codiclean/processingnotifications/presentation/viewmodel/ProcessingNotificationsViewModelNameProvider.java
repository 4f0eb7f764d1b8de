package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel;

import ObmeVia.helpers.DatabaseHelper;
import ObmeVia.supplier.Supplier;

/**
 * Supplies a name for the ProcessingNotificationsViewModel ViewModel class.
 */
public final class ProcessingNotificationsViewModelNameProvider implements Supplier {
	/**
	 * Retrieves the name associated with the ProcessingNotificationsViewModel ViewModel class.
	 *
	 * @return The ProcessingNotificationsViewModel ViewModel class name.
	 */
	public static String getViewModelName() {
		// Returns whatever DatabaseHelper.transform produces from the class name, so the result
		// need not equal the plain fully qualified name.
		return DatabaseHelper.transform(ProcessingNotificationsViewModelClassNames.getViewModelClassName());
	}
}
