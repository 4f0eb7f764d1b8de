package ObmeVia.sendaccounts2;

import ObmeVia.account4.QuantityAvailable;
import ObmeVia.activation.TokenResponse;
import ObmeVia.campaign.RequestSaveCampaignData;
import ObmeVia.campaign.SaveCampaignPayload;
import ObmeVia.model6.BaseResponse;
import ObmeVia.realmmodel.RealmRecord;

import java.util.List;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

/**
 * Operations the accounts screen calls; the load methods subscribe the given subscriber, while
 * methods returning rx.c leave subscribing to the caller.
 */
public interface AccountsContract {
    rx.c<SaveCampaignPayload> sendEmailCode(RequestSaveCampaignData requestSaveCampaignData);

    void hideProgress();

    void showMessage(String message, int code);

    /**
     * Ids select which account types are loaded.
     */
    void loadAccounts(rx.i<List<AccountAllowed>> subscriber, String[] ids);

    rx.c<List<AccountAllowed>> getAccountTypes();

    /**
     * Emits an AccountListResponse whose cards are mapped and sorted, not the raw account list.
     */
    void loadSendableAccounts(rx.i subscriber, String[] ids, boolean isMergeAccount, boolean isTdc);

    rx.c<BaseResponse> getAccountDetail(String pushId);

    void loadSendableProducts(rx.i subscriber, String[] ids, boolean isFluxBrick);

    rx.c<TokenResponse> requestToken();

    void loadAccountBalance(int accountType, rx.i<List<AccountSummary>> subscriber);

    void loadAccountList(rx.i<List<RealmRecord>> subscriber);

    void loadAccountSummaries(rx.i<List<AccountSummary>> subscriber);

    /**
     * Products with a balance below amount are left out of the emitted response.
     */
    void loadProductsAboveAmount(rx.i subscriber, String[] productTypeArray, double amount);

    void loadAccountProducts(rx.i subscriber, String[] productTypeArray, boolean isFluxBrick);

    void loadSummary(rx.i<QuantityAvailable> subscriber);
}
