/*
 * Declares the remote calls behind movements and card operations: accounts eligible for a
 * transfer, orders, movement pages and details, a period's charges, payments and statement, and
 * several cash provision, commission and limits or blockages requests. Each call takes a request
 * object or plain identifiers and returns an RxJava 1 Observable of the typed response, so results
 * and failures reach the caller only through its subscription. The interface itself holds no state
 * and enforces no order between calls.
 */
package mx.com.dradatro.bancadigital.movements.repository;

import ObmeVia.model6.BaseRequest;

import java.util.List;

import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementEdoTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodChargesTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodPaymentsTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountMovementsRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AmountRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest2;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LimitsBlockagesExecuteTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.FreeFieldRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;

import rx.Observable;

public interface MovementsRemoteDataSource {

    Observable<OperationAccountsResponse> getAccountsForTransfer(BaseRequest request, String[] banks, boolean isAll);

    Observable<CashProvisionMBH1M053TAZResponse> requestCashProvision(FreeFieldRequest request);

    Observable<CashProvisionExecuteTDCTAZResponse> executeCashProvision(TransferRequest transferRequest);

    Observable<List<OrdersGenericPOJO>> getOrdersList(int OrdersCode, boolean isLocalStorable);

    /**
     * indicador is a boxed Integer, so null is a legal argument here, unlike the int parameters
     * elsewhere; yearMonth is a single int rather than separate month and year values.
     */
    Observable<List<MovementTAZ>> getMovementsPage(Integer indicador, String cardId, int yearMonth);

    Observable<List<MovementDetailTAZ>> getMovementDetails(long accountId, String month);

    Observable<CashProvisionMBH1M053TDCTAZResponse> cashProvisionCard(AccountMovementsRequest accountMovementsRequest);

    Observable<CashProvisionCommissionM055TDCTAZResponse> requestCommission(CardOperationRequest request);

    /**
     * getPeriodCharges, getStatement and getPeriodPayments share the same periodId and cardId
     * pair, so one period and card can be passed to all three.
     */
    Observable<MovementPeriodChargesTAZ> getPeriodCharges(long periodId, String cardId);

    Observable<MovementEdoTAZ> getStatement(long periodId, String cardId);

    Observable<CashProvisionTAZResponse> requestCashProvisionBasic(AmountRequest request);

    Observable<MovementPeriodPaymentsTAZ> getPeriodPayments(long periodId, String cardId);

    /**
     * Unlike getMovementDetails, which yields a list for an account and month, this returns one
     * detail chosen by movement id, target account and card.
     */
    Observable<MovementDetailTAZ> getMovementDetail(long movementId, String targetAccount, String cardId);

    Observable<LimitsBlockagesExecuteTAZResponse> executeLimitsBlockages(CardOperationRequest2 cardOperationRequest2);
}
