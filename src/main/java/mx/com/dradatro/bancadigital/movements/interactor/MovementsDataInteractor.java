/*
 * Declares the asynchronous movement, cash-provision, limits and send-account calls. Every method
 * except getSelectedAccounts returns nothing and hands its result to the rx.Subscriber it is
 * given, so results arrive only through that subscriber. The cash-provision and limits calls take
 * the subscriber first and a typed request second, while the movement, period and order queries
 * take identifiers first and the subscriber near the end. Several response types here are the ones
 * that this package's Func1 mappers cast to and pass through.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.model6.BaseRequest;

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
import mx.com.dradatro.bancadigital.movements.model.movmentsService.FreeFieldRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LimitsBlockagesExecuteTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountsData;

public interface MovementsDataInteractor {
    void executeLimitsBlockages(rx.Subscriber<LimitsBlockagesExecuteTAZResponse> subscriber, CardOperationRequest2 cardOperationRequest2);

    void fetchCashProvisionCommission(rx.Subscriber<CashProvisionCommissionM055TDCTAZResponse> subscriber, CardOperationRequest cardOperationRequest);

    void fetchCashProvisionExecute(rx.Subscriber<CashProvisionExecuteTDCTAZResponse> subscriber, TransferRequest transferRequest);

    /**
     * The TAZ and TDCTAZ variants differ in request type: FreeFieldRequest here and
     * AccountMovementsRequest for the Tdc call. Their response types match Mbh1m053ResponseMapper
     * and Mbh1m053TdcResponseMapper.
     */
    void fetchCashProvisionMbh(rx.Subscriber<CashProvisionMBH1M053TAZResponse> subscriber, FreeFieldRequest freeFieldRequest);

    void fetchCashProvisionMbhTdc(rx.Subscriber<CashProvisionMBH1M053TDCTAZResponse> subscriber, AccountMovementsRequest accountMovementsRequest);

    /**
     * The single-detail lookup takes two strings and yields one MovementDetailTAZ, while
     * fetchMovementDetails takes one string and yields a list.
     */
    void fetchMovementDetail(long id, String value, String secondValue, rx.Subscriber<MovementDetailTAZ> subscriber);

    void fetchMovementDetails(long id, String value, rx.Subscriber<List<MovementDetailTAZ>> subscriber);

    /**
     * Here the subscriber sits between the string and the trailing int, unlike the other queries,
     * so argument order must be checked at each call.
     */
    void fetchMovements(Integer number, String value, rx.Subscriber<List<MovementTAZ>> subscriber, int index);

    void fetchOrders(int index, boolean flag, rx.Subscriber<List<OrdersGenericPOJO>> subscriber);

    void fetchPeriodCharges(long id, String value, rx.Subscriber<MovementPeriodChargesTAZ> subscriber);

    void fetchPeriodPayments(long id, String value, rx.Subscriber<MovementPeriodPaymentsTAZ> subscriber);

    void fetchPeriodStatement(long id, String value, rx.Subscriber<MovementEdoTAZ> subscriber);

    void fetchSendAccounts(rx.Subscriber<AccountsData> subscriber, BaseRequest baseRequest, boolean flag, boolean secondFlag, AccountProduct accountProduct);

    /**
     * The only synchronous member; it returns the list directly instead of through a subscriber.
     */
    ArrayList<String> getSelectedAccounts();

    void fetchCashProvision(rx.Subscriber<CashProvisionTAZResponse> subscriber, AmountRequest amountRequest);
}
