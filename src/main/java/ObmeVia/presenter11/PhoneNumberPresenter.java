/*
 * Sends a phone number for migration registration, together with the device's location, and
 * reports the outcome to a MigrationView. submitPhoneNumber shows a loading view and waits for a
 * location from CombinedLocationProvider, and each location starts registerMigration on the io
 * scheduler, with results delivered on the main thread once a view is attached. An operation code
 * of 0 counts as success. Any other code, or an error from either the location or the network
 * call, shows an alert and calls onPhoneNumberSendFailed.
 */
package ObmeVia.presenter11;

import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.config.DefaultUserAgentProvider;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.schedulers.Schedulers;
import ObmeVia.session3.MigrationApi;
import ObmeVia.session3.MigrationRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import android.content.Context;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.common.util.Utils;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bancadigital.migration.data.model.PlainMigrationResponse;
import mx.com.dradatro.bancadigital.migration.presentation.view.MigrationView;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;

public class PhoneNumberPresenter extends TiPresenter<MigrationView> {

    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    MigrationApi phoneService;
    Context context;
    private Subscription statusSubscription;

    /**
     * The same context is used by the repository, by the location provider and by every alert
     * dialog.
     */
    public PhoneNumberPresenter(Context context) {
        this.context = context;
        new SessionDataRepositoryImpl();
        new DefaultUserAgentProvider();
        phoneService =
                new MigrationRepository(context);
    }

    private void sendPhoneNumber(String phoneNumber, SimpleLocation location) {
        Subscription subscription = phoneService.registerMigration(phoneNumber, location, context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(
                        this::onSendSuccess,
                        this::onSendError
                );
        statusSubscription = subscription;
        // Managed by the presenter, so the request is unsubscribed when the presenter is
        // destroyed, not when the view detaches.
        subscriptions.manageSubscription(subscription);
    }

    private void onSendSuccess(PlainMigrationResponse response) {
        getView().hideLoadingView();
        // A zero codigoOperacion means success; any other value shows the server's descripcion
        // before failure is reported.
        if (response.getCodigoOperacion() == 0)
            getView().onPhoneNumberSent();
        else {
            Utils.instance.showAlertDialog(context, "Envío de número de celular",
                    response.getDescripcion(),
                    "OK", (di, i) -> di.dismiss(), "", null, null);
            getView().onPhoneNumberSendFailed();
        }
    }

    private void onSendError(Throwable throwable) {
        getView().hideLoadingView();
        // Logged with an empty tag; the user sees a generic connection message instead of the
        // error text.
        AppLogger.logException("", throwable.getMessage(), throwable.getCause());
        Utils.instance.showAlertDialog(context, "Envío de número de celular",
                "Ocurrio un error de conexión, intenta de nuevo.",
                "OK", (di, i) -> di.dismiss(), "", null, null);
        getView().onPhoneNumberSendFailed();
    }

    public void submitPhoneNumber(String phoneNumber) {
        // With no view attached nothing is sent, since the loading view and the result callbacks
        // need one.
        if (getView() == null) return;
        getView().showLoadingView();
        LocationCache locationCache = new LocationCache();
        final CombinedLocationProvider locationProvider = new CombinedLocationProvider(context,
                locationCache);
        // Location errors go to onSendError, so they show the same connection alert as a failed
        // request.
        locationProvider.observeLocation().subscribe(simpleLocation -> sendPhoneNumber(phoneNumber, simpleLocation),
                this::onSendError);

    }

    @Override
    protected void onAttachView(MigrationView view) {
        super.onAttachView(view);
    }
}
