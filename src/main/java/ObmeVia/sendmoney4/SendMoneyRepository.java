/*
 * Wraps TransferGateway calls for the money-transfer flow, running each on the io scheduler and
 * delivering on the Android main thread. Two styles coexist. transferMoney and validateTransfer
 * subscribe internally and translate the result into a ServiceCallback, while the other five
 * methods pass the caller's Subscriber straight to the stream and record the Subscription in a
 * shared field. In the callback style, operation code 0 means success, any other code is a
 * business failure, and a stream error is a third outcome.
 */
package ObmeVia.sendmoney4;

import rx.schedulers.Schedulers;
import ObmeVia.dapp.DappPaymentEnvelope;
import ObmeVia.dapp.ResponsePaymentServiceDappTaz;
import ObmeVia.dapp.TravelPayRequest;
import ObmeVia.gateway.TransferGateway;
import ObmeVia.gateway.TransferGatewayImpl;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.session.SessionDataRepository;
import rx.subscriptions.Subscriptions;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAmountData;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.PaymentRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;
import mx.com.dradatro.bancadigital.utils.ErrorResponse;
import mx.com.dradatro.bancadigital.utils.Result2;
import mx.com.dradatro.bancadigital.utils.ServiceCallback;

import rx.Subscriber;
import rx.Subscription;

public class SendMoneyRepository implements SendMoneyService {

    private final TransferGateway accountsApi;
    /**
     * Replaced by each Subscriber-based call, so it refers only to the latest of those pipelines;
     * the two callback methods do not touch it.
     */
    private Subscription subscription = Subscriptions.empty();

    public SendMoneyRepository(SessionDataRepository sessionDataRepository) {
        this.accountsApi = new TransferGatewayImpl(sessionDataRepository);
    }

    @Override
    public void transferMoney(String nameDestinationAccount, String inputInstitution, String institution, String convinationKeyMd5, boolean visualToken,
                              String token, ServiceCallback serviceCallback) {
        accountsApi.transferMoney(nameDestinationAccount, inputInstitution, institution, convinationKeyMd5, visualToken, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A code of 0 wraps the whole response in Result2.Success. Otherwise the
                    // description and folio are packed into an ErrorResponse for onFail, so
                    // callers can show the server message without the full response.
                    if (result.getCodigoOperacion() == 0) {
                        serviceCallback.onSuccess(new Result2.Success<>(result));
                    }else{
                        serviceCallback.onFail(new Result2.Fail<>(new ErrorResponse(result.getDescripcion(),result.getFolio())));
                    }
                },exception -> serviceCallback.onError(new Result2.Error(exception)));
    }

    @Override
    public void loadAccounts(Subscriber<TransferResponse> subscriber, SendMoneyRequest sendMoneyRequest) {
        // Nothing is translated here: the subscriber receives the raw response and any exception
        // directly through onNext and onError.
        subscription = accountsApi.loadAccounts(sendMoneyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void validateTransfer(String keyMd5, String token1, String token2, String originAccount,
                                 ServiceCallback serviceCallback) {
        // Uses the same three-way routing as transferMoney, applied to the validation response.
        accountsApi.validateTransfer(keyMd5, token1, token2, originAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCodigoOperacion() == 0) {
                        serviceCallback.onSuccess(new Result2.Success<>(result));
                    }else{
                        serviceCallback.onFail(new Result2.Fail<>(new ErrorResponse(result.getDescripcion(),result.getFolio())));
                    }
                },exception -> serviceCallback.onError(new Result2.Error(exception)));
    }

    /**
     * Has the same pass-through shape as loadAccounts; only the gateway method and the emitted
     * type change.
     */
    @Override
    public void fetchProducts(Subscriber<DappPaymentEnvelope> subscriber, PaymentRequest sendMoneyRequest) {
        subscription = accountsApi.fetchProducts(sendMoneyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchTransferData(Subscriber<UnitOrderDetail> subscriber, TransferRequest transferRequest) {
        subscription = accountsApi.fetchTransferData(transferRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchHistory(Subscriber<ResponsePaymentServiceDappTaz> subscriber, TravelPayRequest travelPayRequest) {
        subscription = accountsApi.fetchHistory(travelPayRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchStatus(Subscriber<OperationAmountData> subscriber, TransferRequest t) {
        subscription = accountsApi.fetchStatus(t)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
