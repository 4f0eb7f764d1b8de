package ObmeVia.accountproducts;

import ObmeVia.accounts.AccountRepository;
import ObmeVia.accountrequests.AccountFilterRequest;
import ObmeVia.accountrequests.AccountRequest;
import ObmeVia.accountrequests.AccountRequest2;
import ObmeVia.accountapi.ApiService;
import ObmeVia.accountapi.ApiServiceImpl;
import ObmeVia.background.IoScheduler;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;
import ObmeVia.rxsupport.Subscriptions;

import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;

import rx.i;
import rx.j;

public class AccountProductLoader {

    private j subscription = Subscriptions.b();
    private final ApiService productRepository;
    private final AccountRepository fetcher;

    public AccountProductLoader(SessionDataRepository repository) {
        productRepository = new ApiServiceImpl(repository);
        fetcher = new AccountRepository(new SessionDataRepositoryImpl());
    }

    public void loadProducts(i subscriber, AccountRequest requestData) {
        subscription = productRepository.fetchAccountDetails(requestData).h0(IoScheduler.d()).P(MainScheduler.b()).c0(subscriber);
    }

    public void loadAllowedAccounts(i subscriber, double amount) {
        String[] accountTypes = new String[]{"1", "3", "6"};

        AccountListResponse accounts = new AccountListResponse();

        subscription = this.fetcher.getAccountsByIds(accountTypes, false).K(new ProductFilterFunction(amount, accounts)).h0(IoScheduler.d()).P(MainScheduler.b()).c0(subscriber);
    }

    public void loadByFilter(i subscriber, AccountRequest2 requestData) {
        subscription = productRepository.fetchAccountInfo(requestData).h0(IoScheduler.d()).P(MainScheduler.b()).c0(subscriber);
    }

    public void loadByType(i subscriber, AccountFilterRequest requestData) {
        subscription = productRepository.fetchCardInfo(requestData).h0(IoScheduler.d()).P(MainScheduler.b()).c0(subscriber);
    }
}
