package ObmeVia.remittanceapi;

import ObmeVia.advisor2.BaseRequest;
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
import ObmeVia.model6.BaseResponse;
import ObmeVia.promotions.PromotionConfirmRequest;
import ObmeVia.promotions.PromotionQueryRequest;
import ObmeVia.promotions.PromotionQueryResponse;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.transfer3.CatalogsResponse;
import ObmeVia.transfer3.TransferBeneficiaryForm;
import ObmeVia.transfer3.TransferForm;
import ObmeVia.transfer3.TransferReceipt;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.ActualizacionResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.CatalogoRemesaResponse;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.IdentificacionRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaClienteRequest;
import mx.com.dradatro.bancadigital.remesas.data.models.chargeRemesasModels.RemesaFormResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The remittance endpoints under the names RemittanceApiClient passes them on with: sending
 * (enviobeneficiario, enviaotropais) and charging (cobroenvio) remittances. The paths are those of
 * the same endpoints in ObmeVia.remittance2.TransferApi, matched by request and response.
 */
public interface TransferApi {

    @POST("deposito/cobroenvio/consultarpromociones")
    Observable<PromotionQueryResponse> getRemittanceCharge(@Body PromotionQueryRequest request);

    /** The remittance to charge, looked up by its MTCN. */
    @POST("deposito/cobroenvio/consultamtcn")
    Observable<RemesaFormResponse> submitCharge(@Body RemesaClienteRequest request);

    @POST("deposito/cobroenvio/pagarpromocion")
    Observable<BaseResponse> validateRemittance(@Body PromotionConfirmRequest request);

    @POST("retiros/enviobeneficiario/consultaciudades")
    Observable<CitiesResponse> queryRemittanceStatus(@Body CityRequest request);

    @POST("retiros/enviobeneficiario/validacliente")
    Observable<BaseResponse> cancelRemittance(@Body TransferSimulationRequest request);

    @POST("retiros/enviobeneficiario/ejecutaenvio")
    Observable<TransferConfirmation> fetchRemittanceList(@Body ExecuteTransferRequest request);

    @POST("retiros/enviaotropais/cotizar")
    Observable<ObmeVia.transfer3.QuoteResponse> quote(@Body TransferBeneficiaryForm request);

    @POST("retiros/enviaotropais/consultarcuentas")
    Observable<CatalogsResponse> getRemittanceLimits(@Body BaseRequest request);

    @POST("retiros/enviobeneficiario/consultacotizacion")
    Observable<QuoteResponse> getRemittanceReceipt(@Body RemittanceRequest request);

    @POST("retiros/enviobeneficiario/filtracuentas")
    Observable<TransferData> getRemittanceHistory(@Body BaseRequest request);

    @POST("retiros/enviaotropais/ejecutarenvio")
    Observable<TransferReceipt> confirmRemittance(@Body TransferForm request);

    @POST("deposito/cobroenvio/actualizarvigencian2")
    Observable<ActualizacionResponse> updateRemittance(@Body IdentificacionRequest request);

    @POST("deposito/cobroenvio/filtrarcuentas")
    Observable<CatalogoRemesaResponse> getRemittanceConfig(@Body BaseRequest request);

    @POST("deposito/cobroenvio/validaractualizarINE")
    Observable<ConfirmDataResponse> getRemittanceBeneficiary(@Body ConfirmDataRequest request);

    /** Builds the API on the session-aware base builder. */
    final class TransferApiBuilder extends BaseApiBuilder<TransferApi> {

        public TransferApiBuilder(SessionDataRepository data) {
            super(data);
        }

        @Override
        public TransferApi build() {
            return mBuilder.build().create(TransferApi.class);
        }
    }
}
