/*
 * Loads the order movements of one account for a date range and operation type, and shows them on
 * the movements view. loadMovementDetail calls view.showLoading and then hands a Subscriber to
 * MovementsQueryInteractorImpl. The Subscriber picks between showOrders and showEmptyState by the
 * response's operation code, and calls showProgress once the call ends.
 */
package mx.com.dradatro.bancadigital.movements.presenter;

import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.directdebit3.DirectDebitApi;
import ObmeVia.directdebit3.DirectDebitRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.legacy.MovementsView;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;

import android.content.Context;

import mx.com.dradatro.bancadigital.movements.interactor.MovementsQueryInteractor;
import mx.com.dradatro.bancadigital.movements.interactor.MovementsQueryInteractorImpl;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrdersResponse;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class MovementsPresenter extends TiPresenter<MovementsView> {

    private final MovementsQueryInteractor interactor;
    private final DirectDebitApi directDebitApi;
    final CardRepository cardRepository;
    private final DefaultUserAgentProvider userAgentProvider;
    private final RxTiPresenterSubscriptionHandler subscriptionManager = new RxTiPresenterSubscriptionHandler(this);
    private final SessionDataRepositoryImpl sessionRepository;
    final MovementsView view;
    final Context context;

    public MovementsPresenter(Context context, MovementsView view) {
        this.context = context;
        this.view = view;
        this.cardRepository = new CardRepositoryImpl();
        // Built with a null first argument and its own SessionDataRepositoryImpl, which is a
        // separate instance from the one held in sessionRepository.
        this.interactor = new MovementsQueryInteractorImpl(null, new SessionDataRepositoryImpl());
        this.sessionRepository = new SessionDataRepositoryImpl();
        this.userAgentProvider = new DefaultUserAgentProvider();
        this.directDebitApi = new DirectDebitRepository(context);
    }

    public void loadMovementDetail(String numberAccount, String startDate, String endDate, String operationType) {
        this.view.showLoading();
        // onNext checks codigoOperacion: 0 shows the orders, and any other code shows the empty
        // state. onError also shows the empty state. Both onError and onCompleted then call
        // showProgress, so it runs whichever way the call ends.
        Subscriber<OrdersResponse> accountsCallback = new Subscriber<OrdersResponse>() {
            @Override
            public void onError(Throwable throwable) {
                view.showEmptyState();
                view.showProgress();
            }

            @Override
            public void onCompleted() {
                view.showProgress();
            }

            @Override
            public void onNext(OrdersResponse response) {
                if (response.getCodigoOperacion() == 0) {
                    view.showOrders(response);
                } else {
                    view.showEmptyState();
                }
            }
        };
        // The account, both date strings and the operation type go to the interactor as given,
        // with no parsing or checks here.
        this.interactor.fetchMovements(accountsCallback,numberAccount, startDate, endDate, operationType);
    }
}
