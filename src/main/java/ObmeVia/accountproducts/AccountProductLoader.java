/*
 * Starts account and card queries for a Subscriber the caller supplies. Each load method builds an
 * Rx chain that runs on the computation scheduler and delivers on the Android main thread. It
 * stores the returned Subscription in one shared field, so the field holds only the latest
 * request. Loading allowed accounts also maps the fetched list through ProductFilterFunction,
 * which drops accounts that cannot cover an amount.
 */
package ObmeVia.accountproducts;

import ObmeVia.segurorepository.AccountRepository;
import ObmeVia.atm.AccountFilterRequest;
import ObmeVia.account5.AccountRequest;
import ObmeVia.atm.AccountRequest2;
import ObmeVia.withdrawal.ApiService;
import ObmeVia.withdrawal.ApiServiceImpl;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import rx.subscriptions.Subscriptions;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;

import rx.Subscriber;
import rx.Subscription;

public class AccountProductLoader {

    /**
     * Starts as an empty subscription, so the field holds a value before the first load; each load
     * method overwrites it.
     */
    private Subscription subscription = Subscriptions.empty();
    private final ApiService productRepository;
    private final AccountRepository fetcher;

    public AccountProductLoader(SessionDataRepository repository) {
        productRepository = new ApiServiceImpl(repository);
        // The account fetcher gets its own new session repository, not the one passed to the
        // constructor.
        fetcher = new AccountRepository(new SessionDataRepositoryImpl());
    }

    public void loadProducts(Subscriber subscriber, AccountRequest requestData) {
        subscription = productRepository.fetchAccountDetails(requestData).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void loadAllowedAccounts(Subscriber subscriber, double amount) {
        // Fixed account type ids sent to the repository; the second argument of the fetch is
        // false.
        String[] accountTypes = new String[]{"1", "3", "6"};

        AccountListResponse accounts = new AccountListResponse();

        // Each fetched list is turned into the response object created above, keeping only
        // accounts whose balance is at least amount. With amount 500, balances of 300 and 800
        // leave only the 800 account.
        subscription = this.fetcher.getAccountsByIds(accountTypes, false).map(new ProductFilterFunction(amount, accounts)).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void loadByFilter(Subscriber subscriber, AccountRequest2 requestData) {
        subscription = productRepository.fetchAccountInfo(requestData).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void loadByType(Subscriber subscriber, AccountFilterRequest requestData) {
        subscription = productRepository.fetchCardInfo(requestData).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
