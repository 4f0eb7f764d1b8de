package ObmeVia.sendmoney4;

import ObmeVia.background.IoScheduler;
import ObmeVia.dapp.DappPaymentEnvelope;
import ObmeVia.dapp.ResponsePaymentServiceDappTaz;
import ObmeVia.dapp.TravelPayRequest;
import ObmeVia.gateway.TransferGateway;
import ObmeVia.gateway.TransferGatewayImpl;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.subscription.SubscriptionFactory;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAmountData;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.PaymentRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;
import mx.com.dradatro.bancadigital.utils.ErrorResponse;
import mx.com.dradatro.bancadigital.utils.Result;
import mx.com.dradatro.bancadigital.utils.ServiceCallback;

import rx.i;
import rx.j;

/**
 * Runs gateway calls on the IO scheduler and delivers results on the main scheduler.
 */
public class SendMoneyRepository implements SendMoneyService {

    private final TransferGateway accountsApi;
    /**
     * Starts as an empty subscription; each subscriber-based call replaces it, so only the latest
     * one is held.
     */
    private j subscription = SubscriptionFactory.empty();

    public SendMoneyRepository(SessionDataRepository sessionDataRepository) {
        this.accountsApi = new TransferGatewayImpl(sessionDataRepository);
    }

    @Override
    public void transferMoney(String nameDestinationAccount, String inputInstitution, String institution, String convinationKeyMd5, boolean visualToken,
                              String token, ServiceCallback serviceCallback) {
        // The subscription of callback-based calls is not stored, so it cannot be cancelled
        // through this class.
        accountsApi.transferMoney(nameDestinationAccount, inputInstitution, institution, convinationKeyMd5, visualToken, token)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .f0(result -> {
                    // Operation code 0 means success; any other code is passed as a failure
                    // carrying the server description and folio.
                    if (result.getCodigoOperacion() == 0) {
                        serviceCallback.onSuccess(new Result.Success<>(result));
                    }else{
                        serviceCallback.onFail(new Result.Fail<>(new ErrorResponse(result.getDescripcion(),result.getFolio())));
                    }
                },exception -> serviceCallback.onError(new Result.Error(exception)));
    }

    @Override
    public void loadAccounts(i<TransferResponse> subscriber, SendMoneyRequest sendMoneyRequest) {
        // Assigning here drops the reference to any previous subscription without unsubscribing
        // it.
        subscription = accountsApi.loadAccounts(sendMoneyRequest)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }

    @Override
    public void validateTransfer(String keyMd5, String token1, String token2, String originAccount,
                                 ServiceCallback serviceCallback) {
        // Same success/failure split as transferMoney: code 0 succeeds, others fail with
        // description and folio.
        accountsApi.validateTransfer(keyMd5, token1, token2, originAccount)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .f0(result -> {
                    if (result.getCodigoOperacion() == 0) {
                        serviceCallback.onSuccess(new Result.Success<>(result));
                    }else{
                        serviceCallback.onFail(new Result.Fail<>(new ErrorResponse(result.getDescripcion(),result.getFolio())));
                    }
                },exception -> serviceCallback.onError(new Result.Error(exception)));
    }

    @Override
    public void fetchProducts(i<DappPaymentEnvelope> subscriber, PaymentRequest sendMoneyRequest) {
        // Result goes straight to the subscriber with no mapping or code check.
        subscription = accountsApi.fetchProducts(sendMoneyRequest)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }

    @Override
    public void fetchTransferData(i<UnitOrderDetail> subscriber, TransferRequest transferRequest) {
        subscription = accountsApi.fetchTransferData(transferRequest)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }

    @Override
    public void fetchHistory(i<ResponsePaymentServiceDappTaz> subscriber, TravelPayRequest travelPayRequest) {
        subscription = accountsApi.fetchHistory(travelPayRequest)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }

    @Override
    public void fetchStatus(i<OperationAmountData> subscriber, TransferRequest t) {
        // Overwrites the held subscription, like the other subscriber-based calls.
        subscription = accountsApi.fetchStatus(t)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }
}
