/*
 * Loads postal-code details for the options screen. loadItems runs the catalog service on an IO
 * thread and returns the reply on the main thread, which either fills the view's option list or
 * shows an error. The subscription handler ties each request to the presenter's lifetime.
 */
package mx.com.dradatro.bancadigital.signup.presentation.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import ObmeVia.catalog.CatalogInteractor;
import ObmeVia.catalog.CatalogInteractorImpl;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.postalcode.PostalCodeResponse;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpOptionsView;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ItemListPresenter extends TiPresenter<SignUpOptionsView> {

    Context context;

    public ItemListPresenter(Context context){
        this.context = context;
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        this.service = new CatalogInteractorImpl();
    }

    public final RxTiPresenterSubscriptionHandler subscriptions;
    public final CatalogInteractor service;

    /**
     * Runs for both outcomes. An operation code of 0 appends the response's details to the list
     * made in loadItems and shows it; any other code shows the service's own description.
     */
    private void onItemsLoaded(List items, PostalCodeResponse v) {
        getView().showProgress();
        if (v.getCodigoOperacion() == 0) {
            items.addAll(v.getDetalleCP());
            getView().showOptions(items);
        } else {
            getView().showError(v.getDescripcion());
        }
    }

    /**
     * Any error from the request stream ends here with a fixed connection message instead of a
     * service description.
     */
    private void onLoadError(Throwable e) {
        getView().showProgress();
        getView().showError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
    }

    public void loadItems(String key, long parentKey, boolean visible) {
        // A new list is made for each call and captured by the success lambda, so repeated loads
        // never add to an earlier result.
        List items = new ArrayList();
        subscriptions.manageSubscription(service.getPostalCode(key, parentKey, visible)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverLatestToView(this))
                .subscribe(v -> onItemsLoaded(items, v), this::onLoadError));
    }
}
