/*
 * Retrofit declarations for the money-transfer backend. Each method POSTs its argument as the JSON
 * body to a relative path and returns an RxJava Observable of the parsed response. Account
 * filtering, commission queries, sends and detail lookups use retiros/ paths, while dapp payment,
 * credit and operation calls use api/bdm/ paths. The real-time v2 send path and the v2 commission
 * path each back two methods with different request and response types. The nested builders create
 * the implementation from the builder held by their base class.
 */
package ObmeVia.sendmoney3;

import ObmeVia.accounts6.AccountsPayload;
import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.dapp.DappPaymentEnvelope;
import ObmeVia.dapp.ResponsePaymentServiceDappTaz;
import ObmeVia.dapp.TravelPayRequest;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.operation2.ConsultOperationTORequest;
import ObmeVia.operation2.ConsultOperationTOResponse;
import ObmeVia.operation2.OperationFiarTORequest;
import ObmeVia.operation2.OperationFiarTOResponse;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.DestinationAccountRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAmountData;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.PaymentRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.ResponseGetCommission;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.SendMoneyRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferRequest;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.TransferResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.UnitOrderDetail;

import rx.Observable;

public interface SendMoneyApi {

    /**
     * Takes the raw BaseRequest, so any request subtype can be posted here.
     */
    @POST("retiros/transferencia/filtracuentas")
    Observable<OperationAccountsResponse> filterAccounts(
            @Body BaseRequest request);

    /**
     * Send through the envioplus path, answered with the amount data of the operation.
     */
    @POST("retiros/transferencia/envioplus")
    Observable<OperationAmountData> executeSend(
            @Body TransferRequest request);

    /**
     * Posts a payment request to the dapp service path and returns its payment envelope.
     */
    @POST("api/bdm/dapp/service")
    Observable<DappPaymentEnvelope> queryTransactionStatus(
            @Body PaymentRequest request);

    /**
     * Mobile-number transfer variant of account filtering, on its own path, answered with an
     * accounts payload.
     */
    @POST("retiros/transfenviocelular/filtrarcuentas")
    Observable<AccountsPayload> filterMobileAccounts(
            @Body BaseRequest request);

    /**
     * Takes a SendMoneyRequest, unlike executeTransfer, which sends a TransferRequest to this same
     * path.
     */
    @POST("retiros/transferencia/realtimeejecutaenvio/v2")
    Observable<TransferResponse> executeRealTimeSend(
            @Body SendMoneyRequest request);

    /**
     * Commission for a destination account request on the v2 commission query.
     */
    @POST("retiros/transferencia/consultacomision/v2")
    Observable<ResponseGetCommission> getCommission(
            @Body DestinationAccountRequest request);

    /**
     * The full transfer request of the send-to-account screens (SendAccountsPresenter2), sent to
     * the same real-time v2 send as executeRealTimeSend.
     */
    @POST("retiros/transferencia/realtimeejecutaenvio/v2")
    Observable<TransferResponse> executeTransfer(
            @Body TransferRequest request);

    /**
     * Commission of a transfer between the accounts of a CommissionRequest, on the same v2
     * commission query as getCommission.
     */
    @POST("retiros/transferencia/consultacomision/v2")
    Observable<mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionResponse> getTransferCommission(
            @Body mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.CommissionRequest request);

    /**
     * Uses the same TransferRequest type as executeSend, but on the consultaplus path, and returns
     * the unit order detail.
     */
    @POST("retiros/transferencia/consultaplus")
    Observable<UnitOrderDetail> queryTransferDetails(
            @Body TransferRequest request);

    /**
     * Credit call on the fincadoTaz path, taking a travel-pay request.
     */
    @POST("api/bdm/credito/taz/fincadoTaz")
    Observable<ResponsePaymentServiceDappTaz> queryCreditStatus(
            @Body TravelPayRequest request);

    /**
     * Status lookup of a fiarplus operation, paired with executeOperation below.
     */
    @POST("api/bdm/fiarplus/consulta/operacion/v1")
    Observable<ConsultOperationTOResponse> queryOperationStatus(
            @Body ConsultOperationTORequest request);

    /**
     * Carries out a fiarplus operation; queryOperationStatus reads its state afterwards.
     */
    @POST("api/bdm/fiarplus/operacion/v1")
    Observable<OperationFiarTOResponse> executeOperation(
            @Body OperationFiarTORequest request);

    /**
     * Builder for the API proxy, taking the session repository that its base class receives.
     */
    final class SendMoneyApiBuilder
            extends BaseApiBuilder<SendMoneyApi>{
        public SendMoneyApiBuilder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public SendMoneyApi build() {
            // Each call builds a new Retrofit instance and a new proxy from the shared builder.
            return mBuilder.build().create(SendMoneyApi.class);
        }
    }

    /** The same builder under the name the movements repositories use. */
    final class Builder extends BaseApiBuilder<SendMoneyApi> {
        public Builder(SessionDataRepository sessionDataRepository) {
            super(sessionDataRepository);
        }

        @Override
        public SendMoneyApi build() {
            // Builds a new Retrofit instance and proxy on each call, as SendMoneyApiBuilder does.
            return mBuilder.build().create(SendMoneyApi.class);
        }
    }
}
