/*
 * Fetches an account list for a given amount and hands its cards to an account selection view.
 * loadAccountsAbove shows step 1, registers a subscriber with the subscription manager and then
 * starts the fetch on the frequent payments repository. The subscriber returns the view to step 0
 * on either a result or an error, and does nothing on completion. All callbacks talk to the view
 * passed to the constructor, not to the one attached later through onAttachView.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.presenter;

import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import rx.subscriptions.Subscriptions;
import ObmeVia.payments2.PaymentService;
import ObmeVia.payments2.PaymentServiceImpl;
import ObmeVia.payments3.AccountSelectionView;
import ObmeVia.presenter5.FrequentPaymentsRepository;
import ObmeVia.presenter5.FrequentPaymentsService;

import android.content.Context;

import java.util.ArrayList;

import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Emitter;
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.Frequent;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscription;
import rx.Subscriber;

public class EmitterPresenter extends TiPresenter<AccountSelectionView> {

    private Context context;
    private final PaymentService paymentService;
    private final RxTiPresenterSubscriptionHandler subscriptionManager;
    public final String className = EmitterPresenter.class.getCanonicalName();
    private Subscription subscription = Subscriptions.empty();
    private ArrayList<Frequent> frequents = new ArrayList<>();
    private ArrayList<Emitter> emitters = new ArrayList<>();
    private ArrayList<Emitter> emitterCache = new ArrayList<>();
    private ArrayList<Emitter> emitterFilter = new ArrayList<>();
    private  final FrequentPaymentsService frequentService;
    /**
     * Set only by the constructor, and the only view that loadAccountsAbove's callbacks update, so
     * results reach this reference even when a different view is attached to the presenter.
     */
    private AccountSelectionView view;

    @Override
    protected void onAttachView(AccountSelectionView view) {
        super.onAttachView(view);
    }

    public EmitterPresenter(Context context, AccountSelectionView view) {
        this.context = context;
        this.paymentService = new PaymentServiceImpl(context);
        this.subscriptionManager = new RxTiPresenterSubscriptionHandler(this);
        this.view = view;
        this.frequentService = new FrequentPaymentsRepository(context);
    }

    public void loadAccountsAbove(double amount){
        // Step 1 is shown before the fetch starts; onNext and onError both reset it to 0, while
        // onCompleted leaves it alone.
        view.showStep(1);
        // The callback is handed to the frequent payments service with the amount. This call is
        // added to the subscription manager.
        Subscriber<AccountListResponse> subscriber = new Subscriber<AccountListResponse>() {
            @Override
            public void onError(Throwable e) {
                view.showStep(0);
                view.showMessage(e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(AccountListResponse accountListResponse) {
                view.showStep(0);
                accountListResponse.getCards();
                // Only the card list from the response reaches the view.
                view.showAccounts(accountListResponse.getCards());
            }
        };
        // Registering before starting the fetch means the manager already holds the subscriber by
        // the time any result can arrive.
        subscriptionManager.manageSubscription(subscriber);
        frequentService.fetchAccountsAbove(subscriber, amount);
    }

}
