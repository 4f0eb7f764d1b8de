package ObmeVia.gateway;

import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.dapp.DappPaymentEnvelope;
import ObmeVia.dapp.ResponsePaymentServiceDappTaz;
import ObmeVia.dapp.TravelPayRequest;
import ObmeVia.operation2.ConsultOperationTORequest;
import ObmeVia.operation2.ConsultOperationTOResponse;
import ObmeVia.operation2.OperationFiarTORequest;
import ObmeVia.operation2.OperationFiarTOResponse;
import ObmeVia.sendmoney3.SendMoneyApi;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAmountData;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.PaymentRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;

import rx.Observable;

/**
 * TransferGateway over the send-money end points (SendMoneyApi), built once from the session. The
 * operation requests carry the session's token code, the user agent and the last known position.
 */
public class TransferGatewayImpl implements TransferGateway {

    private final SessionDataRepository session;
    private final UserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
    private final SendMoneyApi api;

    public TransferGatewayImpl(SessionDataRepository session) {
        this.session = session;
        this.api = new SendMoneyApi.SendMoneyApiBuilder(session).build();
    }

    @Override
    public Observable<OperationFiarTOResponse> transferMoney(String originAccount, String destinationAccount, String amount,
                                                             String operationKey, boolean authorizeExecution, String token) {
        OperationFiarTORequest request = new OperationFiarTORequest(
                orEmpty(originAccount),
                orEmpty(destinationAccount),
                orEmpty(amount),
                orEmpty(operationKey),
                orEmpty(token),
                coordinate(ILocationObject.INSTANCE.getLatitude()),
                coordinate(ILocationObject.INSTANCE.getLongitude()),
                authorizeExecution);
        request.setTokenCode(session.getTokenCode());
        request.setAplicacion(userAgentProvider.getUserAgent());
        return api.executeOperation(request);
    }

    @Override
    public Observable<TransferResponse> loadAccounts(SendMoneyRequest request) {
        return api.executeRealTimeSend(request);
    }

    @Override
    public Observable<ConsultOperationTOResponse> validateTransfer(String originAccount, String destinationAccount, String amount,
                                                                   String operationKey) {
        ConsultOperationTORequest request = new ConsultOperationTORequest(
                orEmpty(originAccount),
                orEmpty(destinationAccount),
                orEmpty(amount),
                orEmpty(operationKey),
                coordinate(ILocationObject.INSTANCE.getLatitude()),
                coordinate(ILocationObject.INSTANCE.getLongitude()));
        request.setTokenCode(session.getTokenCode());
        request.setAplicacion(userAgentProvider.getUserAgent());
        return api.queryOperationStatus(request);
    }

    @Override
    public Observable<DappPaymentEnvelope> fetchProducts(PaymentRequest request) {
        return api.queryTransactionStatus(request);
    }

    @Override
    public Observable<UnitOrderDetail> fetchTransferData(TransferRequest request) {
        return api.queryTransferDetails(request);
    }

    @Override
    public Observable<ResponsePaymentServiceDappTaz> fetchHistory(TravelPayRequest request) {
        return api.queryCreditStatus(request);
    }

    @Override
    public Observable<OperationAmountData> fetchStatus(TransferRequest request) {
        return api.executeSend(request);
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    /** A position that is missing or not a number is sent as 0. */
    private static double coordinate(String value) {
        try {
            return value != null ? Double.parseDouble(value) : 0d;
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
