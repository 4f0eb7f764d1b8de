package ObmeVia.sendmoney3;

import ObmeVia.accounts6.AccountsPayload;
import ObmeVia.http.Body;
import ObmeVia.http.Post;
import ObmeVia.dapp.DappPaymentEnvelope;
import ObmeVia.dapp.ResponsePaymentServiceDappTaz;
import ObmeVia.dapp.TravelPayRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.operation2.ConsultOperationRequest;
import ObmeVia.operation2.ConsultOperationResponse;
import ObmeVia.operation2.OperationFiarRequest;
import ObmeVia.operation2.OperationFiarResponse;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAmountData;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.PaymentRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;

import rx.c;

/**
 * Retrofit-style endpoints for transfers, commissions and operation queries. Each call returns an
 * Rx stream of the response body.
 */
public interface SendMoneyApi {

    /**
     * Paths are relative to the base URL that BaseApiBuilder sets up.
     */
    @Post("retiros/transferencia/filtracuentas")
    c<OperationAccountsResponse> filterAccounts(
            @Body BaseRequest request);

    @Post("retiros/transferencia/envioplus")
    c<OperationAmountData> executeSend(
            @Body TransferRequest request);

    @Post("api/bdm/dapp/service")
    c<DappPaymentEnvelope> queryTransactionStatus(
            @Body PaymentRequest request);

    @Post("retiros/transfenviocelular/filtrarcuentas")
    c<AccountsPayload> filterMobileAccounts(
            @Body BaseRequest request);

    /**
     * The v2 real-time send pairs with consultacomision/v2, so both must be changed together if
     * the API version changes.
     */
    @Post("retiros/transferencia/realtimeejecutaenvio/v2")
    c<TransferResponse> executeRealTimeSend(
            @Body SendMoneyRequest request);

    @Post("retiros/transferencia/consultacomision/v2")
    c<ResponseGetCommission> getCommission(
            @Body DestinationAccountRequest request);

    @Post("retiros/transferencia/consultaplus")
    c<UnitOrderDetail> queryTransferDetails(
            @Body TransferRequest request);

    @Post("api/bdm/credito/taz/fincadoTaz")
    c<ResponsePaymentServiceDappTaz> queryCreditStatus(
            @Body TravelPayRequest request);

    /**
     * The consulta and operacion fiarplus endpoints form a query/execute pair at v1.
     */
    @Post("api/bdm/fiarplus/consulta/operacion/v1")
    c<ConsultOperationResponse> queryOperationStatus(
            @Body ConsultOperationRequest request);

    @Post("api/bdm/fiarplus/operacion/v1")
    c<OperationFiarResponse> executeOperation(
            @Body OperationFiarRequest request);

    /**
     * Builds the API on the session-aware base builder, so requests carry the session
     * configuration from SessionDataRepository.
     */
    final class SendMoneyApiBuilder
            extends BaseApiBuilder<SendMoneyApi>{
        public SendMoneyApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public SendMoneyApi build() {
            return mBuilder.e().b(SendMoneyApi.class);
        }
    }
}
