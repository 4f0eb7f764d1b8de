/*
 * Loads movement lists, orders, statements and operation details from a MovementsListRepository
 * that is built with a reference back to this interactor. Each network Observable runs on the io
 * scheduler and delivers its results to the caller's rx.Subscriber on the Android main thread. The
 * three-argument constructor also supplies an Activity and the MovementsPresenter3 that
 * showMessage forwards to. The interface method names do not match the repository calls they
 * reach, so each method's body, not its name, says which query runs.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import ObmeVia.config.DefaultUserAgentProvider;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;
import rx.android.schedulers.AndroidSchedulers;

import android.app.Activity;

import java.util.List;

import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.movements.model.Movement;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountSummaryResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.OperationQuery;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferDetail;
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter3;
import mx.com.dradatro.bancadigital.movements.repository.MovementRepositoryImpl;
import mx.com.dradatro.bancadigital.movements.repository.MovementsListRepository;

public class MovementsInteractorImpl implements MovementsInteractor {
    private MovementsListRepository repository;
    private SessionDataRepository requestFactory;
    /**
     * Holds the Subscription from the most recent fetch. Each call overwrites it and does not
     * unsubscribe the one it replaces.
     */
    private rx.Subscription subscription = Subscriptions.empty();
    /**
     * Set only by the three-argument constructor; showMessage forwards to it.
     */
    private MovementsPresenter3 presenter;

    /**
     * Keeps the session repository as requestFactory and passes it, with this interactor, to
     * MovementRepositoryImpl; presenter is left unset.
     */
    public MovementsInteractorImpl(SessionDataRepository sessionDataRepository) {
        this.requestFactory = sessionDataRepository;
        this.repository = new MovementRepositoryImpl(sessionDataRepository, this);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchMovementsByAccount(long id, String value, rx.Subscriber<List<Movement>> subscriber) {
        // subscribeOn(io) runs the repository work off the UI thread, and observeOn(mainThread)
        // lets the subscriber update views. This method reaches getMovementsByPeriod despite its
        // own name.
        this.subscription = this.repository.getMovementsByPeriod(id, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchMovementsByPeriod(String value, rx.Subscriber<List<Movement>> subscriber) {
        // Reaches getMovementsByReference with the given string.
        this.subscription = this.repository.getMovementsByReference(value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchMovementsByType(int index, String value, rx.Subscriber<List<Movement>> subscriber) {
        // Reaches getMovementsExport with the same int and string.
        this.subscription = this.repository.getMovementsExport(index, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchMovementsFiltered(int index, String value, boolean flag, rx.Subscriber<List<Movement>> subscriber) {
        // The Filtered and Page methods cross over: this one calls getPagedMovements and
        // fetchMovementsPage calls getFilteredMovements, each passing the flag through unchanged.
        this.subscription = this.repository.getPagedMovements(index, value, flag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchMovementsPage(int index, String value, boolean flag, rx.Subscriber<List<Movement>> subscriber) {
        this.subscription = this.repository.getFilteredMovements(index, value, flag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchOrders(int index, boolean flag, rx.Subscriber<List<OrdersGenericPOJO>> subscriber) {
        // Orders use the same threading; the int and the flag go to getOrders unchanged.
        this.subscription = this.repository.getOrders(index, flag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public rx.Observable<AccountSummaryResponse> fetchStatement(int index, String value, String secondValue) {
        // Returns the repository Observable with no schedulers and no subscription, so the caller
        // picks threads and subscribes. The subscription field is untouched.
        return this.repository.getMovementSummary(index, value, secondValue);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchMovementsBySearch(String value, rx.Subscriber<List<Movement>> subscriber) {
        this.subscription = this.repository.getMovementsByDate(value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchMovementsDaily(int index, String value, rx.Subscriber<List<Movement>> subscriber) {
        // The Daily, Monthly and Yearly methods reach getMovementsSummary, getMovementsByAccount
        // and getMovementsByType respectively, passing only the int and the string.
        this.subscription = this.repository.getMovementsSummary(index, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchMovementsMonthly(int index, String value, rx.Subscriber<List<Movement>> subscriber) {
        this.subscription = this.repository.getMovementsByAccount(index, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void fetchMovementsYearly(int index, String value, rx.Subscriber<List<Movement>> subscriber) {
        this.subscription = this.repository.getMovementsByType(index, value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void submitRequest(OperationQuery operationQuery, rx.Subscriber<TransferDetail> subscriber) {
        // Fills the caller's OperationQuery in place before sending. The token code comes from a
        // new SessionDataRepositoryImpl rather than the injected repository, and aplicacion comes
        // from the default user agent.
        operationQuery.setTokenCode(new SessionDataRepositoryImpl().getTokenCode());
        operationQuery.setAplicacion(new DefaultUserAgentProvider().getUserAgent());
        this.subscription = this.repository.getAccountInfo(operationQuery).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override // mx.com.dradatro.bancadigital.movements.interactor.MovementsInteractor
    public void showMessage(String message) {
        presenter.displayMessage(message);
    }

    /**
     * Used with a presenter: builds the repository with the Activity as well, and leaves
     * requestFactory unset.
     */
    public MovementsInteractorImpl(MovementsPresenter3 movementsPresenter3, SessionDataRepository sessionDataRepository, Activity activity) {
        this.repository = new MovementRepositoryImpl(sessionDataRepository, this, activity);
        this.presenter = movementsPresenter3;
    }
}
