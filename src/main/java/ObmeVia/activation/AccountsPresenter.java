/*
 * Loads the customer's account list and login name for an accounts view built on ThirtyInch. Each
 * time a view attaches, onAttachView starts loadAccounts, which fetches account types from the
 * interactor built in the constructor. It converts each one into an AccountProduct with a numeric
 * type on a computation thread, then hands the list to the view on the main thread, switching the
 * loading state around it. Alongside, loadLoginData reads the login record on an io thread and
 * keeps a capitalized name in userName.
 */
package ObmeVia.activation;

import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.cvv3.CardRepository;
import ObmeVia.cvv3.CardRepositoryImpl;
import rx.schedulers.Schedulers;
import ObmeVia.sendaccounts2.AccountsContract;
import ObmeVia.accounts3.AccountsPresenterImpl;
import ObmeVia.session.SessionDataRepositoryImpl;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils;
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler;
import org.apache.commons.lang3.text.WordUtils;
import ObmeVia.view8.AccountsView;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

import net.grandcentrix.thirtyinch.TiPresenter;

public class AccountsPresenter extends TiPresenter<AccountsView> {
    public final String className = AccountsPresenter.class.getCanonicalName();

    private final AccountsContract accountsInteractor;
    private final RxTiPresenterSubscriptionHandler subscriptions = new RxTiPresenterSubscriptionHandler(this);
    final CardRepository interactor;
    private String[] accountTypes;
    final CancelCardPresenter cardsRepository;
    Context context;

    String userName = "";

    /**
     * Builds every collaborator itself from the context; the fully qualified
     * sendaccounts2.AccountsPresenter used as the interactor is a different class that shares this
     * one's simple name.
     */
    public AccountsPresenter(Context c, String[] types) {
        context = c;
        SessionDataRepositoryImpl injections = new SessionDataRepositoryImpl();
        accountsInteractor = new ObmeVia.sendaccounts2.AccountsPresenter(injections);
        accountTypes = types;
        interactor = new CardRepositoryImpl();
        cardsRepository = new CancelCardPresenter(c);
    }

    private void loadLoginData() {
        LogInGatewayImpl repository = new LogInGatewayImpl();

        // deliverToView holds each login emission until a view is attached, and manageSubscription
        // keeps the subscription until the presenter is destroyed, not just until the view
        // detaches.
        subscriptions.manageSubscription(repository.observeLogIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTiPresenterUtils.deliverToView(this))
                .subscribe(data -> storeUserName(data)));
    }

    private void storeUserName(LogIn data) {
        if (data != null && !TextUtils.isEmpty(data.getNombre())) {
            // Uppercases the first letter of each space-separated word without lowering the rest,
            // e.g. "juan perez" becomes "Juan Perez"; a null or empty name keeps the previous
            // value, initially the empty string.
            userName = WordUtils.capitalize(String.format("%s", data.getNombre()), ' ');
        }
    }

    /**
     * Needs an attached view because getView() is called at once; the loading state goes to 1 here
     * and back to 0 on either a result or an error.
     */
    public void loadAccounts() {
        getView().setLoadingState(1);
        // manageViewSubscription drops this request when the view detaches, and each new attach
        // starts a fresh load through onAttachView.
        subscriptions.manageViewSubscription(accountsInteractor.getAccountTypes()
                .map(list -> {
                    AccountListResponse response = new AccountListResponse();
                    List<AccountProduct> products = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        AccountProduct product = new AccountProduct().copyFrom(list.get(i));
                        // The product type arrives as text and is stored as a number
                        product.setTypeAccount(Integer.parseInt(product.getProduct()));
                        products.add(product);
                    }
                    response.setCards(products);
                    return response;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<AccountListResponse>() {
                    @Override
                    public void onCompleted() {
                        // Nothing to do here
                    }

                    @Override
                    public void onNext(AccountListResponse accounts) {
                        AccountsPresenter.this.getView().setLoadingState(0);
                        AccountsPresenter.this.getView().showAccounts(accounts.getCards());
                    }

                    @Override
                    public void onError(Throwable t) {
                        AccountsPresenter.this.getView().setLoadingState(0);
                    }
                }));
    }

    @Override
    protected void onAttachView(AccountsView view) {
        super.onAttachView(view);
        loadAccounts();
        loadLoginData();
    }
}
