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

    void submitRequest(OperationQuery operationQuery, rx.Subscriber<TransferDetail> subscriber);
}
