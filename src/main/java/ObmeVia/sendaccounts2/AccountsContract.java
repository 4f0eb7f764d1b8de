/*
 * Operations shared between the accounts screen and its presenter: loading allowed, sendable or
 * filtered accounts and products, balances, summaries and a catalog; requesting a token, account
 * detail and an email code; and two callbacks that hide progress or show an error.
 * AccountsPresenter implements it and also hands itself to its repository, so both sides call
 * these methods.
 */
package ObmeVia.sendaccounts2;

import ObmeVia.account4.QuantityAvailable;
import ObmeVia.token3.TokenResponse;
import ObmeVia.campaign.RequestSaveCampaignData;
import ObmeVia.campaign.SaveCampaignPayload;
import ObmeVia.model6.BaseResponse;
import ObmeVia.realmmodel.RealmRecord;

import java.util.List;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

/**
 * Operations the accounts screen calls; the load methods subscribe the given subscriber, while
 * methods returning rx.Observable leave subscribing to the caller.
 */
public interface AccountsContract {
    rx.Observable<SaveCampaignPayload> sendEmailCode(RequestSaveCampaignData requestSaveCampaignData);

    /**
     * AccountsPresenter does nothing here or in showMessage when it was built without a view.
     */
    void hideProgress();

    void showMessage(String message, int code);

    void loadAccounts(rx.Subscriber<List<AccountAllowed>> subscriber, String[] ids);

    rx.Observable<List<AccountAllowed>> getAccountTypes();

    /**
     * AccountsPresenter forwards both flags to the repository unchanged.
     */
    void loadSendableAccounts(rx.Subscriber subscriber, String[] ids, boolean isMergeAccount, boolean isTdc);

    rx.Observable<BaseResponse> getAccountDetail(String pushId);

    void loadSendableProducts(rx.Subscriber subscriber, String[] ids, boolean isFluxBrick);

    rx.Observable<TokenResponse> requestToken();

    void loadAccountBalance(int accountType, rx.Subscriber<List<AccountSummary>> subscriber);

    void loadAccountList(rx.Subscriber<List<RealmRecord>> subscriber);

    void loadAccountSummaries(rx.Subscriber<List<AccountSummary>> subscriber);

    void loadProductsAboveAmount(rx.Subscriber subscriber, String[] productTypeArray, double amount);

    void loadAccountProducts(rx.Subscriber subscriber, String[] productTypeArray, boolean isFluxBrick);

    void loadSummary(rx.Subscriber<QuantityAvailable> subscriber);
}
