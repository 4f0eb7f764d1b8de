/*
 * Drives a two-step sign-up dialog against the server. requestRegistration looks up adviser
 * information for a phone number and, when the result code is 0, hands the response to the view.
 * registerNewUser takes that response and either registers a new client or updates an existing
 * registration, depending on isRegistered. Each call shows the view's loading state, runs the
 * interactor observable on the io scheduler, observes on the Android main thread and delivers to
 * the view only while it is attached. Each handler hides loading first; failures are reported
 * through RegisterN2AnalyticsTracker with the response code as text, or "500" for thrown errors.
 */
package mx.com.dradatro.bancadigital.signup.presentation.presenter;

import ObmeVia.interactor.CatalogInteractor;
import ObmeVia.interactor.CatalogInteractorImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.service12.LoginService;
import ObmeVia.adviser.AdviserInfoResponse;
import ObmeVia.cardpayments.CardResponse;
import ObmeVia.analytics.AnalyticsHelper;
import ObmeVia.analytics.AnalyticsHelperImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;

import android.content.Context;
import android.content.DialogInterface;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.location.LocationSource;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl;
import mx.com.dradatro.bancadigital.login.domain.LogInGateway;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationAnalytics;
import mx.com.dradatro.bancadigital.migration.preactivation.analitics.PreactivationTracker.PreactivationEvent;
import mx.com.dradatro.bancadigital.signup.data.analitics.RegisterN2AnalyticsTracker;
import mx.com.dradatro.bancadigital.signup.data.analitics.NewRegisterN2Event;
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDialogView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class RegisterN2Presenter extends TiPresenter<SignUpDialogView> {

    private final String tag = RegisterN2Presenter.class.getCanonicalName();
    Context context;
    //Interactors
    private final RxTiPresenterSubscriptionHandler subscriptions;
    /**
     * The only collaborator the shown methods use for server calls; the other fields below are
     * wired together in the constructor.
     */
    private final CatalogInteractor catalogInteractor;

    SessionDataRepository sessionDataRepository;
    LoginService loginService;
    LogInRepository logInRepository;
    LogInGateway logInGateway;
    LocationProvider locationProvider;
    LocationSource locationSource;
    UserAgentProvider userAgentProvider;
    AnalyticsHelper analyticsHelper;


    /**
     * context must be assigned before the location provider is built, because
     * CombinedLocationProvider reads the field; the gateway is built last since it needs the
     * repository, session, location provider and user agent created before it.
     */
    public RegisterN2Presenter(Context pContext){
        sessionDataRepository = new SessionDataRepositoryImpl();
        loginService = new LoginService.Builder((SessionDataRepositoryImpl) sessionDataRepository).build();
        analyticsHelper = new AnalyticsHelperImpl();

        this.context = pContext;
        // Subscriptions passed to manageSubscription are tied to the presenter lifecycle and
        // released when the presenter is destroyed.
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.catalogInteractor = new CatalogInteractorImpl();

        this.sessionDataRepository = new SessionDataRepositoryImpl();
        this.loginService = new LoginService.Builder((SessionDataRepositoryImpl) sessionDataRepository).build();
        this.logInRepository = new LogInRepositoryImpl(loginService);
        this.locationSource = new LocationCache();
        this.locationProvider = new CombinedLocationProvider(context, (LocationCache) locationSource);
        this.userAgentProvider = new DefaultUserAgentProvider();
        this.logInGateway = new LogInGatewayImpl(logInRepository, sessionDataRepository, locationProvider, (DefaultUserAgentProvider) userAgentProvider);

    }

    /**
     * isLegal is passed through unchanged to the interactor.
     */
    public void requestRegistration(String phoneNumber, int isLegal) {
        getView().showLoading();
        // deliverLatestToView holds results while no view is attached and delivers only the latest
        // one on attach, so the handlers can call getView() without a detached-view check.
        subscriptions.manageSubscription(
                catalogInteractor.getAdviserInfo(phoneNumber, isLegal)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxTiPresenterUtils.deliverLatestToView(this))
                    .subscribe(this::handleRegisterResult,
                        this::handleRegisterFailure)
        );
    }

    private void handleRegisterResult(AdviserInfoResponse adviserInfoResponse) {
        getView().hideLoading();
        // Code 0 is the only success value; any other code, for example 7, shows a dialog and
        // tracks the response folio with the code as "7".
        if (adviserInfoResponse.getResultCode() == 0) {
            getView().showAdviserInfo(adviserInfoResponse);
        } else {
            getView().showDialog("Aceptar", null, "", null, null);
            new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(
                    NewRegisterN2Event.ON_REGISTRO_N2_TAG_42,
                    adviserInfoResponse.getFolio(), "", "", "", String.valueOf(adviserInfoResponse.getResultCode())
            );
        }
    }

    /**
     * Thrown errors carry no folio, so the event is tracked with empty fields and the fixed code
     * "500".
     */
    private void handleRegisterFailure(Throwable throwable) {
        getView().hideLoading();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        getView().showMessageDialog(context.getString(R.string.something_wrong_title), "Aceptar", null, "", null, null);
        // Log Analytics send screen
        new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(
                NewRegisterN2Event.ON_REGISTRO_N2_TAG_42,
                "", "", "", "", "500"
        );
    }

    public void registerNewUser(AdviserInfoResponse adviserInfoResponse) {
        getView().showLoading();
        // Registered users take flow 5 (update) and everyone else flow 1 (new client); the switch
        // handles just these two values.
        int flow = adviserInfoResponse.isRegistered() ? 5 : 1;
        switch (flow) {
            case 1:
                // The client id and personal fields come from the adviser lookup, while the
                // literal strings "0.0" twice and the constant 1 are sent as they stand, not taken
                // from the response.
                subscriptions.manageSubscription(
                        catalogInteractor.registerClient(
                                adviserInfoResponse.getClientId(),
                                "0.0", "0.0",
                                adviserInfoResponse.getFirstName(),
                                adviserInfoResponse.getLastName(),
                                adviserInfoResponse.getMothersLastName(),
                                adviserInfoResponse.getEmail(),
                                1,
                                adviserInfoResponse.getBirthDate(),
                                adviserInfoResponse.getGender()
                        )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                                .subscribe(this::handleRegisterN2Response,
                                        this::handleCommunicationError)
                );
                break;
            case 5:
                // Successful update responses go to handleRegisterN2Error, which despite its name
                // shows success when the code is 0.
                subscriptions.manageSubscription(
                catalogInteractor.updateRegistration(adviserInfoResponse.getClientId(), adviserInfoResponse.getAccountNumber())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                                .subscribe(this::handleRegisterN2Error,
                                        this::handleUpdateFailure));
            default:
                break;
        }
    }

    /**
     * Handles only the new-client path. A non-zero code shows the server description with a button
     * wired to dismissPreactivationDialog, and records both a registration event (folio plus code)
     * and preactivation event 33 with the same code.
     */
    private void handleRegisterN2Response(CardResponse cardResponse) {
        getView().hideLoading();
        if (cardResponse.getCodigoOperacion() == 0) {
            getView().showRegisterSuccess();
        } else {
            getView().showMessageDialog(cardResponse.getDescripcion(), "Aceptar", this::dismissPreactivationDialog, "", null, null);
            // Log Analytics send screen
            new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(
                    NewRegisterN2Event.ON_REGISTRO_N2_TAG_42,
                    cardResponse.getFolio(), "", "", "", String.valueOf(cardResponse.getCodigoOperacion())
            );
            // Preactivation analytics
            new PreactivationAnalytics(context).trackEvent(
                    PreactivationEvent.PREACTIVATION_EVENT_33, "", "", "", "", String.valueOf(cardResponse.getCodigoOperacion())
            );
        }
    }

    /**
     * Used for thrown errors on the new-client path; shows a fixed connectivity message and tracks
     * "500".
     */
    private void handleCommunicationError(Throwable throwable) {
        getView().hideLoading();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        getView().showMessageDialog("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.", "Aceptar", null, "", null, null);
        // Log Analytics send screen
        new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(
                NewRegisterN2Event.ON_REGISTRO_N2_TAG_42,
                "", "", "", "", "500"
        );
    }

    /**
     * Handles the update path. Unlike handleRegisterN2Response it tracks an event only on success,
     * with code "0", and shows the description on other codes without analytics.
     */
    private void handleRegisterN2Error(CardResponse cardResponse) {
        getView().hideLoading();
        if (cardResponse.getCodigoOperacion() == 0) {
            getView().showRegisterSuccess();
            new RegisterN2AnalyticsTracker(context)
                    .trackNewRegisterN2Event(NewRegisterN2Event.ON_REGISTRO_N2_TAG_42,
                            "","","","", String.valueOf(cardResponse.getCodigoOperacion()));

        } else {
            getView().showMessageDialog(cardResponse.getDescripcion(), "Aceptar", null, "", null, null);
        }
    }

    /**
     * Mirrors handleCommunicationError for the update path: same message and the same "500" event.
     */
    private void handleUpdateFailure(Throwable throwable) {
        getView().hideLoading();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        getView().showMessageDialog("Hay un problema de comunicación en este momento, revisa por favor tu conexión " +
                "a datos o Internet para volver a intentarlo.", "Aceptar", null, "", null, null);
        // Log Analytics send screen
        new RegisterN2AnalyticsTracker(context).trackNewRegisterN2Event(
                NewRegisterN2Event.ON_REGISTRO_N2_TAG_42,
                "", "", "", "", "500"
        );
    }

    /**
     * The parameter list matches DialogInterface.OnClickListener so it can be passed as a method
     * reference; the dialog is dismissed before preactivation event 34 is recorded.
     */
    private void dismissPreactivationDialog(DialogInterface dialogInterface, int i){
        dialogInterface.dismiss();
        // Preactivation analytics
        new PreactivationAnalytics(context).trackEvent(
                PreactivationEvent.PREACTIVATION_EVENT_34, "", "", "", "", ""
        );
    }

}
