package ObmeVia.accounts2;

import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.push.PushActivationRequest;
import ObmeVia.push.TokenResponse;
import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.QuantityAvailable;
import ObmeVia.campaign.RequestSaveCampaignData;
import ObmeVia.campaign.SaveCampaignPayload;
import ObmeVia.realmmodel.RealmRecord;

import java.util.List;

import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;

import rx.c;

/**
 * Account operations; most return an rx c stream, while getAccountHistory, getAccount and
 * getDefaultAccount return their values directly.
 */
public interface AccountService {
    c<List<AccountAllowed>> getAccountsById(String[] accountIds);

    c<List<AccountAllowed>> getAllowedAccounts(String[] accountIds);

    /**
     * position picks which summaries are loaded.
     */
    c<List<AccountSummary>> getSummaries(int position);

    c<List<AccountAllowed>> getAccountsByIds(String[] accountIds, boolean flag);

    List<AccountSummary> getAccountHistory(AccountResponse accountResponse);

    c<QuantityAvailable> getLatestResult();

    c<BaseResponse> getSearchResults(PushActivationRequest pushActivationRequest);

    c<TokenResponse> queryStatement(BaseRequest baseRequest);

    c<List<RealmRecord>> getCatalog();

    c<SaveCampaignPayload> submitTransfer(RequestSaveCampaignData requestSaveCampaignData);

    /**
     * The filtered and flagged forms take the same ids plus switches that narrow which allowed
     * accounts are returned.
     */
    c<List<AccountAllowed>> getAllowedAccountsFiltered(String[] accountIds, boolean flag);

    AccountAllowed getAccount(String accountId);

    c<List<AccountAllowed>> getAllowedAccountsWithFlags(String[] accountIds, boolean flag, boolean includeAll);

    c<List<AccountSummary>> getAccountSummaries(boolean flag);

    AccountAllowed getDefaultAccount();

    c<AccountAllowed> getCurrentAccount();
}
