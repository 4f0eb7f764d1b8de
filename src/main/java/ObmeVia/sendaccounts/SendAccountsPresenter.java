/*
 * Loads the user's transfer accounts and splits them into the lists the send-accounts view shows.
 * loadAccounts builds a request from the user agent and the stored session token, and a fresh
 * subscriber receives the response. onNext keeps the last response and onCompleted processes it.
 * The stored view is cleared in onDestroy, so no view-facing method may be called after that.
 */
package ObmeVia.sendaccounts;

import ObmeVia.sendmoney4.AccountListRepository;
import ObmeVia.sendmoney4.AccountProductsSource;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.model6.BaseRequest;
import ObmeVia.sendaccounts2.AccountsContract;
import ObmeVia.sendaccounts2.AccountsPresenter;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.sendmoney.view.SendAccountsView;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountsData;

import net.grandcentrix.thirtyinch.TiPresenter;

import rx.Subscriber;

public class SendAccountsPresenter extends TiPresenter<SendAccountsView> {

    /**
     * Replaced with a new list on each completed load, so entries from earlier loads never pile
     * up.
     */
    private ArrayList<AccountProduct> accountList = new ArrayList<>();

    private boolean isCardTransfer;

    private final SessionDataRepositoryImpl tokenStore;
    /**
     * Set by onNext and read in onCompleted. If several values arrive, only the last one is
     * processed.
     */
    private AccountsData accountsResponse;
    private final AccountProductsSource accountsApi;
    private final boolean isBusiness;

    private final DefaultUserAgentProvider appInfo;

    private final AccountsContract productLoader;

    private SendAccountsView view;

    /**
     * Kept so onDestroy can unsubscribe any load still running.
     */
    private Subscriber<AccountsData> accountsSubscriber;

    public SendAccountsPresenter(SendAccountsView view, boolean isBusiness) {
        this.view = view;
        tokenStore = new SessionDataRepositoryImpl();
        appInfo = new DefaultUserAgentProvider();
        accountsApi = new AccountListRepository(tokenStore);
        productLoader = new AccountsPresenter(tokenStore);
        this.isBusiness = isBusiness;
    }

    /**
     * hideLoading runs when the callback is built, which happens just before the request is sent.
     * On error the subscriber only calls showLoading and reports nothing else.
     */
    private Subscriber<AccountsData> createAccountsCallback(final boolean isCard) {
        view.hideLoading();
        return new Subscriber<AccountsData>() {

            @Override
            public void onError(Throwable throwable) {
                view.showLoading();
            }

            // The response reference is saved as the new session token before the lists are built.
            // The lists reach the view only when getTotal() is 0.
            @Override
            public void onCompleted() {
                List<AccountProduct> bankAccountList = new ArrayList<>();
                accountList = new ArrayList();

                view.showLoading();
                if (accountsResponse != null) {

                    if (!(accountsResponse.getReference() == null)) {
                        tokenStore.saveToken(accountsResponse.getReference());
                    }

                    if (accountsResponse != null && accountsResponse.getTotal() == 0) {

                        List<AccountProduct> ownAccountList = accountsResponse.getOwnAccounts();
                        for (int i = 0; i < ownAccountList.size(); i++) {
                            // Only own accounts with a positive balance become source accounts.
                            // For example, balances of 100, 0 and -5 keep only the first.
                            if (ownAccountList.get(i).getDoubleBalance() > 0) {
                                bankAccountList.add(ownAccountList.get(i));
                            }
                        }
                        // Other and linked accounts are appended after the balance filter, so the
                        // full list includes all own accounts whatever their balance.
                        ownAccountList.addAll(accountsResponse.getOtherAccounts());
                        ownAccountList.addAll(accountsResponse.getLinkedAccounts());

                        accountList.addAll(ownAccountList);

                        view.showFrequentAccounts(accountList, accountsApi.getAccountIds(), accountsResponse.getFrequentAccounts());
                        view.showAccountProducts(bankAccountList, accountsResponse.getOtherAccounts());
                        view.showBanks(accountsResponse.getBanks());
                    }
                }
            }

            @Override
            public void onNext(AccountsData account) {
                accountsResponse = account;
            }
        };
    }

    /**
     * Unsubscribing first stops further callbacks from reaching the view before it is nulled.
     */
    @Override
    public void onDestroy() {
        if (accountsSubscriber != null) {
            accountsSubscriber.unsubscribe();
        }
        view = null;
        super.onDestroy();
    }

    /**
     * Null texts are turned into empty strings so the view always gets non-null values.
     */
    public void showDetails(String transactionDetails, String unitOrderData) {
        if (transactionDetails == null) {
            transactionDetails = "";
        }
        if (unitOrderData == null) {
            unitOrderData = "";
        }
        view.showMessage(transactionDetails, unitOrderData);
    }

    public void showAmount(Double amount) {
        view.showAmount(amount);
    }

    /**
     * Each call replaces accountsSubscriber with a new callback, so onDestroy only unsubscribes
     * the latest load.
     */
    public void loadAccounts(boolean isCard, AccountProduct account) {
        this.isCardTransfer = isCard;
        BaseRequest<?> request = new BaseRequest<>();
        request.setAplicacion(appInfo.getUserAgent());
        request.setTokenCode(tokenStore.getToken());
        accountsSubscriber = createAccountsCallback(isCard);
        accountsApi.loadAccounts(accountsSubscriber, request, isCard, isBusiness, account);
    }

    public void showSelected(ArrayList<AccountProduct> selectedList, ArrayList<String> paymentList) {
        view.showAccounts(selectedList, paymentList);
    }

    public void dismissDialog() {
        view.showEmptyState();
    }

    public void setupList() {
        view.getRecyclerView().setHasFixedSize(true);
    }
}
