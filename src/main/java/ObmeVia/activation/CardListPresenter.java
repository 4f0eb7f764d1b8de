/*
 * Presenter that fetches items for a card number and type on an IO thread and shows them in a
 * ProductPickerView. The fetch returns a postal code response, and its neighborhoods become the
 * list shown. Success and failure both hide loading; errors show either the service description or
 * a fixed connectivity message.
 */
package ObmeVia.activation;

import ObmeVia.catalog.CatalogInteractor;
import ObmeVia.catalog.CatalogInteractorImpl;
import ObmeVia.view8.ProductPickerView;
import ObmeVia.postalcode.PostalCodeResponse;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.TiPresenter;

public class CardListPresenter extends TiPresenter<ProductPickerView> {
    private final CatalogInteractor repository;
    Context context;
    private final net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler subscriptions;

    public CardListPresenter(Context context) {
        subscriptions = new net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler(this);

        this.context = context;
        this.repository = new CatalogInteractorImpl();
    }

    /**
     * Hides loading first. Code 0 appends the neighborhoods to the list made in loadCards and
     * shows it; any other code shows the response description.
     */
    private void onCardsLoaded(List list,PostalCodeResponse response) {
        this.getView().hideLoading();
        if (response.getCodigoOperacion() == 0) {
            list.addAll(response.getNeighborhoods());
            getView().showProducts(list);
        } else {
            getView().showProductError(response.getDescripcion());
        }
    }

    /**
     * Any failure shows the same connectivity message; the throwable is not used.
     */
    private void onCardsError(Throwable error) {
        this.getView().hideLoading();
        getView().showProductError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
    }

    public void loadCards(String cardNumber, long cardType) {
        // A new list is made on each call, so repeated loads do not add onto earlier results.
        List list = new ArrayList();
        subscriptions.manageSubscription(repository.fetchItems(cardNumber, cardType).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils.deliverLatestToView(this)).subscribe(response -> onCardsLoaded(list, response), error -> onCardsError(error)));
    }
}
