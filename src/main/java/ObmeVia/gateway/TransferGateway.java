package ObmeVia.gateway;

import ObmeVia.dapp.DappPaymentEnvelope;
import ObmeVia.dapp.ResponsePaymentServiceDappTaz;
import ObmeVia.dapp.TravelPayRequest;
import ObmeVia.operation2.ConsultOperationTOResponse;
import ObmeVia.operation2.OperationFiarTOResponse;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAmountData;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.PaymentRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;

import rx.Observable;

/**
 * Send-money calls of the SendMoneyRepository: each returns the server reply as an rx stream.
 */
public interface TransferGateway {

    /**
     * Executes the operation between two accounts: origin, destination, amount, operation key,
     * whether execution is authorized, and the token.
     */
    Observable<OperationFiarTOResponse> transferMoney(String originAccount, String destinationAccount, String amount,
                                                      String operationKey, boolean authorizeExecution, String token);

    Observable<TransferResponse> loadAccounts(SendMoneyRequest request);

    /**
     * Consults the operation between two accounts before it is executed: origin, destination,
     * amount and operation key.
     */
    Observable<ConsultOperationTOResponse> validateTransfer(String originAccount, String destinationAccount, String amount,
                                                            String operationKey);

    Observable<DappPaymentEnvelope> fetchProducts(PaymentRequest request);

    Observable<UnitOrderDetail> fetchTransferData(TransferRequest request);

    Observable<ResponsePaymentServiceDappTaz> fetchHistory(TravelPayRequest request);

    Observable<OperationAmountData> fetchStatus(TransferRequest request);
}
