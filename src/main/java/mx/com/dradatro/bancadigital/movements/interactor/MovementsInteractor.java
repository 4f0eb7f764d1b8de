package mx.com.dradatro.bancadigital.movements.interactor;

import java.util.List;

import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.movements.model.Movement;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountSummaryResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationQuery;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferDetail;

/**
 * All fetch methods deliver results through the given subscriber except fetchStatement, which
 * returns an unsubscribed stream for the caller to schedule.
 */
public interface MovementsInteractor {
    void fetchMovementsByAccount(long id, String value, rx.Subscriber<List<Movement>> subscriber);

    void fetchMovementsByPeriod(String value, rx.Subscriber<List<Movement>> subscriber);

    void fetchMovementsByType(int index, String value, rx.Subscriber<List<Movement>> subscriber);

    void fetchMovementsFiltered(int index, String value, boolean flag, rx.Subscriber<List<Movement>> subscriber);

    void fetchMovementsPage(int index, String value, boolean flag, rx.Subscriber<List<Movement>> subscriber);

    void fetchOrders(int index, boolean flag, rx.Subscriber<List<OrdersGenericPOJO>> subscriber);

    void fetchMovementsBySearch(String value, rx.Subscriber<List<Movement>> subscriber);

    void fetchMovementsDaily(int index, String value, rx.Subscriber<List<Movement>> subscriber);

    void fetchMovementsMonthly(int index, String value, rx.Subscriber<List<Movement>> subscriber);

    void fetchMovementsYearly(int index, String value, rx.Subscriber<List<Movement>> subscriber);

    /**
     * Unlike the other methods, no scheduler is applied here.
     */
    rx.Observable<AccountSummaryResponse> fetchStatement(int index, String value, String secondValue);

    void showMessage(String message);

    /** A failed response's message (description and folio), shown like any other message. */
    default void showError(String message) {
        showMessage(message);
    }

    void submitRequest(OperationQuery operationQuery, rx.Subscriber<TransferDetail> subscriber);

    // The movement loads under the names the movements presenter (MovementsPresenter3) uses.

    /** Savings-box movements of an account (fetchMovementsFiltered). */
    default void getMovements(int accountType, String account, boolean isSimple, rx.Subscriber<List<Movement>> subscriber) {
        fetchMovementsFiltered(accountType, account, isSimple, subscriber);
    }

    /** Movements of an account or card for a month, not yet subscribed (fetchStatement). */
    default rx.Observable<AccountSummaryResponse> getAccountSummary(int accountType, String account, String month) {
        return fetchStatement(accountType, account, month);
    }

    /** Dollar purchase history of an account (fetchMovementsMonthly). */
    default void getOperationMovements(int accountType, String account, rx.Subscriber<List<Movement>> subscriber) {
        fetchMovementsMonthly(accountType, account, subscriber);
    }

    /** Movements of a credit product's card (fetchMovementsByAccount). */
    default void getCardMovements(long productId, String card, rx.Subscriber<List<Movement>> subscriber) {
        fetchMovementsByAccount(productId, card, subscriber);
    }

    /** Dollar sale history of an account (fetchMovementsYearly). */
    default void getAccountMovements(int accountType, String account, rx.Subscriber<List<Movement>> subscriber) {
        fetchMovementsYearly(accountType, account, subscriber);
    }

    /** Movements of a socio or special account (fetchMovementsPage). */
    default void getFilteredMovements(int accountType, String account, boolean isSpecial, rx.Subscriber<List<Movement>> subscriber) {
        fetchMovementsPage(accountType, account, isSpecial, subscriber);
    }

    /** Movements of an investment account (fetchMovementsByPeriod). */
    default void getMovementsById(String account, rx.Subscriber<List<Movement>> subscriber) {
        fetchMovementsByPeriod(account, subscriber);
    }

    /** Movements of an account by its number (fetchMovementsByType). */
    default void getEndpointMovements(int accountType, String account, rx.Subscriber<List<Movement>> subscriber) {
        fetchMovementsByType(accountType, account, subscriber);
    }

    /** Movements of a card by its number (fetchMovementsDaily). */
    default void getSecondaryEndpointMovements(int accountType, String card, rx.Subscriber<List<Movement>> subscriber) {
        fetchMovementsDaily(accountType, card, subscriber);
    }

    /** Movements of a corporate card (fetchMovementsBySearch). */
    default void getEndpointMovementsWithoutType(String card, rx.Subscriber<List<Movement>> subscriber) {
        fetchMovementsBySearch(card, subscriber);
    }

    /** Orders of a product (fetchOrders). */
    default void getOrders(int productId, boolean isDebt, rx.Subscriber<List<OrdersGenericPOJO>> subscriber) {
        fetchOrders(productId, isDebt, subscriber);
    }
}
