/*
 * Each method forwards to one call on client and returns that Observable, building a request where
 * the interface method takes plain values. fetchSavedCards and fetchDestinations read the token
 * code from tokenStore and the user agent from apiService at the moment they are called.
 * fetchOwnCredit, fetchAccountTransfer and fetchCardTransfer put the caller's values into the
 * request instead. The payment and lookup methods pass their request objects through untouched.
 */
package ObmeVia.credit5;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.credit6.CreditApi.CreditApiBuilder;
import ObmeVia.creditsummary.CreditSummary;
import ObmeVia.rechargefavorites.RechargeFavoritesResponse;
import ObmeVia.rechargefavorites.TimeStampedRequest;
import ObmeVia.model6.BaseRequest;
import ObmeVia.payments.AztecaCardRequest;
import ObmeVia.payments.DayActivity;
import ObmeVia.payments.DayScheduleRequest;
import ObmeVia.payments.OperationHeader;
import ObmeVia.payments.ProductPaymentInfo;
import ObmeVia.payments.RecurrenceRequest;
import ObmeVia.payments.UniqueClientRequest;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.CreditOwnResponse;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.OperationNumberRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditCardRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditRequest;
import mx.com.dradatro.bancadigital.payments.data.model.paymentcredit.PaymentCreditRequest2;

import rx.Observable;

/**
 * Adapts CreditApi onto credit6.CreditApi. Some calls take session values from tokenStore and
 * apiService, while others expect the caller to supply them.
 */
public class CreditRepository implements CreditApi {

    /**
     * Built once in the constructor from tokenStore, so every call shares the same client
     * instance.
     */
    private final ObmeVia.credit6.CreditApi client;
    private final UserAgentProvider apiService;
    private final SessionDataRepository tokenStore;

    public CreditRepository(UserAgentProvider apiService, SessionDataRepository tokenStore) {
        this.apiService = apiService;
        this.tokenStore = tokenStore;
        this.client = new CreditApiBuilder(tokenStore).build();
    }

    @Override
    public Observable<OperationNumberRequest> payCredit(PaymentCreditRequest payment) {
        return client.payCreditOrder(payment);
    }

    @Override
    public Observable<OperationHeader> fetchCreditInfo(AztecaCardRequest request) {
        return client.getCuStatus(request);
    }

    @Override
    public Observable<OperationNumberRequest> payCreditOwn(PaymentCreditCardRequest paymentOwnRequest) {
        return client.payCreditLine(paymentOwnRequest);
    }

    @Override
    public Observable<ProductPaymentInfo> fetchPaymentDetail(UniqueClientRequest request) {
        return client.getPaymentsByCu(request);
    }

    @Override
    public Observable<RechargeFavoritesResponse> fetchSavedCards() {
        // The token and user agent are read here, when the method runs, so the request inside the
        // returned Observable carries the session values of that moment.
        return client.getFrequentOrders(
                new TimeStampedRequest()
                .withTokenCode(tokenStore.getTokenCode())
                .withAplicacion(apiService.getUserAgent()))
                .flatMap(response -> Observable.just(response));
    }

    @Override
    public Observable<CreditSummary> fetchDestinations() {
        // Same pattern as fetchSavedCards but with a BaseRequest; the flatMap into Observable.just
        // re-emits each response unchanged.
        return client.getPaymentOptions(
                new BaseRequest<BaseRequest<BaseRequest>>()
                        .withTokenCode(tokenStore.getTokenCode())
                        .withAplicacion(apiService.getUserAgent()))
                .flatMap(response -> Observable.just(response));
    }

    @Override
    public Observable<CreditOwnResponse> fetchOwnCredit(String tokenCode, String aplicacion) {
        // Built as a raw BaseRequest carrying only the caller's token code and application;
        // tokenStore is not consulted.
        BaseRequest req = new BaseRequest<BaseRequest<BaseRequest>>()
                .withTokenCode(tokenCode)
                .withAplicacion(aplicacion);
        return client.getOrderDetail(req);
    }

    @Override
    public Observable<OperationNumberRequest> payCreditThird(PaymentCreditRequest2 paymentRequest) {
        return client.payCollectionLine(paymentRequest);
    }

    @Override
    public Observable<DayActivity> fetchAccountTransfer(String weekDay, String tokenCode, String aplicacion) {
        // Only the weekday plus the caller's token code and application go into the request, which
        // is sent through client.getReminder.
        RecurrenceRequest request = new RecurrenceRequest()
                .setWeekDay(weekDay)
                    .withTokenCode(tokenCode)
                    .withAplicacion(aplicacion);
        return client.getReminder(request);
    }

    @Override
    public Observable<DayActivity> fetchCardTransfer(int recurrence, int active, String weekDay, String xcli, String xapp) {
        // Parameter names differ from the request's: recurrence fills the day, xcli the token code
        // and xapp the application, while active is passed straight through.
        DayScheduleRequest request = new DayScheduleRequest()
                .setDay(recurrence)
                .setWeekDay(weekDay)
                .setActive(active)
                .withAplicacion(xapp)
                .withTokenCode(xcli);
        // The DayActivity from updateReminder is returned as is.
        return client.updateReminder(request);
    }


}
