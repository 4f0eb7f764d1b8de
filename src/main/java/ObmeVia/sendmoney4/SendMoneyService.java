/*
 * Declares the money-transfer operations, split between two result styles. transferMoney and
 * validateTransfer report through a ServiceCallback, while the remaining methods emit typed
 * results to a caller-supplied RxJava Subscriber.
 */
package ObmeVia.sendmoney4;

import ObmeVia.dapp.DappPaymentEnvelope;
import ObmeVia.dapp.ResponsePaymentServiceDappTaz;
import ObmeVia.dapp.TravelPayRequest;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAmountData;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.PaymentRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;
import mx.com.dradatro.bancadigital.utils.ServiceCallback;

import rx.Subscriber;

public interface SendMoneyService {

    /**
     * The visualToken flag and token travel with the transfer request, and the method returns
     * void, so the outcome arrives only through serviceCallback.
     */
    void transferMoney(String nameDestinationAccount, String inputInstitution, String institution, String convinationKeyMd5, boolean visualToken,
                               String token, ServiceCallback serviceCallback);

    /**
     * Each of these returns void, so a caller cannot cancel the load through this interface and
     * only observes it through its Subscriber.
     */
    void loadAccounts(Subscriber<TransferResponse> subscriber, SendMoneyRequest sendMoneyRequest);

    void validateTransfer(String keyMd5, String token1, String token2, String originAccount,
                                  ServiceCallback serviceCallback);

    void fetchProducts(Subscriber<DappPaymentEnvelope> subscriber, PaymentRequest sendMoneyRequest);

    void fetchTransferData(Subscriber<UnitOrderDetail> subscriber, TransferRequest transferRequest);

    void fetchHistory(Subscriber<ResponsePaymentServiceDappTaz> subscriber, TravelPayRequest travelPayRequest);

    void fetchStatus(Subscriber<OperationAmountData> subscriber, TransferRequest t);
}
