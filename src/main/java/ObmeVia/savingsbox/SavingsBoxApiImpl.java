/*
 * Turns savings box calls into request objects and hands them to a SavingsBoxRemote, returning its
 * Observable unchanged. Every method stamps its request with the user agent and the current token
 * code, read again on each call, so a token changed in the session is picked up by the next
 * request. Goal ids and the address pass through AesBase64Cipher.encryptClean first, while other
 * fields go as given. The constructor builds its own session, user agent and remote collaborators,
 * so one instance owns all three.
 */
package ObmeVia.savingsbox;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.savingsremote.SavingsBoxRemote;
import ObmeVia.savingsremote.SavingsBoxRemoteImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.advisor2.BaseRequest;
import ObmeVia.model6.BaseResponse;

import android.content.Context;

import java.util.List;

import mx.com.dradatro.bancadigital.location.ILocationObject;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.AmountRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.BeneficiaryRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.ConsultarAperturaCajaAhorroResponse;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.CreateRequest;
import mx.com.dradatro.bancadigital.savingsboxplus.data.model.CotizarSeguroCajaAhorroResponse;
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

public class SavingsBoxApiImpl implements SavingsBoxApi {

    /**
     * Performs the network calls; it receives the same session repository this class reads tokens
     * from.
     */
    private final SavingsBoxRemote remoteApi;
    private final Context context;
    private final UserAgentProvider appInfoProvider;
    private final SessionDataRepository tokenProvider;

    /**
     * The session repository is created before the remote so both use that one instance.
     */
    public SavingsBoxApiImpl(Context context) {
        this.context = context;
        this.tokenProvider = new SessionDataRepositoryImpl();
        this.appInfoProvider = new DefaultUserAgentProvider();
        this.remoteApi = new SavingsBoxRemoteImpl(tokenProvider);
    }

    @Override
    public Observable<BaseResponse> sendRequest(SavingsGoalRequest request) {

        // Mutates the caller's request in place, so the same object carries the stamped
        // application and token afterwards.
        request.withAplicacion(appInfoProvider.getUserAgent());
        request.withTokenCode(tokenProvider.getTokenCode());

        return remoteApi.sendRequest(request);

    }

    @Override
    public Observable<BaseResponse> sendBatch(List<BeneficiaryRequest> beneficiaries) {

        // The list is wrapped as given in one request, so all beneficiaries go in a single call.
        SavingsBoxRequest request = new SavingsBoxRequest().withBeneficiarios(beneficiaries)
                .withAplicacion(appInfoProvider.getUserAgent()).withTokenCode(tokenProvider.getTokenCode());

        return remoteApi.sendBatch(request);

    }

    @Override
    public Observable<GuardarProspectoCajaAhorroResponse> createSavings(double goalAmount, int salaryPercentage, double periodAmount, String objective, String goalName, double monthlyAmount, double totalAmount) {

        // String.valueOf on a double always keeps a decimal part, so a goalAmount of 1500 is sent
        // as "1500.0" while a salaryPercentage of 10 goes as "10".
        CreateRequest request = new CreateRequest().withGoalAmount(String.valueOf(goalAmount))
                .withSalaryPercentage(String.valueOf(salaryPercentage)).withPeriodAmount(String.valueOf(periodAmount))
                .withObjective(objective).withGoalName(goalName).withMonthlyAmount(String.valueOf(monthlyAmount))
                .withTotalAmount(String.valueOf(totalAmount))
                .withAplicacion(appInfoProvider.getUserAgent()).withTokenCode(tokenProvider.getTokenCode());

        return remoteApi.createSavings(request);

    }

    @Override
    public Observable<ConsultarAperturaCajaAhorroResponse> getSavingsDetail(String goalId) {

        // The goal id is encrypted before being set, so callers must pass the plain id.
        DetailRequest request = new DetailRequest().withGoalId(AesBase64Cipher.encryptClean(goalId))
                .withAplicacion(appInfoProvider.getUserAgent())
                .withTokenCode(tokenProvider.getTokenCode());

        return remoteApi.getSavingsDetail(request);

    }

    @Override
    public Observable<CotizarSeguroCajaAhorroResponse> updateSavings(int id, String goalName, String objective) {

        // Unlike the detail and cancel calls, the numeric id here is sent unencrypted.
        UpdateRequest request = new UpdateRequest().withId(id).withGoalName(goalName).withObjective(objective)
                .withAplicacion(appInfoProvider.getUserAgent())
                .withTokenCode(tokenProvider.getTokenCode());


        return remoteApi.updateSavings(request);

    }

    @Override
    public Observable<LocationResponse> submitLocation(String address, String postalCode) {

        // Only the address is encrypted; the postal code is written to both the postal code and
        // zip code fields as plain text.
        LocationRequest2 request2 = new LocationRequest2()
                .withAddress(AesBase64Cipher.encryptClean(address)).withPostalCode(postalCode).withZipCode(postalCode);

        // Coordinates are read from the shared location object at call time, so they are whatever
        // it holds when this method runs.
        LocationRequest2 locationRequest = request2.withLatitude(ILocationObject.INSTANCE.getLatitude()).withLongitude(ILocationObject.INSTANCE.getLongitude())
                .withAplicacion(appInfoProvider.getUserAgent())
                .withTokenCode(tokenProvider.getTokenCode());

        return remoteApi.submitLocation(locationRequest);

    }

    @Override
    public Observable<PeriodAmountRequest> checkStatus(String amount) {

        // The amount string is forwarded unchanged, with no parsing or formatting here.
        AmountRequest request = new AmountRequest();

        request.withAmount(amount);
        request.withAplicacion(appInfoProvider.getUserAgent());
        request.withTokenCode(tokenProvider.getTokenCode());

        return remoteApi.checkStatus(request);

    }

    @Override
    public Observable<BaseResponse> getSummary() {

        // The summary request carries nothing beyond the application and token.
        BaseRequest request = new BaseRequest<>()
                .setApplication(appInfoProvider.getUserAgent()).setTokenCode(tokenProvider.getTokenCode());

        return remoteApi.getSummary(request);

    }

    @Override
    public Observable<HistoryResponse> getHistory() {

        // The current time in milliseconds is sent as text, so a clock value of 123456 becomes
        // "123456", which makes each history request differ from the last.
        HistoryRequest request = new HistoryRequest().withTimestamp(String.valueOf(System.currentTimeMillis()))
                .withAplicacion(appInfoProvider.getUserAgent())
                .withTokenCode(tokenProvider.getTokenCode());

        return remoteApi.getHistory(request);

    }

    @Override
    public Observable<ConsultarAperturaCajaAhorroResponse> cancelSavings(String goalId) {

        // Builds the same encrypted-id request as getSavingsDetail; only the remote call differs.
        DetailRequest request = new DetailRequest().withGoalId(AesBase64Cipher.encryptClean(goalId))
                .withAplicacion(appInfoProvider.getUserAgent())
                .withTokenCode(tokenProvider.getTokenCode());

        return remoteApi.cancelSavings(request);

    }

}
