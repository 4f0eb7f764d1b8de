package mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.viewmodel;

import dagger.internal.Preconditions;
import ObmeVia.supplier.Supplier;

/**
 * Supplies a name for the ProcessingNotificationsViewModel ViewModel class.
 */
public final class ProcessingNotificationsViewModelNameProvider implements Supplier {
	@Override
	public String get() {
		return getViewModelName();
	}

	/**
	 * Retrieves the name associated with the ProcessingNotificationsViewModel ViewModel class.
	 *
	 * @return The ProcessingNotificationsViewModel ViewModel class name.
	 */
	public static String getViewModelName() {
		// Returns the class name after Preconditions.checkNotNullFromProvides, so a null name
		// fails here rather than at first use.
		return Preconditions.checkNotNullFromProvides(ProcessingNotificationsViewModelClassNames.getViewModelClassName());
	}
}
