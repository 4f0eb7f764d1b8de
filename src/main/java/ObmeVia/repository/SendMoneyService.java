package ObmeVia.repository;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;
import mx.com.dradatro.bancadigital.utils.ServiceCallback;

import rx.Subscriber;

/**
 * What the transfer screens ask of the send-money repository: the details (units and price) of a
 * transfer, and the consult of an operation before it is sent.
 */
public interface SendMoneyService {

    void fetchTransferData(Subscriber<UnitOrderDetail> subscriber, TransferRequest transferRequest);

    /**
     * Consults the operation [operationKey] of [amount] between the two accounts; the callback gets
     * the operation's consult on success and the server's description on failure.
     */
    void validateTransfer(String originAccount, String destinationAccount, String amount, String operationKey,
                          ServiceCallback callback);
}
