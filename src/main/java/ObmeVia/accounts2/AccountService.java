/*
 * Declares the account operations that screens call: lookups of allowed accounts by an array of
 * ids (some taking one or two boolean options), account summaries by position or by flag, a
 * catalog of records, a latest quantity, campaign saving and two token-related requests. Most
 * results arrive as rx Observables, so callers subscribe rather than block. The one default method
 * forwards to getCurrentAccount, so an implementing class supplies the current-account stream once
 * and both names share it.
 */
package ObmeVia.accounts2;

import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.token3.PushActivationRequest;
import ObmeVia.token3.TokenResponse;
import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.QuantityAvailable;
import ObmeVia.campaign.RequestSaveCampaignData;
import ObmeVia.campaign.SaveCampaignPayload;
import ObmeVia.realmmodel.RealmRecord;

import java.util.List;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

import rx.Observable;

/**
 * Account operations; most return an rx Observable stream, while getAccountHistory, getAccount and
 * getDefaultAccount return their values directly.
 */
public interface AccountService {
    Observable<List<AccountAllowed>> getAccountsById(String[] accountIds);

    Observable<List<AccountAllowed>> getAllowedAccounts(String[] accountIds);

    Observable<List<AccountSummary>> getSummaries(int position);

    /**
     * The boolean's meaning is decided by the implementing class; getAllowedAccountsFiltered,
     * getAllowedAccountsWithFlags and getAccountSummaries take a flag the same way.
     */
    Observable<List<AccountAllowed>> getAccountsByIds(String[] accountIds, boolean flag);

    List<AccountSummary> getAccountHistory(AccountResponse accountResponse);

    Observable<QuantityAvailable> getLatestResult();

    Observable<BaseResponse> getSearchResults(PushActivationRequest pushActivationRequest);

    Observable<TokenResponse> queryStatement(BaseRequest baseRequest);

    Observable<List<RealmRecord>> getCatalog();

    Observable<SaveCampaignPayload> submitTransfer(RequestSaveCampaignData requestSaveCampaignData);

    Observable<List<AccountAllowed>> getAllowedAccountsFiltered(String[] accountIds, boolean flag);

    AccountAllowed getAccount(String accountId);

    Observable<List<AccountAllowed>> getAllowedAccountsWithFlags(String[] accountIds, boolean flag, boolean includeAll);

    Observable<List<AccountSummary>> getAccountSummaries(boolean flag);

    AccountAllowed getDefaultAccount();

    Observable<AccountAllowed> getCurrentAccount();

    /**
     * The account operations run from, under the name the send screens read it by.
     */
    default Observable<AccountAllowed> getAllowedAccount() {
        // Plain delegation with no operators added, so any change to getCurrentAccount changes
        // what this returns too.
        return getCurrentAccount();
    }
}
