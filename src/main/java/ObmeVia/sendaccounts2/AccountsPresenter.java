/*
 * Presenter behind AccountsContract. Each load method builds a chain on the repository, does the
 * work on the io scheduler, delivers results on the Android main thread, subscribes the caller's
 * subscriber and keeps the Subscription in a field. Methods returning an Observable build a
 * request from session data or fixed ids and hand the repository's stream back unsubscribed. The
 * error hooks and the two view callbacks only hide the loading indicator or show a message, and
 * only when a view was supplied.
 */
package ObmeVia.sendaccounts2;

import ObmeVia.account4.QuantityAvailable;
import ObmeVia.accounts2.AccountRepository;
import ObmeVia.accounts2.AccountService;
import ObmeVia.token3.PushActivationRequest;
import ObmeVia.token3.TokenResponse;
import rx.schedulers.Schedulers;
import ObmeVia.campaign.RequestSaveCampaignData;
import ObmeVia.campaign.SaveCampaignPayload;
import ObmeVia.config.DefaultUserAgentProvider;
import rx.android.schedulers.AndroidSchedulers;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.realmmodel.RealmRecord;
import ObmeVia.accounts3.AccountsPresenterContract;
import ObmeVia.session.SessionDataRepository;

import android.app.Activity;

import java.util.List;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;

public class AccountsPresenter implements AccountsContract {
    private final AccountService repository;
    private AccountsPresenterContract view;
    private SessionDataRepository session;
    /**
     * Holds the subscription from the latest load call other than loadAccountList; each such call
     * replaces it.
     */
    private rx.Subscription subscription;
    /**
     * Only loadAccountList writes this, so the catalog load is tracked apart from the other loads.
     */
    private rx.Subscription secondSubscription;

    /**
     * The repository is built without this presenter or an activity, and view and session stay
     * null, so hideProgress and showMessage do nothing.
     */
    public AccountsPresenter(SessionDataRepository session) {
        // Both fields start as empty subscriptions so they are never null before the first load.
        subscription = rx.subscriptions.Subscriptions.empty();
        secondSubscription = rx.subscriptions.Subscriptions.empty();
        repository = new AccountRepository(session);
    }

    public AccountsPresenter(SessionDataRepository session, AccountsPresenterContract view, Activity activity) {
        subscription = rx.subscriptions.Subscriptions.empty();
        secondSubscription = rx.subscriptions.Subscriptions.empty();
        // The repository receives this presenter, which lets it call hideProgress or showMessage
        // back.
        repository = new AccountRepository(session, this, activity);
        this.view = view;
        this.session = session;
    }

    /**
     * The four error hooks differ only by name; each hides the loading indicator, and the error
     * still goes on to the subscriber's onError.
     */
    private void onDefaultError(Throwable e) {
        hideProgress();
    }

    private void onAccountsError(Throwable e) {
        hideProgress();
    }

    private void onSummaryError(Throwable e) {
        hideProgress();
    }

    private void onRequestError(Throwable e) {
        hideProgress();
    }

    @Override
    public rx.Observable<SaveCampaignPayload> sendEmailCode(RequestSaveCampaignData requestSaveCampaignData) {
        return repository.submitTransfer(requestSaveCampaignData);
    }

    @Override
    public void hideProgress() {
        if (view != null)
            view.hideLoading();
    }

    @Override
    public void showMessage(String message, int code) {
        if (view != null)
            view.showErrorMessage(message, code);
    }

    @Override
    public void loadAccounts(rx.Subscriber<List<AccountAllowed>> subscriber, String[] allowedAccounts) {
        // doOnError sits after observeOn, so the indicator is hidden on the main thread just
        // before the subscriber's onError runs.
        subscription = repository.getAllowedAccounts(allowedAccounts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> onAccountsError(e))
                .subscribe(subscriber);
    }

    @Override
    public rx.Observable<List<AccountAllowed>> getAccountTypes() {
        // A fixed set of three ids is passed straight to the repository; nothing subscribes here.
        String accountTypes[] = {"1", "3", "6"};
        return repository.getAccountsById(accountTypes);
    }

    @Override
    public void loadSendableAccounts(rx.Subscriber subscriber, String[] allowedAccounts, boolean isMergeAccount, boolean isTdc) {
        AccountListResponse accountListResponse = new AccountListResponse();

        // The mapper fills this fresh AccountListResponse and emits it. Decryption and parsing
        // happen upstream of observeOn, so they are not moved to the main thread. There is no
        // doOnError in this chain.
        subscription = repository.getAllowedAccountsWithFlags(allowedAccounts, isMergeAccount, isTdc)
                .map(new ProductsMapR(accountListResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public rx.Observable<BaseResponse> getAccountDetail(String idCard) {
        // The body combines the app's user agent, the session's token code and info hash, and the
        // given id as push id.
        PushActivationRequest body = new PushActivationRequest();
        body.setAplicacion(new DefaultUserAgentProvider().getUserAgent());
        body.setTokenCode(session.getTokenCode());
        body.setInfoHashActivation(session.getInfoHash());
        body.setPushId(idCard);
        // The timestamp is epoch milliseconds written as a decimal string.
        body.setTimeStamp(String.valueOf(System.currentTimeMillis()));

        return repository.getSearchResults(body);
    }

    @Override
    public void loadSendableProducts(rx.Subscriber subscriber, String[] allowedAccounts, boolean isMergeAccount) {
        AccountListResponse accountsResponse = new AccountListResponse();

        subscription = repository.getAccountsByIds(allowedAccounts, isMergeAccount)
                .map(new ProductsMapA(accountsResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public rx.Observable<TokenResponse> requestToken() {
        // A raw BaseRequest carrying only the session token code and the user agent; the returned
        // stream is not subscribed here.
        BaseRequest requestStatement = new BaseRequest<BaseRequest<BaseRequest>>()
                .withTokenCode(session.getTokenCode())
                .withAplicacion(new DefaultUserAgentProvider().getUserAgent());

        return repository.queryStatement(requestStatement);
    }

    @Override
    public void loadAccountBalance(int allowedAccounts, rx.Subscriber<List<AccountSummary>> subscriber) {
        // The int argument is forwarded unchanged, and no error hook is attached.
        subscription = repository.getSummaries(allowedAccounts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadAccountList(rx.Subscriber<List<RealmRecord>> subscriber) {
        // Stored in secondSubscription, so starting this load leaves the other loads' subscription
        // field untouched.
        secondSubscription = repository.getCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> onRequestError(e))
                .subscribe(subscriber);
    }

    @Override
    public void loadAccountSummaries(rx.Subscriber<List<AccountSummary>> subscriber) {
        // Always asks getAccountSummaries with true.
        subscription = repository.getAccountSummaries(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> onDefaultError(e))
                .subscribe(subscriber);
    }

    @Override
    public void loadProductsAboveAmount(rx.Subscriber subscriber, String[] allowedAccounts, double amount) {
        AccountListResponse accountListResponse = new AccountListResponse();

        // Always requests the filtered list with true; AmountFilterFunc then drops the products
        // whose balance is below amount.
        subscription = repository.getAllowedAccountsFiltered(allowedAccounts, true)
                .map(new AmountFilterFunc(amount, accountListResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadAccountProducts(rx.Subscriber subscriber, String[] allowedAccounts, boolean isFluxBrick) {
        AccountListResponse accountListResponse = new AccountListResponse();

        // Same source as loadProductsAboveAmount, but the caller chooses the flag and no amount
        // filter applies.
        subscription = repository.getAllowedAccountsFiltered(allowedAccounts, isFluxBrick)
                .map(new ProductsMapB(accountListResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void loadSummary(rx.Subscriber<QuantityAvailable> subscriber) {
        subscription = repository.getLatestResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> onSummaryError(e))
                .subscribe(subscriber);
    }
}
