package ObmeVia.activation;

import ObmeVia.catalog.CatalogInteractor;
import ObmeVia.catalog.CatalogInteractorImpl;
import ObmeVia.views.ProductPickerView;
import ObmeVia.postal.PostalCodeResponse;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter that loads catalog items for a card and shows them in a product picker view.
 */
public class CardListPresenter extends TiPresenter<ProductPickerView> {
    private final CatalogInteractor repository;
    Context context;
    private final ObmeVia.c80.b subscriptions;

    public CardListPresenter(Context context) {
        subscriptions = new ObmeVia.c80.b(this);

        this.context = context;
        this.repository = new CatalogInteractorImpl();
    }

    /**
     * Appends the items to the list created by the caller and shows them. A nonzero code shows the
     * server description instead.
     */
    private void onCardsLoaded(List list,PostalCodeResponse response) {
        this.u().hideLoading();
        if (response.getCodigoOperacion() == 0) {
            list.addAll(response.getItems());
            u().showProducts(list);
        } else {
            u().showProductError(response.getDescripcion());
        }
    }

    /**
     * Any failure shows the same connectivity message.
     */
    private void onCardsError(Throwable error) {
        this.u().hideLoading();
        u().showProductError("Hay un problema de comunicación en este momento, revisa por favor tu conexión a datos o Internet para volver a intentarlo.");
    }

    public void loadCards(String cardNumber, long cardType) {
        // A fresh list is used for each call, so results from earlier calls are not repeated.
        List list = new ArrayList();
        subscriptions.e(repository.fetchItems(cardNumber, cardType).h0(ObmeVia.k90.a_2.c()).P(ObmeVia.e90.a_2.b()).g(ObmeVia.c80.c.b(this)).f0(response -> onCardsLoaded(list, response), error -> onCardsError(error)));
    }
}
