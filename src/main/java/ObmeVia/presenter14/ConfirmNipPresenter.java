/*
 * Presenter for the nip confirmation screen. It checks that the confirmation matches the first nip
 * and then sends the nip to the registration route or the plain nip route. It also runs a
 * location-checked login through a gateway it wires up in its constructor. After a successful
 * login it saves the credentials, and on failure it shows a dialog that finishes the activity.
 * View subscriptions are rebuilt on each attach. The login subscription lives as long as the
 * presenter, and its result is held until a view is attached.
 */
package ObmeVia.presenter14;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.navigation.Router;
import ObmeVia.service12.LoginService;
import ObmeVia.analytics.AnalyticsHelper;
import ObmeVia.analytics.AnalyticsHelperImpl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import mx.com.dradatro.bancadigital.common.data.service.exception.EmptyLocationError;
import mx.com.dradatro.bancadigital.common.data.service.exception.FakeLocationError;
import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.LocationProvider;
import mx.com.dradatro.bancadigital.location.LocationSource;
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepository;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl;
import mx.com.dradatro.bancadigital.login.domain.LogInGateway;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.token.presentation.view.ConfirmNipView;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * The presenter for confirm nip (relative to the login) view.
 **/
public class ConfirmNipPresenter extends TiPresenter<ConfirmNipView> {

    /**
     * Used only as the tag for logError.
     */
    private String TAG = ConfirmNipPresenter.class.getCanonicalName();

    private final RxTiPresenterSubscriptionHandler subscriptions;
    private final Router router;

    private String nip;

    SessionDataRepository locationRequest = new SessionDataRepositoryImpl();
    LoginService locationClient = new LoginService.Builder(locationRequest).build();
    Context context;

    LogInRepository loginRepository;
    LocationSource locationSource;
    LocationProvider locationChecker;
    UserAgentProvider sessionStore;
    LogInGateway loginUseCase;


    /**
     * Creates the ConfirmNipPresenter instance.
     *
     * @param router  the router for navigating between the app screens.
     */
    public ConfirmNipPresenter(Router router, Context context) {
        this.context = context;
        subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.router = router;

        // Builds the login chain. The service built on the session repository backs the login
        // repository, and one LocationCache instance serves both as locationSource and as the
        // cache inside the combined provider. The gateway receives the repository, session data,
        // location provider and user-agent provider together.
        locationRequest = new SessionDataRepositoryImpl();
        locationClient = new LoginService.Builder(locationRequest).build();
        loginRepository = new LogInRepositoryImpl(locationClient);
        locationSource = new LocationCache();
        // The cast holds because locationSource was assigned a LocationCache on the line above.
        // Changing that assignment to another LocationSource would fail here at runtime.
        locationChecker = new CombinedLocationProvider(context, (LocationCache) locationSource);
        sessionStore = new DefaultUserAgentProvider();
        loginUseCase = new LogInGatewayImpl(loginRepository, locationRequest, locationChecker, sessionStore);
    }

    private void login(String companyId, String password) {

        // The login work runs on the io scheduler and its results arrive on the main thread.
        // doOnNext saves the credentials before deliverLatestToView holds the latest emission
        // until a view is attached. manageSubscription ties the request to the presenter rather
        // than to the view, so a detach during the request does not cancel it.
        subscriptions.manageSubscription(loginUseCase.logInWithLocation(companyId, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(logIn -> onLoginSuccess(companyId, password, logIn))
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(this::onLoginResult, this::onLoginError));
    }

    private AnalyticsHelper userRepository = new AnalyticsHelperImpl();

    /**
     * Receives the company id and password passed to login, and stores them through the analytics
     * helper after each emitted login.
     */
    private void onLoginSuccess(String valueOf, String p, LogIn logIn) {

        userRepository.saveName(valueOf);
        userRepository.savePassword(p);

    }

    /**
     * Loading is hidden for every emission, but onLoginCompleted runs only for a non-null result.
     */
    private void onLoginResult(LogIn logInData) {
        getView().hideLoading();
        if (logInData!=null) {
            getView().onLoginCompleted();
        }
    }

    /**
     * Fake-location and empty-location errors get the same location dialog text, and any other
     * error gets the general service error. Every branch casts context to FragmentActivity, so the
     * context passed to the constructor has to be one, or a ClassCastException is thrown here.
     */
    private void onLoginError(Throwable throwable) {
        getView().hideLoading();
        if (throwable instanceof FakeLocationError) {
            // Both callbacks dismiss the dialog and finish the activity, so whichever callback
            // fires first closes the screen.
            Utils.companion.showMessageDialog(((FragmentActivity) context).getSupportFragmentManager(), "Permiso de ubicación", context.getString(R.string.location_is_fake), "", true, "ACEPTAR", false,
                    "", new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog.dismiss();
                            ((FragmentActivity) context).finish();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                            ((FragmentActivity) context).finish();
                        }
                    });
        } else if (throwable instanceof EmptyLocationError) {
            Utils.companion.showMessageDialog(((FragmentActivity) context).getSupportFragmentManager(), "Permiso de ubicación", context.getString(R.string.location_is_fake), "", true, "ACEPTAR", false,
                    "", new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {

                            dialog.dismiss();
                            ((FragmentActivity) context).finish();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                            ((FragmentActivity) context).finish();
                        }
                    });
        } else {
            // Only onStart is overridden here; it finishes the activity without dismissing the
            // dialog first.
            Utils.companion.showMessageDialog(((FragmentActivity) context).getSupportFragmentManager(), "Operación no realizada", context.getString(R.string.general_error_service), "", true, "Salir", false,
                    "", new DialogCallbacks() {
                        @Override
                        public void onStart(Dialog dialog) {
                            ((FragmentActivity) context).finish();
                        }
                    });
        }
    }





    /**
     * Subscriptions are set up each time a view attaches and are bound to the view lifecycle.
     */
    @Override
    protected void onAttachView(ConfirmNipView view) {
        // Both streams are view subscriptions that are dropped on detach, so setting them up again
        // on every attach does not stack duplicate handlers.
        super.onAttachView(view);
        observeSubmit();
        observeTextChanges();
    }

    private void observeSubmit() {
        // An error ends this click stream and is only logged, so further clicks are ignored until
        // the view attaches again.
        subscriptions.manageViewSubscription(
                getView().submitClicks()
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(this::onSubmitClicked, this::logError)
        );
    }

    private void observeTextChanges() {
        // Any edit to the nip field clears the shown error by setting NIP_ERROR_NONE.
        subscriptions.manageViewSubscription(
                getView().nipTextChanges()
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .doOnNext(this::onTextChanged)
                        .subscribe()
        );
    }

    /**
     * If validation fails, validateNip has already shown the error and nothing else happens. If it
     * passes, the nip stored by validateNip goes to the router, and the screen closes in either
     * flow.
     */
    private void onSubmitClicked(Object o) {
        if (validateNip()) {
            if (getView().isRegistrationFlow()) {
                router.continueRegistration(nip);
            } else {
                router.continueWithNip(nip);
            }
            getView().closeScreen();
        }
    }

    private void logError(Throwable throwable) {
        // Logs the message and the cause, not the throwable itself, so the cause passed on may be
        // null.
        AppLogger.logException(TAG, throwable.getMessage(), throwable.getCause());
    }

    private void onTextChanged(CharSequence text) {
        getView().showInputError(ConfirmNipView.INPUT_ERROR.NIP_ERROR_NONE);
    }

    /**
     * Shows the loading state and logs in with the given credentials.
     */
    public void submit(String companyId, String password) {
        // The view has to be attached when this is called, since getView is used at once.
        // onLoginResult or onLoginError hides the loading state again.
        getView().showLoading();
        login(companyId, password);
    }

    /**
     * Validates nip and shows result to user.
     *
     * @return true if the confirmation matches the entered nip, otherwise false.
     */
    public boolean validateNip() {
        // The confirmation is stored in the nip field so that onSubmitClicked can hand it to the
        // router.
        nip = getView().getConfirmationNip();
        String originalNip = getView().getNip();
        if (originalNip == null || originalNip.isEmpty()) {
            getView().showInputError(ConfirmNipView.INPUT_ERROR.NIP_ERROR_EMPTY);
            return false;
        }

        // The empty check runs first, so an empty first nip always reports NIP_ERROR_EMPTY.
        // Otherwise equality is exact: "1234" against "1234" passes, while "1243" gives
        // NIP_ERROR_INVALID.
        if (!nip.equals(originalNip)) {
            getView().showInputError(ConfirmNipView.INPUT_ERROR.NIP_ERROR_INVALID);
            return false;
        }

        return true;
    }
}
