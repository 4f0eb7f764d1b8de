/*
 * Forwards order-data requests to a MovementsRepositoryImpl2 that is built with a reference back
 * to this interactor. The request runs on the io scheduler, and the OrdersResponse is delivered on
 * the Android main thread.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepository;
import rx.subscriptions.Subscriptions;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.movements.model.movmentsService.OrdersResponse;
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter;
import mx.com.dradatro.bancadigital.movements.repository.MovementsDataSource;
import mx.com.dradatro.bancadigital.movements.repository.MovementsRepositoryImpl2;

public class MovementsQueryInteractorImpl implements MovementsQueryInteractor {
    private MovementsPresenter presenter;
    private ArrayList<String> pendingKeys = new ArrayList<>();
    private MovementsDataSource repository;
    private rx.Subscription subscription = Subscriptions.empty();

    /**
     * Stores the MovementsPresenter alongside the repository.
     */
    public MovementsQueryInteractorImpl(MovementsPresenter movementsPresenter, SessionDataRepository sessionDataRepository) {
        this.repository = new MovementsRepositoryImpl2(sessionDataRepository, this);
        this.presenter = movementsPresenter;
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsQueryInteractor
    public void fetchMovements(rx.Subscriber<OrdersResponse> subscriber, String first, String second, String third, String fourth) {

        // The four strings go to requestMovementsData in the same order. The Subscription returned
        // here is not kept, so the subscription field stays Subscriptions.empty().
        this.repository.requestMovementsData(first, second, third, fourth).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
