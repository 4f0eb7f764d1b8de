package ObmeVia.activation;

import ObmeVia.lifecycle.LifecycleTransformers;
import ObmeVia.lifecycle.SubscriptionManager;
import ObmeVia.catalog.CatalogInteractor;
import ObmeVia.catalog.CatalogInteractorImpl;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.scheduling.IoScheduler;
import ObmeVia.view8.ItemSelectionView;
import ObmeVia.postalcode.PostalCodeResponse;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter that loads a catalog of items by control id and numeric code.
 */
public class ItemsPresenter extends TiPresenter<ItemSelectionView> {

    private final CatalogInteractor repository;
    private final SubscriptionManager subscriptions;
    Context context;

    public ItemsPresenter(final Context context) {
        super();
        this.context = context;
        this.subscriptions = new SubscriptionManager(this);
        repository = new CatalogInteractorImpl();

    }
    /**
     * The results are appended to the list created in loadItems, which is fresh for every call.
     * showLoading runs on both success and error.
     */
    private void onItemsResult(List itemList, PostalCodeResponse response) {
        u().showLoading();
        if (response.getCodigoOperacion() == 0) {

            itemList.addAll(response.getItems());
            u().showItems(itemList);

        }else{
            u().showItemError(response.getDescripcion());
        }

    }

    private void onItemsError(Throwable error) {
        u().showLoading();
        u().showItemError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
    }

    /**
     * A new list is created per request, so results from earlier calls never accumulate.
     */
    public void loadItems(final String controlId, long code) {
        List items = new ArrayList<>();
                subscriptions.manage(repository.fetchItems(controlId, code)
                        .h0(IoScheduler.io())
                        .P(MainScheduler.mainThread())
                        .g(LifecycleTransformers.bind(this))
                        .f0(response -> {onItemsResult(items, response);}, error -> onItemsError(error)));
    }

}
