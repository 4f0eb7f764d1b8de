package ObmeVia.devicechange.presenter;

import ObmeVia.analytics.AnalyticsHelperImpl;
import ObmeVia.common.BaseResponse;
import ObmeVia.devicechangeapi.DeviceChangeRestApi;
import ObmeVia.devicechangeservice.DeviceChangeServiceImpl;
import ObmeVia.devicechangeusecase.DeviceChangeApi;
import ObmeVia.devicechangeusecase.DeviceChangeApiImpl;
import ObmeVia.lifecycle.LifecycleTransformers;
import ObmeVia.lifecycle.SubscriptionManager;
import ObmeVia.loginapi.LogInService;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.schedulers.IoScheduler;
import ObmeVia.security.SecurityAnswer;
import ObmeVia.security.SecurityAnswersResponse;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.subscription.SubscriptionFactory;
import ObmeVia.useragent.DefaultUserAgentProvider;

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

import org.apache.commons.lang3.e;

import rx.i;
import rx.j;

/**
 * Presenter for the device change flow: it sends the device registration, checks the security
 * answers and confirms the association token, then sends each result to the attached view.
 */
public class DeviceChangePresenter extends TiPresenter<DeviceChangeView> {
    private final SubscriptionManager subscriptions;
    DeviceChangeApi useCase;
    Context context;
    /**
     * Operation code that makes the view show the description and exit. handleConfirmation
     * compares against the literal -5286 rather than this field.
     */
    private final int genericErrorCode = -5286;

    /**
     * Exceptions logged from confirm are tagged with PhoneNumberPresenter's canonical name, not
     * this class's name.
     */
    private final String logTag = PhoneNumberPresenter.class.getCanonicalName();
    /**
     * Starts as an empty subscription so confirm can check isUnsubscribed on the first call
     * without a null check.
     */
    private j confirmSubscription = SubscriptionFactory.empty();
    private j validationSubscription;

    /**
     * Builds the whole use case graph here. All the collaborators share one
     * SessionDataRepositoryImpl, and nothing is injected from outside.
     */
    public DeviceChangePresenter(Context context) {
        subscriptions = new SubscriptionManager(this);

        this.context = context;
        SessionDataRepositoryImpl sessionRepository = new SessionDataRepositoryImpl();
        DeviceInfo deviceInfo = new DeviceInfo(context);
        LocationCache locationCache = new LocationCache();
        CombinedLocationProvider locationProvider = new CombinedLocationProvider(context, locationCache);
        DeviceChangeRestApi.DeviceChangeApiFactory factory = new DeviceChangeRestApi.DeviceChangeApiFactory(sessionRepository);
        DeviceChangeRestApi apiService = factory.build();
        DeviceChangeServiceImpl deviceChangeService = new DeviceChangeServiceImpl(apiService);
        DefaultUserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
        LogInService logInService  = new LogInService.Builder(sessionRepository).build();
        LogInRepositoryImpl logInRepository = new LogInRepositoryImpl(logInService);
        this.useCase = new DeviceChangeApiImpl(deviceChangeService, sessionRepository, locationProvider,
                userAgentProvider, logInRepository, deviceInfo);
    }

    /**
     * Code 0 opens the code dialog and genericErrorCode ends the flow. Any other code hides the
     * progress indicator and shows nothing more.
     */
    private void handleResponse(BaseResponse response) {
        u().hideProgress();
        if (response.getCodigoOperacion() == 0) {
            u().showCodeDialog("");
        } else if (response.getCodigoOperacion() == genericErrorCode) {
            u().showErrorAndExit(response.getDescripcion());
        }
    }

    /**
     * A ServiceError message is shown to the user as it is. Any other throwable shows the generic
     * service error string.
     */
    private void handleError(Throwable throwable) {
        u().hideProgress();
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());

        if (throwable instanceof ServiceError) {
            u().showInfo(throwable.getMessage());
        } else {
            u().showInfo(context.getString(R.string.general_error_service));
        }
    }

    /**
     * On code 0 the phone number is stored in two places, analytics and the saved login, before
     * the seed dialog opens. Four codes mean a blocked user, and every other code means a wrong
     * answer.
     */
    private void handleConfirmation(String phoneNumber, SecurityAnswersResponse response) {
        u().hideProgress();
        if (response.getCodigoOperacion() == 0) {

            final AnalyticsHelperImpl analyticsHelper = new AnalyticsHelperImpl();
            subscriptions.manage(analyticsHelper.getName()
                    .h0(IoScheduler.io())
                    .P( MainScheduler.mainThread())
                    .e0(phone -> {
                        if (phone.length() == 10 && e.g(phone)) {
                            // Removes every '|' from phoneNumber before saving it.
                            analyticsHelper.savePhoneNumber(phoneNumber.replace("|", ""));
                        }
                    }));
            // Creates a second LogInGatewayImpl to save the login. Each save is its own
            // subscription held by the subscription manager.
            subscriptions.manage(new LogInGatewayImpl().observeLogIn()
                    .h0(IoScheduler.io())
                    .P(MainScheduler.mainThread())
                    .e0(logIn -> {
                        logIn.setTelefono(phoneNumber);
                        new LogInGatewayImpl().saveLogIn(logIn);

                    }));

            u().showSeedDialog(response.getSeedToken());
        } else if (response.getCodigoOperacion() == -8127 ||
                response.getCodigoOperacion() == -8123 || response.getCodigoOperacion() == -8119 ||
                response.getCodigoOperacion() == -5286) {
            u().showBlockedError(response.getDescripcion());
        } else {
            u().showAnswerError(response.getDescripcion());
        }
    }

    /**
     * The throwable is neither logged nor inspected. The user always sees the generic service
     * error.
     */
    private void handleConfirmError(Throwable throwable) {
        u().hideProgress();
        u().showInfo(context.getString(R.string.general_error_service));
    }

    /**
     * Works on the view v it is given, not u(). This subscription is not passed to the
     * subscription manager or the deliverToView transformer.
     */
    public void confirm(String assocToken, DeviceChangeView v) {
        // Cancels a confirmation still in flight, so each call has at most one active request.
        if (!confirmSubscription.isUnsubscribed()) {
            confirmSubscription.unsubscribe();
        }
        v.showProgress();

        // Runs on a new thread, unlike the other calls, which use IoScheduler.io.
        confirmSubscription = useCase.confirmDevice(assocToken).h0(IoScheduler.newThread())
                .P( MainScheduler.mainThread()).c0(new i<ConfirmationResponse>() {
                    @Override
                    public void e(ConfirmationResponse response) {
                        v.hideProgress();
                        if (response.getCodigoOperacion() == 0) {
                            v.handleConfirmation(response);
                        } else if (response.getCodigoOperacion() == -5254 || response.getCodigoOperacion() == -8089) {
                            v.showErrorAndLogout(response.getDescripcion());
                        } else if (response.getCodigoOperacion() == -8125) {
                            // Code -8125 goes down the success path, the same as code 0.
                            v.handleConfirmation(response);
                        } else if (response.getCodigoOperacion() == genericErrorCode) {
                            v.showErrorAndExit(response.getDescripcion());
                        } else {
                            v.showInfo(response.getDescripcion());
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        AppLogger.logException(logTag, e.getMessage(), e.getCause());
                        v.hideProgress();
                        if (e instanceof ServiceError) {
                            // A ServiceError whose message contains this branch notice closes the
                            // screen. Any other ServiceError only shows the message. In both cases
                            // the number input is reset.
                            if (((ServiceError) e).getMessage().contains("Acude a cualquier sucursal.")) {
                                v.showMessageAndFinish(e.getMessage());
                            } else {
                                v.showInfo(e.getMessage());
                            }
                            v.resetNumberInput();
                        } else {
                            v.showInfo(context.getString(R.string.general_error_service));
                        }
                    }

                    @Override
                    public void b() {}
                });
    }

    @Override
    protected void z(DeviceChangeView view) {
        super.z(view);
    }

    /**
     * Does nothing when no view is attached. The two empty strings are passed as the first two
     * arguments of registerDevice.
     */
    public void validateDevice(String motivePhone, Boolean salesForce) {
        if (u() == null) return;
        u().showProgress();

        validationSubscription = useCase.registerDevice("", "", motivePhone, salesForce)
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.deliverToView(this))
                .f0(response -> handleResponse(response),
                        error -> handleError(error));

        subscriptions.manage(validationSubscription);
    }

    /**
     * Unlike validateDevice, this does not check for a null view before calling showProgress.
     */
    public void loadItems(List<SecurityAnswer> selectedAnswers, String phoneNumber) {
        u().showProgress();
        subscriptions.manage(useCase.confirmDevices(selectedAnswers)
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.deliverToView(this))
                .f0(items -> handleConfirmation(phoneNumber, items), throwable -> handleConfirmError(throwable)));
    }
}
