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
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LimitsBlockagesExecuteTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;

import rx.c;

/**
 * Remote calls for movements, statements, cash provision and card locking, each returned as a
 * reactive stream.
 */
public interface MovementsRemoteDataSource {

    /**
     * banks restricts the returned accounts to those banks; isAll is forwarded along with it.
     */
    c<OperationAccountsResponse> getAccountsForTransfer(BaseRequest request, String[] banks, boolean isAll);

    c<CashProvisionMBH1M053TAZResponse> cashProvisionCard(AccountMovementsRequest accountMovementsRequest);

    c<CashProvisionExecuteTDCTAZResponse> cashProvisionCardTAZ(TransferRequest transferRequest);

    c<List<OrdersGenericPOJO>> getOrdersList(int OrdersCode, boolean isLocalStorable);

    /**
     * yearMonth packs year and month into a single int; indicador is boxed and may be null.
     */
    c<List<MovementTAZ>> getMovementsPage(Integer indicador, String cardId, int yearMonth);

    c<List<MovementDetailTAZ>> getMovementDetails(long accountId, String month);

    c<CashProvisionMBH1M053TDCTAZResponse> cashProvisionCardTDC(CardOperationRequest request);

    /**
     * The commission step has its own request and response types, separate from the cash provision
     * execution.
     */
    c<CashProvisionCommissionM055TDCTAZResponse> cashProvisionCardTAZPayCommission(CashProvisionCommissionRequest request);

    /**
     * getPeriodCharges, getStatement and getPeriodPayments share the same key, a period id
     * together with a card id.
     */
    c<MovementPeriodChargesTAZ> getPeriodCharges(long periodId, String cardId);

    c<MovementEdoTAZ> getStatement(long periodId, String cardId);

    c<CashProvisionTAZResponse> requestCashProvisionBasic(AmountRequest request);

    c<MovementPeriodPaymentsTAZ> getPeriodPayments(long periodId, String cardId);

    /**
     * A single movement is identified by its id, the target account and the card together.
     */
    c<MovementDetailTAZ> getMovementDetail(long movementId, String targetAccount, String cardId);

    c<LimitsBlockagesExecuteTAZResponse> lockCardRequest(CardOperationRequest2 cardOperationRequest2);
}
