/*
 * Declares the credit endpoints as a Retrofit service. Each method is a POST to a path relative to
 * the base URL that BaseApiBuilder holds, sends its argument as the request body and returns an rx
 * Observable of the decoded response. Callers get an instance from the nested Builder, which is
 * created from the session repository. The request behind a call is sent only when its Observable
 * is subscribed to.
 */
package ObmeVia.credit11;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountsResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ClientData;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ContractResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOfferRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditOperationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditQuery;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditRequest2;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.CreditSummary;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.InitialValidationResponse;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.MatchResult;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationCatalog;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.OperationResult;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PaymentPlan;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PeriodicityRequest;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ProductSelection;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ProductTypeFilter;
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.SessionRequest;

import rx.Observable;

public interface CreditApi {

    @POST("api/bdm/credito/cotizador/obtenerCatEspecifico")
    Observable<OperationResult> getCatSpecific(@Body PaymentPlan request);

    @POST("api/bdm/credito/solicitudCliente/informarProducto")
    Observable<CreditResponse> reportProduct(@Body CreditRequest2 request);

    @POST("api/bdm/credito/cotizador/cotizadorVTI")
    Observable<ContractResponse> quoteVti(@Body PeriodicityRequest request);

    @POST("api/bdm/credito/solicitudCliente/recompraCredito")
    Observable<CreditSummary> requestRebuy(@Body CreditOfferRequest request);

    @POST("api/bdm/credito/cotizadorcreditrun")
    Observable<AmountsResponse> quoteCreditRun(@Body CreditQuery request);

    /**
     * Returns the same AmountsResponse type as quoteCreditRun, but takes a CreditRequest and posts
     * to a different quoting path, so the two methods are not interchangeable.
     */
    @POST("api/bdm/credito/cotizador/obtenerCotizador")
    Observable<AmountsResponse> getQuote(@Body CreditRequest request);

    @POST("api/bdm/datosBasicos")
    Observable<MatchResult> getBasicData(@Body ProductTypeFilter data);

    /**
     * validateRenapo, initialValidation and getCreditFlowStatus all take the plain BaseRequest
     * rather than a credit-specific model; they differ only in path and response type.
     */
    @POST("api/bdm/validacionRenapo")
    Observable<BaseResponse> validateRenapo(@Body BaseRequest data);

    @POST("api/bdm/credito/validacionInicial")
    Observable<InitialValidationResponse> initialValidation(@Body BaseRequest data);

    @POST("api/bdm/credito/solicitudCliente/estatusFlujoCreditoCliente")
    Observable<CreditOperationResponse> getCreditFlowStatus(@Body BaseRequest data);

    @POST("api/bdm/credito/solicitudCliente/catalogoDestinoCre")
    Observable<OperationCatalog> getDestinationCatalog(@Body ProductSelection data);

    @POST("api/bdm/clientes/informacionEmpleado")
    Observable<ClientData> getEmployeeInfo(@Body SessionRequest data);

    final class Builder extends BaseApiBuilder<CreditApi> {

        /**
         * Only passes the session repository up to BaseApiBuilder; any setup of the inherited
         * mBuilder happens there.
         */
        public Builder(SessionDataRepository sessionManager) {
            super(sessionManager);
        }

        @Override
        public CreditApi build() {
            // Each call builds a fresh Retrofit instance from mBuilder and asks it for a CreditApi
            // proxy, so repeated calls give separate clients.
            return mBuilder.build().create(CreditApi.class);
        }
    }
}
