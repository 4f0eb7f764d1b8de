package mx.com.dradatro.bancadigital.movements.repository;

import java.util.List;

import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.movements.model.Movement;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountSummaryResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationQuery;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferDetail;

import rx.c;

/**
 * Reactive queries over account movements and orders; each method returns a stream instead of a
 * ready result.
 */
public interface MovementsListRepository {

    c<AccountSummaryResponse> getMovementSummary(int folioId, String month, String year);

    c<TransferDetail> getAccountInfo(OperationQuery request);

    /**
     * isLocalStorable is passed through to the implementation together with the order code.
     */
    c<List<OrdersGenericPOJO>> getOrders(int orderCode, boolean isLocalStorable);

    c<List<Movement>> getMovementsByAccount(int orderCode, String accountNumber);

    c<List<Movement>> getMovementsByPeriod(long accountNumber, String month);

    c<List<Movement>> getMovementsByDate(String accountNumber);

    c<List<Movement>> getMovementsByReference(String accountNumber);

    /**
     * getFilteredMovements and getPagedMovements take the same arguments; isAnotherCard switches
     * between the user's own card and a different one.
     */
    c<List<Movement>> getFilteredMovements(int accountNumber, String month, boolean isAnotherCard);

    c<List<Movement>> getPagedMovements(int accountNumber, String month, boolean isAnotherCard);

    c<List<Movement>> getMovementsByType(int accountNumber, String month);

    c<List<Movement>> getMovementsSummary(int accountType, String cardId);

    c<List<Movement>> getMovementsExport(int accountNumber, String month);
}
