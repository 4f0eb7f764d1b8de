/*
 * Declares the read side for an account's movements: a month summary, a transfer's detail, orders,
 * and movement lists looked up by account, period, date, reference, type or card. Every method
 * hands back its result through an RxJava 1 Observable, so callers get the data, or an error, by
 * subscribing.
 */
package mx.com.dradatro.bancadigital.movements.repository;

import java.util.List;

import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.movements.model.Movement;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountSummaryResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationQuery;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferDetail;

import rx.Observable;

public interface MovementsListRepository {

    Observable<AccountSummaryResponse> getMovementSummary(int folioId, String month, String year);

    Observable<TransferDetail> getAccountInfo(OperationQuery request);

    Observable<List<OrdersGenericPOJO>> getOrders(int orderCode, boolean isLocalStorable);

    Observable<List<Movement>> getMovementsByAccount(int orderCode, String accountNumber);

    /**
     * The account number is a long here, while the sibling lookups take it as a String or an int,
     * so callers convert to each method's declared type.
     */
    Observable<List<Movement>> getMovementsByPeriod(long accountNumber, String month);

    Observable<List<Movement>> getMovementsByDate(String accountNumber);

    Observable<List<Movement>> getMovementsByReference(String accountNumber);

    Observable<List<Movement>> getFilteredMovements(int accountNumber, String month, boolean isAnotherCard);

    Observable<List<Movement>> getPagedMovements(int accountNumber, String month, boolean isAnotherCard);

    Observable<List<Movement>> getMovementsByType(int accountNumber, String month);

    Observable<List<Movement>> getMovementsSummary(int accountType, String cardId);

    Observable<List<Movement>> getMovementsExport(int accountNumber, String month);
}
