/*
 * Drives an adviser screen through three request flows: loading an adviser by a fixed index,
 * fetching an adviser's detail by folio, and submitting a transaction that carries the device
 * location. Each public method shows progress, runs its request on the io scheduler, observes on
 * the Android main thread and routes the outcome to a private handler that hides progress again.
 * Handlers treat an operation code of 0 as success and otherwise show the server's description in
 * a one-button dialog. Request results reach the view through deliverLatestToView, which delivers
 * them while a view is attached.
 */
package ObmeVia.transfer5;

import ObmeVia.adviser.AdviserView;
import ObmeVia.advisor2.AdvisorResponse;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.catalog.CatalogInteractor;
import ObmeVia.catalog.CatalogInteractorImpl;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.repository12.ServiceRepository;
import ObmeVia.repository12.ServiceRepositoryImpl;
import ObmeVia.adviser.AdviserInfoResponse;
import ObmeVia.cardpayments.CardResponse;

import android.content.Context;

import mx.com.dradatro.bancadigital.common.util.AppLogger;
import mx.com.dradatro.bancadigital.location.CombinedLocationProvider;
import mx.com.dradatro.bancadigital.location.LocationCache;
import mx.com.dradatro.bancadigital.location.SimpleLocation;
import mx.com.dradatro.bazdigitalmovil.R;

import net.grandcentrix.thirtyinch.TiPresenter;

public class TransferPresenter extends TiPresenter<AdviserView> {

    Context context;
    /**
     * Tied to this presenter in the constructor, so the subscriptions it manages end along with
     * the presenter.
     */
    private RxTiPresenterSubscriptionHandler subscriptions;
    private CatalogInteractor service;
    private ServiceRepository repository;

    public TransferPresenter(Context context) {
        this.context = context;
        subscriptions = new RxTiPresenterSubscriptionHandler(this);
        service = new CatalogInteractorImpl();
        repository = new ServiceRepositoryImpl();
    }

    /**
     * A code of 0 passes the whole response to showAdviserFound; any other code shows only its
     * description, with an Aceptar button.
     */
    private void onQueryResult(AdvisorResponse response) {
        getView().hideProgress();
        if (response.getOperationCode() == 0) {
            getView().showAdviserFound(response);
        } else {
            getView().showDialog(response.getDescription(), "Aceptar", null, "", null, null);
        }
    }

    private void onQueryError(Throwable error) {
        // A failed adviser query hides progress, logs the error and shows the connectivity message.
        getView().hideProgress();
        AppLogger.logException("", error.getMessage(), error.getCause());
        getView().showDialog("Hay un problema de comunicaci\u00f3n en este momento, revisa por favor tu conexi\u00f3n a datos o Internet para volver a intentarlo.",
                "Aceptar", null, "", null, null);
    }

    /**
     * A code of 0 ends the flow through notifyFlowFinished, and the view receives no transaction
     * data.
     */
    private void onTransactionResponse(CardResponse response) {
        getView().hideProgress();
        if (response.getCodigoOperacion() == 0) {
            getView().notifyFlowFinished();
        } else {
            getView().showDialog(response.getDescripcion(), "Aceptar", null, "", null, null);
        }
    }

    private void onTransactionError(Throwable error) {
        getView().hideProgress();
        AppLogger.logException("", error.getMessage(), error.getCause());
        getView().showDialog("Hay un problema de comunicaci\u00f3n en este momento, revisa por favor tu conexi\u00f3n a datos o Internet para volver a intentarlo.",
                "Aceptar", null, "", null, null);
    }

    private void onDetailResponse(AdviserInfoResponse response) {
        getView().hideProgress();
        if (response.getCodigoOperacion() == 0) {
            getView().showAdviserInfo(response);
        } else {
            getView().showDialog(response.getDescripcion(), "Aceptar", null, "", null, null);
        }
    }

    /**
     * Unlike the other two error handlers, this one shows the something_wrong_title string
     * resource instead of the connectivity text, which is why the constructor keeps the Context.
     */
    private void onDetailError(Throwable error) {
        getView().hideProgress();
        AppLogger.logException("", error.getMessage(), error.getCause());
        getView().showDialog(context.getString(R.string.something_wrong_title), "Aceptar", null, "", null, null);
    }

    /**
     * Latitude and longitude are sent as their String.valueOf text, so 19.43 becomes "19.43". The
     * other arguments come from the given AdviserInfoResponse, which is the same type that
     * requestDetail delivers to the view.
     */
    private void submitWithLocation(final AdviserInfoResponse response, final SimpleLocation location) {
        subscriptions.manageSubscription(service.submitTransaction(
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
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(cardResponse -> onTransactionResponse(cardResponse), error -> onTransactionError(error)));
    }

    public void loadInitialData() {
        getView().showProgress();
        // The progress shown above is hidden by onQueryResult or onQueryError, whichever the
        // stream ends with.
        subscriptions.manageSubscription(repository.loadByIndex(2)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> onQueryResult(response), error -> onQueryError(error)));
    }

    public void requestDetail(String folio, int index) {
        getView().showProgress();
        // The folio and index reach fetchDetail unchanged, and progress is cleared by
        // onDetailResponse or onDetailError.
        subscriptions.manageSubscription(service.fetchDetail(folio, index)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(response -> onDetailResponse(response), error -> onDetailError(error)));
    }

    public void prepareAndSubmit(AdviserInfoResponse response) {
        getView().showProgress();
        LocationCache locationCache = new LocationCache();
        CombinedLocationProvider locationProvider = new CombinedLocationProvider(context, locationCache);
        // The location lookup is not moved to the io scheduler. submitWithLocation runs for each
        // location the provider emits, and progress stays visible until onTransactionResponse or
        // onTransactionError runs.
        locationProvider.observeLocation().subscribe(location -> submitWithLocation(response, location));
    }
}
