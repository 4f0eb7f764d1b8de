package ObmeVia.sendaccounts2;

import ObmeVia.account4.QuantityAvailable;
import ObmeVia.accounts2.AccountRepository;
import ObmeVia.accounts2.AccountService;
import ObmeVia.activation.PushActivationRequest;
import ObmeVia.activation.TokenResponse;
import ObmeVia.background.IoScheduler;
import ObmeVia.campaign.RequestSaveCampaignData;
import ObmeVia.campaign.SaveCampaignPayload;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.mainthread.MainScheduler;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.realmmodel.RealmRecord;
import ObmeVia.sendaccountsui.AccountsView;
import ObmeVia.session.SessionDataRepository;

import android.app.Activity;

import java.util.List;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountListResponse;

/**
 * Most load calls overwrite the single subscription field, so only the latest one stays
 * referenced; loadAccountList uses the second field.
 */
public class AccountsPresenter implements AccountsContract {
    private final AccountService repository;
    private AccountsView view;
    private SessionDataRepository session;
    private rx.j subscription;
    private rx.j secondSubscription;

    /**
     * This constructor leaves view and session null: hideProgress and showMessage then do nothing,
     * and methods reading session fail.
     */
    public AccountsPresenter(SessionDataRepository session) {
        subscription = ObmeVia.l90.d.b();
        secondSubscription = ObmeVia.l90.d.b();
        repository = new AccountRepository(session);
    }

    public AccountsPresenter(SessionDataRepository session, AccountsView view, Activity activity) {
        subscription = ObmeVia.l90.d.b();
        secondSubscription = ObmeVia.l90.d.b();
        repository = new AccountRepository(session, this, activity);
        this.view = view;
        this.session = session;
    }

    /**
     * Error handlers only hide progress; the error still reaches the subscriber.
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
    public rx.c<SaveCampaignPayload> sendEmailCode(RequestSaveCampaignData requestSaveCampaignData) {
        return repository.submitTransfer(requestSaveCampaignData);
    }

    @Override
    public void hideProgress() {
        if (view != null)
            view.hideProgress();
    }

    @Override
    public void showMessage(String message, int code) {
        if (view != null)
            view.showMessage(message, code);
    }

    @Override
    public void loadAccounts(rx.i<List<AccountAllowed>> subscriber, String[] allowedAccounts) {
        // Work runs on the IO scheduler and results are delivered on the main thread.
        subscription = repository.getAllowedAccounts(allowedAccounts)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .p(e -> onAccountsError(e))
                .c0(subscriber);
    }

    @Override
    public rx.c<List<AccountAllowed>> getAccountTypes() {
        // Fixed type ids, independent of any caller input.
        String accountTypes[] = {"1", "3", "6"};
        return repository.getAccountsById(accountTypes);
    }

    @Override
    public void loadSendableAccounts(rx.i subscriber, String[] allowedAccounts, boolean isMergeAccount, boolean isTdc) {
        AccountListResponse accountListResponse = new AccountListResponse();

        // Mapping is placed before the scheduler switch, so decryption and sorting run off the
        // main thread.
        subscription = repository.getAllowedAccountsWithFlags(allowedAccounts, isMergeAccount, isTdc)
                .K(new ProductsMapR(accountListResponse))
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }

    @Override
    public rx.c<BaseResponse> getAccountDetail(String idCard) {
        // Needs the full constructor, since session is read here.
        PushActivationRequest body = new PushActivationRequest();
        body.setAplicacion(new DefaultUserAgentProvider().getUserAgent());
        body.setTokenCode(session.getTokenCode());
        body.setInfoHashActivation(session.getInfoHash());
        body.setPushId(idCard);
        // Timestamp is the current time in milliseconds at request build.
        body.setTimeStamp(String.valueOf(System.currentTimeMillis()));

        return repository.getSearchResults(body);
    }

    @Override
    public void loadSendableProducts(rx.i subscriber, String[] allowedAccounts, boolean isMergeAccount) {
        // A fresh response per call, because the mapper overwrites its cards.
        AccountListResponse accountsResponse = new AccountListResponse();

        subscription = repository.getAccountsByIds(allowedAccounts, isMergeAccount)
                .K(new ProductsMapA(accountsResponse))
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }

    @Override
    public rx.c<TokenResponse> requestToken() {
        BaseRequest requestStatement = new BaseRequest()
                .withTokenCode(session.getTokenCode())
                .withAplicacion(new DefaultUserAgentProvider().getUserAgent());

        return repository.queryStatement(requestStatement);
    }

    @Override
    public void loadAccountBalance(int allowedAccounts, rx.i<List<AccountSummary>> subscriber) {
        subscription = repository.getSummaries(allowedAccounts)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }

    @Override
    public void loadAccountList(rx.i<List<RealmRecord>> subscriber) {
        // Kept in its own field so a catalog load does not replace the other active subscription.
        secondSubscription = repository.getCatalog()
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .p(e -> onRequestError(e))
                .c0(subscriber);
    }

    @Override
    public void loadAccountSummaries(rx.i<List<AccountSummary>> subscriber) {
        subscription = repository.getAccountSummaries(true)
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .p(e -> onDefaultError(e))
                .c0(subscriber);
    }

    @Override
    public void loadProductsAboveAmount(rx.i subscriber, String[] allowedAccounts, double amount) {
        AccountListResponse accountListResponse = new AccountListResponse();

        // Filtering always passes true for the flag, unlike loadAccountProducts.
        subscription = repository.getAllowedAccountsFiltered(allowedAccounts, true)
                .K(new AmountFilterFunc(amount, accountListResponse))
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }

    @Override
    public void loadAccountProducts(rx.i subscriber, String[] allowedAccounts, boolean isFluxBrick) {
        AccountListResponse accountListResponse = new AccountListResponse();

        // Same source as loadProductsAboveAmount but with no balance filter.
        subscription = repository.getAllowedAccountsFiltered(allowedAccounts, isFluxBrick)
                .K(new ProductsMapB(accountListResponse))
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .c0(subscriber);
    }

    @Override
    public void loadSummary(rx.i<QuantityAvailable> subscriber) {
        subscription = repository.getLatestResult()
                .h0(IoScheduler.get())
                .P(MainScheduler.get())
                .p(e -> onSummaryError(e))
                .c0(subscriber);
    }
}
