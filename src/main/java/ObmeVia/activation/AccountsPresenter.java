package ObmeVia.activation;

import ObmeVia.android.MainScheduler;
import ObmeVia.cards.CardRepository;
import ObmeVia.cards.CardRepositoryImpl;
import ObmeVia.schedulers.IoScheduler;
import ObmeVia.sendaccounts.AccountsContract;
import ObmeVia.sendaccounts.AccountsPresenterImpl;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.subscriptions.LifecycleTransformers;
import ObmeVia.subscriptions.SubscriptionManager;
import ObmeVia.text.NameFormatter;
import ObmeVia.views.AccountsView;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.login.data.LogIn;
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;

import net.grandcentrix.thirtyinch.TiPresenter;

/**
 * Presenter for the accounts screen. It loads the account list and the logged-in user's name when
 * a view attaches.
 */
public class AccountsPresenter extends TiPresenter<AccountsView> {
    public final String className = AccountsPresenter.class.getCanonicalName();

    private final AccountsContract accountsInteractor;
    private final SubscriptionManager subscriptions = new SubscriptionManager(this);
    final CardRepository interactor;
    private String[] accountTypes;
    final CancelCardPresenter cardsRepository;
    Context context;

    /**
     * Stays empty until a login record with a non-empty name arrives, so readers must accept "".
     */
    String userName = "";

    public AccountsPresenter(Context c, String[] types) {
        context = c;
        SessionDataRepositoryImpl injections = new SessionDataRepositoryImpl();
        accountsInteractor = new AccountsPresenterImpl(injections);
        accountTypes = types;
        interactor = new CardRepositoryImpl();
        cardsRepository = new CancelCardPresenter(c);
    }

    private void loadLoginData() {
        LogInGatewayImpl repository = new LogInGatewayImpl();

        // Work runs on the io scheduler and results come back on the main thread. The subscription
        // is tied to this presenter's lifecycle through the subscription manager.
        subscriptions.add(repository.observeLogIn()
                .h0(IoScheduler.io())
                .P(MainScheduler.mainThread())
                .g(LifecycleTransformers.deliverToView(this))
                .e0(data -> storeUserName(data)));
    }

    private void storeUserName(LogIn data) {
        // A null record or an empty name leaves the previous userName unchanged.
        if (data != null && !TextUtils.isEmpty(data.getNombre())) {
            userName = NameFormatter.capitalize(String.format("%s", data.getNombre()), ' ');
        }
    }

    /**
     * Shows loading state 1 and resets it to 0 on both success and error, so the spinner never
     * stays on after the request finishes.
     */
    public void loadAccounts() {
        u().setLoadingState(1);
        accountsInteractor.getAccountTypes()
                .K(list -> {
                    AccountListResponse response = new AccountListResponse();
                    List<AccountProduct> products = new ArrayList<>();
                    // A type code that is not a plain integer makes parseInt throw. That throw
                    // reaches the error branch, and no accounts are shown.
                    for (int i = 0; i < list.size(); i++) {
                        AccountProduct product = new AccountProduct().fromAccount(list.get(i));
                        // The product type arrives as text and is stored as a number
                        product.setTypeNumber(Integer.parseInt(product.getTypeCode()));
                        products.add(product);
                    }
                    response.setCards(products);
                    return response;
                })
                .h0(IoScheduler.computation())
                .P(MainScheduler.mainThread())
                .c0(new rx.i<AccountListResponse>() {
                    @Override
                    public void b() {
                        // Nothing to do here
                    }

                    @Override
                    public void e(AccountListResponse accounts) {
                        AccountsPresenter.this.u().setLoadingState(0);
                        AccountsPresenter.this.u().showAccounts(accounts.getCards());
                    }

                    @Override
                    public void a(Throwable t) {
                        AccountsPresenter.this.u().setLoadingState(0);
                    }
                });
    }

    /**
     * The account list is requested before the login data. The two requests run independently, so
     * either may finish first.
     */
    @Override
    protected void z(AccountsView view) {
        super.z(view);
        loadAccounts();
        loadLoginData();
    }
}
