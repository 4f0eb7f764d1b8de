/*
 * Logs the new user in after sign-up and reports the outcome to the success screen. onAttachView
 * builds a fresh LogInGateway from a login service, a session repository, a location provider and
 * a user-agent provider, plus an AnalyticsHelper, so logIn works only after a view has been
 * attached. logIn shows the loading view, runs the location-aware login on an IO thread, saves the
 * credentials there and handles the result on the main thread. A user not yet migrated finishes
 * sign-up with an analytics event. Location errors open a dialog, and other errors fall back to
 * the success message.
 */
package ObmeVia.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.dialog.DialogCallbacks;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepositoryImpl;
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
import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.data.repository.LogInRepositoryImpl;
import mx.com.dradatro.bancadigital.login.domain.LogInGateway;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.welfare.presentation.view.SuccessSigUpDataWelfareView;
import mx.com.dradatro.bancadigital.welfare.util.WelfareTracker;
import mx.com.dradatro.bancadigital.welfare.util.WelfareAnalytics;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class SuccessSignUpDataPresenter extends TiPresenter<SuccessSigUpDataWelfareView> {

    private Context context;
    /**
     * Null until onAttachView runs; logIn dereferences it without a check.
     */
    private LogInGateway loginDomain;
    private AnalyticsHelper accountService;
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);

    /**
     * Only the Context is stored here; the gateway and analytics helper are created in
     * onAttachView.
     */
    public SuccessSignUpDataPresenter(Context context){
        this.context = context;
    }

    private void initializeDependencies(SuccessSigUpDataWelfareView view) {
        loginDomain = createLogInGateway();
        accountService = createAnalyticsHelper();
    }

    /**
     * The same SessionDataRepositoryImpl instance backs both the login service and the gateway.
     */
    private LogInGateway createLogInGateway() {
        SessionDataRepositoryImpl sessionRepository = new SessionDataRepositoryImpl();
        LoginService loginService = new LoginService.Builder(sessionRepository).build();
        LogInRepositoryImpl repository = new LogInRepositoryImpl(loginService);

        LocationCache cache = new LocationCache();

        CombinedLocationProvider combinedLocationProvider = new CombinedLocationProvider(context, cache);
        DefaultUserAgentProvider userAgentProvider = new DefaultUserAgentProvider();
        return new LogInGatewayImpl(repository, sessionRepository,
                                    combinedLocationProvider, userAgentProvider);
    }

    private AnalyticsHelper createAnalyticsHelper() {
        return new AnalyticsHelperImpl();
    }

    private void setupView(SuccessSigUpDataWelfareView view) {
        initializeDependencies(view);
    }

    /**
     * Runs from doOnNext on the IO thread, so credentials are saved before the main thread handles
     * the login.
     */
    private void storeCredentials(String username, String password, LogIn user) {

        accountService.saveName(username);
        accountService.savePassword(password);
    }

    private void handleLoginSuccess(LogIn user) {
        SuccessSigUpDataWelfareView view = getView();
        view.showView(SuccessSigUpDataWelfareView.DisplayView.FORM_VIEW);

        // A migrated user only gets the form view back; finishSignUp and the tracking event happen
        // only when isMigrated() is false.
        if (!user.isMigrated()) {

            view.finishSignUp();

            // The client type and cu are turned into text by appending an empty string, so a null
            // value becomes the text null.
            new WelfareAnalytics(context).trackEvent(
                    WelfareTracker.WelfareEvent.ON_WELFARE_TAG_31,
                    "rbn|datoscuenta|bcontinuar",
                    user.getTipoCliente() + "",
                    user.getCu() + "",
                    "tag");
        }

    }

    private void handleLoginError(Throwable error) {
        SuccessSigUpDataWelfareView view = getView();
        view.showView(SuccessSigUpDataWelfareView.DisplayView.FORM_VIEW);

        // FakeLocationError and EmptyLocationError show the same dialog with the location_is_fake
        // text. Both callbacks only dismiss it, so the user stays on this screen.
        if (error instanceof FakeLocationError) {

            Utils.Companion.showServiceErrorFragment(
                    ((FragmentActivity)context).getSupportFragmentManager(),
                    "Permiso de ubicación",
                    context.getString(R.string.location_is_fake),
                    "",
                    true,
                    "ACEPTAR",
                    false,
                    "",
                    new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                    }
            );
        } else if (error instanceof EmptyLocationError) {

            Utils.Companion.showServiceErrorFragment(
                    ((FragmentActivity)context).getSupportFragmentManager(),
                    "Permiso de ubicación",
                    context.getString(R.string.location_is_fake),
                    "",
                    true,
                    "ACEPTAR",
                    false,
                    "",
                    new DialogCallbacks() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onStart(Dialog dialog) {
                            dialog.dismiss();
                        }

                    }
            );
        } else {
            // Any other failure is logged under the tag SuccessOpeningAccountPresenter, and the
            // view still gets its success message.
            AppLogger.logException("SuccessOpeningAccountPresenter", error.getMessage(), error.getCause());
            view.showSuccessMessage();
        }
    }

    public void logIn(String username, String password) {

        SuccessSigUpDataWelfareView view = getView();
        // The loading view stays until either handler switches back to FORM_VIEW.
        view.showView(SuccessSigUpDataWelfareView.DisplayView.LOADING_VIEW);

        // The stream is managed by subscriptions, so it is unsubscribed when the presenter is
        // destroyed.
        subscriptions.manageSubscription(loginDomain.logInWithLocation(username, password)
                .subscribeOn(Schedulers.io())
                .doOnNext(user -> storeCredentials(username, password, user))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(user -> handleLoginSuccess(user),
                        throwable -> handleLoginError(throwable)));
    }

    @Override
    protected void onAttachView(SuccessSigUpDataWelfareView view) {
        super.onAttachView(view);

        // Runs on every attach, so each reattach replaces the gateway and analytics helper with
        // new instances.
        setupView(view);
    }
}
