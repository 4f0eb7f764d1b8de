/*
 * Loads postal-code details through the catalog interactor and shows them, or an error message, on
 * the attached item-selection view. Each request runs on Schedulers.io(), is observed on the main
 * thread and is registered with a handler tied to the presenter's lifecycle.
 */
package ObmeVia.activation;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import ObmeVia.catalog.CatalogInteractor;
import ObmeVia.catalog.CatalogInteractorImpl;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.view8.ItemSelectionView;
import ObmeVia.postalcode.PostalCodeResponse;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.TiPresenter;

public class ItemsPresenter extends TiPresenter<ItemSelectionView> {

    private final CatalogInteractor repository;
    private final RxTiPresenterSubscriptionHandler subscriptions;
    Context context;

    public ItemsPresenter(final Context context) {
        super();
        this.context = context;
        this.subscriptions = new RxTiPresenterSubscriptionHandler(this);
        repository = new CatalogInteractorImpl();

    }
    /**
     * The results are appended to the list created in loadItems, which is fresh for every call.
     * hideLoading runs on both success and error.
     */
    private void onItemsResult(List itemList, PostalCodeResponse response) {
        getView().hideLoading();
        // Only codigoOperacion 0 adds the getDetalleCP entries and shows them; any other code
        // shows the response description.
        if (response.getCodigoOperacion() == 0) {

            itemList.addAll(response.getDetalleCP());
            getView().showItems(itemList);

        }else{
            getView().showItemError(response.getDescripcion());
        }

    }

    /**
     * A failed request gets a fixed connectivity message instead of a server description.
     */
    private void onItemsError(Throwable error) {
        getView().hideLoading();
        getView().showItemError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
    }

    /**
     * Passes controlId and code straight to getPostalCode with its flag set to false;
     * deliverLatestToView holds the result until a view is attached.
     */
    public void loadItems(final String controlId, long code) {
        List items = new ArrayList<>();
                subscriptions.manageSubscription(repository.getPostalCode(controlId, code, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxTiPresenterUtils.deliverLatestToView(this))
                        .subscribe(response -> {onItemsResult(items, response);}, error -> onItemsError(error)));
    }

}
