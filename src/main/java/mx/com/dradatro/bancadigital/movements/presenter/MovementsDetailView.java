/*
 * Declares the movement-detail screen contract as a TiView whose methods all have default bodies.
 * Four of the defaults throw UnsupportedOperationException, so an implementing view must override
 * whichever of them its presenter calls. The dialog and info defaults silently do nothing.
 */
package mx.com.dradatro.bancadigital.movements.presenter;

import mx.com.dradatro.bancadigital.movements.model.TransferDetails;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferDetail;

import net.grandcentrix.thirtyinch.TiView;

public interface MovementsDetailView  extends TiView {
    enum DisplayView {
        FORM_VIEW,
        LOADING_VIEW
    }
    default void showMovement(TransferDetails transferDetails, int operationType) {
        throw new UnsupportedOperationException();

    }
    default void showMovementDetail(TransferDetail transferDetail) {
        throw new UnsupportedOperationException();

    }
    default void showDialog(String title, String message) {
    }
    default void showInfo(String title, String message) {
    }
    default void showMessage(String message) {
        throw new UnsupportedOperationException();

    }
    default void switchView(DisplayView view) {
        throw new UnsupportedOperationException();

    }
}
