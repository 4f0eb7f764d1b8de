package ObmeVia.transfer5;

import ObmeVia.adviser.AdviserView;
import ObmeVia.advisor.AdvisorResponse;
import ObmeVia.subscriptions.LifecycleTransformers;
import ObmeVia.subscriptions.SubscriptionManager;
import ObmeVia.catalog.CatalogInteractor;
import ObmeVia.catalog.CatalogInteractorImpl;
import ObmeVia.androidschedulers.MainScheduler;
import ObmeVia.schedulers.IoScheduler;
import ObmeVia.repository.ServiceRepository;
import ObmeVia.repository.ServiceRepositoryImpl;
import ObmeVia.adviserinfo.AdviserInfoResponse;
import ObmeVia.adviserinfo.CardResponse;

import android.content.Context;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter for the adviser flow. Every request shows progress first, and both its success and
 * error handlers hide it again.
 */
public class TransferPresenter extends TiPresenter<AdviserView> {

    Context context;
    private SubscriptionManager subscriptions;
    private CatalogInteractor service;
    private ServiceRepository repository;

    public TransferPresenter(Context context) {
        this.context = context;
        // Owns every subscription started here so they can be released with the presenter.
        subscriptions = new SubscriptionManager(this);
        service = new CatalogInteractorImpl();
        repository = new ServiceRepositoryImpl();
    }

    private void onQueryResult(AdvisorResponse response) {
        u().hideProgress();
        // An operation code of zero is the only success value; any other code shows the server's
        // description as the dialog text.
        if (response.getOperationCode() == 0) {
            u().showAdviserFound(response);
        } else {
            u().showDialog(response.getDescription(), "Aceptar", null, "", null, null);
        }
    }

    private void onQueryError(Throwable error) {
        // A failed adviser query only hides progress, with no log and no dialog, so the view stays
        // as it was.
        u().hideProgress();
    }

    private void onTransactionResponse(CardResponse response) {
        u().hideProgress();
        // Only code zero ends the flow; otherwise the user stays on the screen and sees the
        // server's description.
        if (response.getCodigoOperacion() == 0) {
            u().notifyFlowFinished();
        } else {
            u().showDialog(response.getDescripcion(), "Aceptar", null, "", null, null);
        }
    }

    private void onTransactionError(Throwable error) {
        u().hideProgress();
        // The tag is empty, so entries from this presenter carry no tag of their own.
        AppLogger.logException("", error.getMessage(), error.getCause());
        u().showDialog("Hay un problema de comunicaci\u00f3n en este momento, revisa por favor tu conexi\u00f3n a datos o Internet para volver a intentarlo.",
                "Aceptar", null, "", null, null);
    }

    private void onDetailResponse(AdviserInfoResponse response) {
        u().hideProgress();
        if (response.getCodigoOperacion() == 0) {
            u().showAdviserInfo(response);
        } else {
            u().showDialog(response.getDescripcion(), "Aceptar", null, "", null, null);
        }
    }

    private void onDetailError(Throwable error) {
        u().hideProgress();
        AppLogger.logException("", error.getMessage(), error.getCause());
        // Unlike a failed transaction, a failed detail request shows the generic title string
        // rather than the connectivity message.
        u().showDialog(context.getString(R.string.something_wrong_title), "Aceptar", null, "", null, null);
    }

    /**
     * Latitude and longitude go to the service as decimal strings built with String.valueOf.
     */
    private void submitWithLocation(final AdviserInfoResponse response, final SimpleLocation location) {
        // Work is subscribed on the I/O scheduler and results are observed on the main thread. The
        // lifecycle transformer ties the stream to this presenter, and the subscription is added
        // to the manager.
        subscriptions.add(service.submitTransaction(
                response.getAdvisorNumber(),
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()),
                response.getBusiness(),
                response.getFolio(),
                response.getTokenCode(),
                response.getDetalle(),
                1,
                response.getPhoto(),
                response.getCoordinates())
                .h0(IoScheduler.instance()).P(MainScheduler.instance())
                .g(LifecycleTransformers.bindPresenter(this))
                .f0(cardResponse -> onTransactionResponse(cardResponse), error -> onTransactionError(error)));
    }

    /**
     * Loads the entry at index 2 from the repository on start.
     */
    public void loadInitialData() {
        u().showProgress();
        subscriptions.add(repository.loadByIndex(2)
                .h0(IoScheduler.instance()).P(MainScheduler.instance())
                .g(LifecycleTransformers.bindPresenter(this))
                .f0(response -> onQueryResult(response), error -> onQueryError(error)));
    }

    public void requestDetail(String folio, int index) {
        u().showProgress();
        subscriptions.add(service.fetchDetail(folio, index)
                .h0(IoScheduler.instance()).P(MainScheduler.instance())
                .g(LifecycleTransformers.bindPresenter(this))
                .f0(response -> onDetailResponse(response), error -> onDetailError(error)));
    }

    /**
     * Submitting first waits for a location. A new cache and provider are made on every call.
     */
    public void prepareAndSubmit(AdviserInfoResponse response) {
        u().showProgress();
        LocationCache locationCache = new LocationCache();
        CombinedLocationProvider locationProvider = new CombinedLocationProvider(context, locationCache);
        // Every location the provider emits triggers a separate submit. This subscription is not
        // added to the manager or bound to the presenter, and it has no error handler.
        locationProvider.observeLocation().e0(location -> submitWithLocation(response, location));
    }
}
