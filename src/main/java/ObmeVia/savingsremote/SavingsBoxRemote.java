package ObmeVia.savingsremote;

import androidx.annotation.NonNull;

import ObmeVia.advisor2.BaseRequest;
import ObmeVia.model6.BaseApiBuilder;
import ObmeVia.model6.BaseResponse;
import ObmeVia.session.SessionDataRepository;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.AmountRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.ConsultarAperturaCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.CotizarSeguroCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.CreateRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.DetailRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.GuardarProspectoCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.HistoryRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.HistoryResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.LocationRequest2;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.LocationResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.PeriodAmountRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.SavingsBoxRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.SavingsGoalRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.UpdateRequest;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Remote savings box (caja de ahorro) endpoints, all sent as POST with a JSON body. The requests
 * arrive with the token code and application already set (SavingsBoxApiImpl).
 */
public interface SavingsBoxRemote {

    /** Saves the savings goal. */
    @POST("api/bdm/ahorroplus/guarda/cajaAhorro")
    @NonNull Observable<BaseResponse> sendRequest(@Body @NonNull SavingsGoalRequest request);

    /** Saves the beneficiaries of the savings box. */
    @POST("api/bdm/ahorroplus/guarda/beneficiarios")
    @NonNull Observable<BaseResponse> sendBatch(@Body @NonNull SavingsBoxRequest request);

    /** Saves the prospect of a new savings box. */
    @POST("api/bdm/ahorroplus/guardarProspectoCajaAhorro")
    @NonNull Observable<GuardarProspectoCajaAhorroResponse> createSavings(@Body @NonNull CreateRequest request);

    /** Opening data of a savings box. */
    @POST("api/bdm/ahorroplus/consultarAperturaCajaAhorro")
    @NonNull Observable<ConsultarAperturaCajaAhorroResponse> getSavingsDetail(@Body @NonNull DetailRequest request);

    /** Updates the goal name and objective and quotes its insurance again. */
    @POST("api/bdm/ahorroplus/cotizarSeguroCajaAhorro")
    @NonNull Observable<CotizarSeguroCajaAhorroResponse> updateSavings(@Body @NonNull UpdateRequest request);

    /** Sends the customer's address and location. */
    @POST("api/bdm/ahorroplus/guarda/domicilio")
    @NonNull Observable<LocationResponse> submitLocation(@Body @NonNull LocationRequest2 request);

    /** Amount per period for the given amount. */
    @POST("api/bdm/ahorroplus/consulta/montoPeriodo")
    @NonNull Observable<PeriodAmountRequest> checkStatus(@Body @NonNull AmountRequest request);

    /** Summary of the customer's savings box. */
    @POST("api/bdm/ahorroplus/consulta/cajaAhorro")
    @NonNull Observable<BaseResponse> getSummary(@Body @NonNull BaseRequest request);

    /** History of the savings box. */
    @POST("api/bdm/ahorroplus/consulta/historial")
    @NonNull Observable<HistoryResponse> getHistory(@Body @NonNull HistoryRequest request);

    /** Cancels a savings box. */
    @POST("api/bdm/ahorroplus/cancela/cajaAhorro")
    @NonNull Observable<ConsultarAperturaCajaAhorroResponse> cancelSavings(@Body @NonNull DetailRequest request);

    /**
     * Builds the service from the shared session-aware HTTP builder.
     */
    class Builder extends BaseApiBuilder<SavingsBoxRemote> {
        public Builder(@NonNull SessionDataRepository repository) {
            super(repository);
        }

        @Override
        public SavingsBoxRemote build() {
            return mBuilder.build().create(SavingsBoxRemote.class);
        }
    }
}
