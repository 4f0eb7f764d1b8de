/*
 * Retrofit interface that declares POST endpoints for remittance collection and promotions, city
 * lookup, sending to a beneficiary or abroad, account filtering and ID updates. Each method takes
 * a JSON body and returns an RxJava Observable of the typed reply, and the request runs when that
 * Observable is subscribed. TransferApiBuilder builds the implementation from the builder held by
 * BaseApiBuilder, which it sets up with a SessionDataRepository.
 */
package ObmeVia.remittance2;

import retrofit2.http.Body;
import retrofit2.http.POST;
import ObmeVia.ine.ConfirmDataRequest;
import ObmeVia.ine.ConfirmDataResponse;
import ObmeVia.model5.CitiesResponse;
import ObmeVia.model5.CityRequest;
import ObmeVia.model5.ExecuteTransferRequest;
import ObmeVia.model5.QuoteResponse;
import ObmeVia.model5.RemittanceRequest;
import ObmeVia.model5.TransferConfirmation;
import ObmeVia.model5.TransferData;
import ObmeVia.model5.TransferSimulationRequest;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.promotions.PromotionConfirmRequest;
import ObmeVia.promotions.PromotionQueryRequest;
import ObmeVia.promotions.PromotionQueryResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.transfer3.CatalogsResponse;
import ObmeVia.transfer3.TransferBeneficiaryForm;
import ObmeVia.transfer3.TransferForm;
import ObmeVia.transfer3.TransferReceipt;

import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.CatalogoRemesaResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaFormResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.IdentificacionRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.ActualizacionResponse;

import rx.Observable;

public interface TransferApi {

    /**
     * Paths have no leading slash, so Retrofit resolves them against the full base URL, including
     * any path it carries.
     */
    @POST("deposito/cobroenvio/consultarpromociones")
    Observable<PromotionQueryResponse> consultPromotions(@Body PromotionQueryRequest request);

    @POST("deposito/cobroenvio/consultamtcn")
    Observable<RemesaFormResponse> consultMtcn(@Body RemesaClienteRequest request);

    @POST("deposito/cobroenvio/pagarpromocion")
    Observable<BaseResponse> payPromotion(@Body PromotionConfirmRequest request);

    @POST("retiros/enviobeneficiario/consultaciudades")
    Observable<CitiesResponse> consultCities(@Body CityRequest request);

    @POST("retiros/enviobeneficiario/validacliente")
    Observable<BaseResponse> validateClient(@Body TransferSimulationRequest request);

    /**
     * executeSend posts to enviobeneficiario with ExecuteTransferRequest, while executeTransfer
     * below posts to enviaotropais with TransferForm.
     */
    @POST("retiros/enviobeneficiario/ejecutaenvio")
    Observable<TransferConfirmation> executeSend(@Body ExecuteTransferRequest request);


    /**
     * Uses the QuoteResponse from transfer3, written fully qualified because the model5
     * QuoteResponse is already imported for consultQuote.
     */
    @POST("retiros/enviaotropais/cotizar")
    Observable <ObmeVia.transfer3.QuoteResponse> quote(@Body TransferBeneficiaryForm request);

    /**
     * BaseRequest is used raw here, so an instance of any of its subclasses can be passed as the
     * body.
     */
    @POST("retiros/enviaotropais/consultarcuentas")
    Observable<CatalogsResponse> consultAccounts(@Body BaseRequest request);


    @POST("retiros/enviobeneficiario/consultacotizacion")
    Observable<QuoteResponse> consultQuote(@Body RemittanceRequest request);

    @POST("retiros/enviobeneficiario/filtracuentas")
    Observable<TransferData> filterAccounts(@Body BaseRequest request);


    @POST("retiros/enviaotropais/ejecutarenvio")
    Observable<TransferReceipt> executeTransfer(@Body TransferForm request);


    @POST("deposito/cobroenvio/actualizarvigencian2")
    Observable<ActualizacionResponse> updateValidity(@Body IdentificacionRequest request);

    @POST("deposito/cobroenvio/filtrarcuentas")
    Observable<CatalogoRemesaResponse> filterDepositAccounts(@Body BaseRequest request);

    /**
     * Retrofit sends the path exactly as written, keeping the capital letters in
     * validaractualizarINE.
     */
    @POST("deposito/cobroenvio/validaractualizarINE")
    Observable<ConfirmDataResponse> validateUpdateIne(@Body ConfirmDataRequest request);

    /**
     * As a class nested in an interface it is implicitly public and static, and final prevents
     * subclassing.
     */
    final class TransferApiBuilder extends BaseApiBuilder<TransferApi> {

        /**
         * Passes the session data up to BaseApiBuilder, and nothing else is configured here.
         */
        public TransferApiBuilder(SessionDataRepository data) {
            super(data);
        }

        /**
         * Builds from mBuilder, then create returns a Retrofit proxy that implements every
         * annotated method of TransferApi.
         */
        @Override
        public TransferApi build() {
            return mBuilder.build()
                    .create(TransferApi.class);
        }

    }

}
