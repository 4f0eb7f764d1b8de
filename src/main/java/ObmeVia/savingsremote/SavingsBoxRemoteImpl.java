package ObmeVia.savingsremote;

import androidx.annotation.NonNull;
import ObmeVia.advisor2.BaseRequest;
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
import rx.Observable;

/**
 * The savings box endpoints through the Retrofit service that SavingsBoxRemote.Builder builds
 * from the session repository.
 */
public class SavingsBoxRemoteImpl implements SavingsBoxRemote {

    private final SavingsBoxRemote service;

    public SavingsBoxRemoteImpl(@NonNull SessionDataRepository repository) {
        this.service = new SavingsBoxRemote.Builder(repository).build();
    }

    @NonNull
    @Override
    public Observable<BaseResponse> sendRequest(@NonNull SavingsGoalRequest request) {
        return service.sendRequest(request);
    }

    @NonNull
    @Override
    public Observable<BaseResponse> sendBatch(@NonNull SavingsBoxRequest request) {
        return service.sendBatch(request);
    }

    @NonNull
    @Override
    public Observable<GuardarProspectoCajaAhorroResponse> createSavings(@NonNull CreateRequest request) {
        return service.createSavings(request);
    }

    @NonNull
    @Override
    public Observable<ConsultarAperturaCajaAhorroResponse> getSavingsDetail(@NonNull DetailRequest request) {
        return service.getSavingsDetail(request);
    }

    @NonNull
    @Override
    public Observable<CotizarSeguroCajaAhorroResponse> updateSavings(@NonNull UpdateRequest request) {
        return service.updateSavings(request);
    }

    @NonNull
    @Override
    public Observable<LocationResponse> submitLocation(@NonNull LocationRequest2 request) {
        return service.submitLocation(request);
    }

    @NonNull
    @Override
    public Observable<PeriodAmountRequest> checkStatus(@NonNull AmountRequest request) {
        return service.checkStatus(request);
    }

    @NonNull
    @Override
    public Observable<BaseResponse> getSummary(@NonNull BaseRequest request) {
        return service.getSummary(request);
    }

    @NonNull
    @Override
    public Observable<HistoryResponse> getHistory(@NonNull HistoryRequest request) {
        return service.getHistory(request);
    }

    @NonNull
    @Override
    public Observable<ConsultarAperturaCajaAhorroResponse> cancelSavings(@NonNull DetailRequest request) {
        return service.cancelSavings(request);
    }
}
