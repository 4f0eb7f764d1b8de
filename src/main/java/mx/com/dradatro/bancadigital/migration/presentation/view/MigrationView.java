package mx.com.dradatro.bancadigital.migration.presentation.view;

import net.grandcentrix.thirtyinch.TiView;

/**
 * Calls the presenter makes to switch between the form, the loading state and a message dialog.
 */
public interface MigrationView extends TiView {
    void showLoadingView();

    void showDialogMessage();

    void showFormView();

    void hideLoadingView();

    /** The phone number was registered (result code 0). */
    void onPhoneNumberSent();

    /** Registering the phone number failed; the presenter has already shown the reason. */
    void onPhoneNumberSendFailed();
}
