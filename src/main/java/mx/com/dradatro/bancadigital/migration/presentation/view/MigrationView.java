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
}
