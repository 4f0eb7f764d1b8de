/*
 * Drives the device-change screen. It builds its own use-case graph from the Context and exposes
 * three flows; each shows progress, runs a use case off the main thread and sends the outcome to
 * the view. validateDevice registers the device and handleResponse shows a code dialog or exits.
 * loadItems sends the chosen security answers, and handleConfirmation stores the phone number and
 * shows the seed token. confirm sends an association token and reports to the view passed in. The
 * first two flows are tied to the subscription handler and deliverToView, while confirm keeps its
 * own Subscription, cancelled when confirm is called again and in onDestroy.
 */
package ObmeVia.devicechange.presenter;

import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.model6.BaseResponse;
import ObmeVia.devicechange.DeviceChangeServiceImpl;
import ObmeVia.vm.DeviceChangeApi;
import ObmeVia.vm.DeviceChangeApiImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.service12.LoginService;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.devicedata.SecurityAnswer;
import ObmeVia.devicedata.SeedTokenResponse;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;
import ObmeVia.config.DefaultUserAgentProvider;

import android.content.Context;

import java.util.List;

import mx.com.dradatro.bancadigital.common.data.service.exception.ServiceError;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.DeviceInfo;
import mx.com.dradatro.bancadigital.devicechange.data.model.ConfirmationResponse;
import mx.com.dradatro.bancadigital.devicechange.presentation.view.DeviceChangeView;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.signup.presentation.presenter.PhoneNumberPresenter;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

import org.apache.commons.lang3.StringUtils;

import rx.Subscriber;
import rx.Subscription;

public class DeviceChangePresenter extends TiPresenter<DeviceChangeView> {
    /**
     * Holds the subscriptions from validateDevice and loadItems, plus the two storage writes in
     * handleConfirmation, so the presenter lifecycle can release them.
     */
    private final RxTiPresenterSubscriptionHandler subscriptions;
    DeviceChangeApi useCase;
    Context context;
    /**
     * Operation code that handleResponse and confirm both treat as fatal, showing the description
     * and exiting; handleConfirmation lists the same value as a literal among its blocked codes.
     */
    private final int genericErrorCode = -5286;

    /**
     * Used only for confirm's error log, so those entries carry PhoneNumberPresenter's name, not
     * this class's.
     */
    private final String logTag = PhoneNumberPresenter.class.getCanonicalName();
    /**
     * Starts as an empty subscription rather than null, so the first confirm and onDestroy can
     * call it without a null check.
     */
    private Subscription confirmSubscription = Subscriptions.empty();
    /**
     * Replaced on every validateDevice call; each instance is also handed to the subscription
     * handler.
     */
    private Subscription validationSubscription;

    /**
     * Every collaborator is created here from the Context, so none can be injected or swapped
     * without editing this constructor.
     */
    public DeviceChangePresenter(Context context) {
        subscriptions = new RxTiPresenterSubscriptionHandler(this);

        this.context = context;
        SessionDataRepositoryImpl sessionRepository = new SessionDataRepositoryImpl();
        DeviceInfo deviceInfo = new DeviceInfo(context);
        LocationCache locationCache = new LocationCache();
        CombinedLocationProvider locationProvider = new CombinedLocationProvider(context, locationCache);
        // Fully qualified because the imported DeviceChangeApi type is a different interface from
        // this factory's API.
        ObmeVia.devicechange2.DeviceChangeApi.DeviceChangeApiFactory factory = new ObmeVia.devicechange2.DeviceChangeApi.DeviceChangeApiFactory(sessionRepository);
        ObmeVia.devicechange2.DeviceChangeApi apiService = factory.build();
        DeviceChangeServiceImpl deviceChangeService = new DeviceChangeServiceImpl(apiService);
        DefaultUserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
        LoginService logInService  = new LoginService.Builder(sessionRepository).build();
        LogInRepositoryImpl logInRepository = new LogInRepositoryImpl(logInService);
        this.useCase = new DeviceChangeApiImpl(deviceChangeService, sessionRepository, locationProvider,
                userAgentProvider, logInRepository, deviceInfo);
    }

    /**
     * Operation code 0 opens the code dialog with an empty string and the generic error code
     * exits. Any other code only hides the progress indicator and shows nothing.
     */
    private void handleResponse(BaseResponse response) {
        getView().hideProgress();
        if (response.getCodigoOperacion() == 0) {
            getView().showCodeDialog("");
        } else if (response.getCodigoOperacion() == genericErrorCode) {
            getView().showErrorAndExit(response.getDescripcion());
        }
    }

    /**
     * A ServiceError's own message is shown to the user; any other failure shows the generic
     * service error string.
     */
    private void handleError(Throwable throwable) {
        getView().hideProgress();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());

        if (throwable instanceof ServiceError) {
            getView().showInfo(throwable.getMessage());
        } else {
            getView().showInfo(context.getString(R.string.general_error_service));
        }
    }

    private void handleConfirmation(String phoneNumber, SeedTokenResponse response) {
        getView().hideProgress();
        // Only code 0 triggers the storage updates and the seed dialog.
        if (response.getCodigoOperacion() == 0) {

            final AnalyticsHelperImpl analyticsHelper = new AnalyticsHelperImpl();
            // Reads a stored value, and only if it is exactly 10 numeric characters saves
            // phoneNumber with every "|" removed; for example "55|1234|5678" becomes "5512345678".
            subscriptions.manageSubscription(analyticsHelper.getName()
                    .subscribeOn(Schedulers.io())
                    .observeOn( AndroidSchedulers.mainThread())
                    .subscribe(phone -> {
                        if (phone.length() == 10 && StringUtils.isNumeric(phone)) {
                            analyticsHelper.saveName(phoneNumber.replace("|", ""));
                        }
                    }));
            // Stores phoneNumber, pipes included, on the saved login record.
            subscriptions.manageSubscription(new LogInGatewayImpl().observeLogIn()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(logIn -> {
                        logIn.setTelefono(phoneNumber);
                        new LogInGatewayImpl().saveLogIn(logIn);

                    }));

            // Runs at once, without waiting for the two writes above.
            getView().showSeedDialog(response.getSeedToken());
        } else if (response.getCodigoOperacion() == -8127 ||
                response.getCodigoOperacion() == -8123 || response.getCodigoOperacion() == -8119 ||
                response.getCodigoOperacion() == -5286) {
            // These four codes show the blocked error; any other nonzero code shows the answer
            // error.
            getView().showBlockedError(response.getDescripcion());
        } else {
            getView().showAnswerError(response.getDescripcion());
        }
    }

    private void handleConfirmError(Throwable throwable) {
        getView().hideProgress();
        // The throwable is ignored; the user always sees the generic service error.
        getView().showInfo(context.getString(R.string.general_error_service));
    }

    /**
     * Works on the view v it is given, not getView(). This subscription is not passed to the
     * subscription manager or the deliverToView transformer.
     */
    public void confirm(String assocToken, DeviceChangeView v) {
        // Cancels an earlier confirm still running, so only the latest response reaches the view.
        if (!confirmSubscription.isUnsubscribed()) {
            confirmSubscription.unsubscribe();
        }
        v.showProgress();

        // Runs on a new thread, unlike the other calls, which use Schedulers.io().
        confirmSubscription = useCase.confirmDevice(assocToken).subscribeOn(Schedulers.newThread())
                .observeOn( AndroidSchedulers.mainThread()).subscribe(new Subscriber<ConfirmationResponse>() {
                    @Override
                    public void onNext(ConfirmationResponse response) {
                        v.hideProgress();
                        // Codes 0 and -8125 both go to handleConfirmation, so the view has to tell
                        // them apart itself.
                        if (response.getCodigoOperacion() == 0) {
                            v.handleConfirmation(response);
                        } else if (response.getCodigoOperacion() == -5254 || response.getCodigoOperacion() == -8089) {
                            v.showErrorAndLogout(response.getDescripcion());
                        } else if (response.getCodigoOperacion() == -8125) {
                            v.handleConfirmation(response);
                        } else if (response.getCodigoOperacion() == genericErrorCode) {
                            v.showErrorAndExit(response.getDescripcion());
                        } else {
                            v.showInfo(response.getDescripcion());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logException(logTag, e.getMessage(), e.getCause());
                        v.hideProgress();
                        if (e instanceof ServiceError) {
                            // The choice depends on the server message containing this exact text;
                            // any other wording falls through to showInfo.
                            if (((ServiceError) e).getMessage().contains("Acude a cualquier sucursal.")) {
                                v.showMessageAndFinish(e.getMessage());
                            } else {
                                v.showInfo(e.getMessage());
                            }
                            // The number input is reset only for a ServiceError.
                            v.resetNumberInput();
                        } else {
                            v.showInfo(context.getString(R.string.general_error_service));
                        }
                    }

                    @Override
                    public void onCompleted() {}
                });
    }

    @Override
    protected void onAttachView(DeviceChangeView view) {
        super.onAttachView(view);
    }

    @Override
    protected void onDestroy() {
        // Needed because confirm's subscription is not managed by the handler and would otherwise
        // outlive the presenter.
        confirmSubscription.unsubscribe();
        super.onDestroy();
    }

    public void validateDevice(String motivePhone, Boolean salesForce) {
        // Without an attached view the call returns silently and nothing is sent.
        if (getView() == null) return;
        getView().showProgress();

        // The first two arguments are always sent as empty strings.
        validationSubscription = useCase.registerDevice("", "", motivePhone, salesForce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(response -> handleResponse(response),
                        error -> handleError(error));

        subscriptions.manageSubscription(validationSubscription);
    }

    public void loadItems(List<SecurityAnswer> selectedAnswers, String phoneNumber) {
        // Calls getView() without a null check, so a view has to be attached first.
        getView().showProgress();
        subscriptions.manageSubscription(useCase.confirmDevices(selectedAnswers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(items -> handleConfirmation(phoneNumber, items), throwable -> handleConfirmError(throwable)));
    }
}
