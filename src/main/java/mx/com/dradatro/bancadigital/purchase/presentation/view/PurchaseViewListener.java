/*
 * Callback interface whose two default methods throw UnsupportedOperationException, so
 * implementers must override every method they expect callers to invoke.
 */
package mx.com.dradatro.bancadigital.purchase.presentation.view;

public interface PurchaseViewListener {

    default void showMessage(String message) {
        throw new UnsupportedOperationException();
    }

    default void onCode(int code) {
        throw new UnsupportedOperationException();
    }

}
