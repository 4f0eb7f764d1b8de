package ObmeVia.accounts2;

import ObmeVia.account4.Account2;
import ObmeVia.account4.AccountResponse;
import ObmeVia.account4.QuantityAvailable;
import ObmeVia.campaign.RequestSaveCampaignData;
import ObmeVia.campaign.SaveCampaignPayload;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.model6.BaseRequest;
import ObmeVia.model6.BaseResponse;
import ObmeVia.realmmodel.RealmRecord;
import ObmeVia.sendaccounts2.AccountsContract;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.token3.PushActivationRequest;
import ObmeVia.token3.TokenResponse;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import mx.com.dradatro.bancadigital.accounts.data.model.accountData.AccountSummary;
import mx.com.dradatro.bancadigital.accounts.utils.TypeAccount;
import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;

import rx.Observable;

/**
 * The user's accounts. The balances the login returns are kept in Realm (getAccountHistory); the
 * allowed-account and summary queries read them from there, each account listed when its product
 * code is among the ids asked for. The flag of those queries also lists the corporate debit
 * accounts, and includeAll lists every account whatever its product. The notices, the credit
 * availability, push registration, the token seed and the campaign data go to the server.
 */
public class AccountRepository implements AccountService {

    private final SessionDataRepository session;
    private AccountsApi api;
    /** The latest credit availability the server gave. */
    private QuantityAvailable latestResult;

    public AccountRepository(SessionDataRepository session) {
        this.session = session;
    }

    /** The accounts presenter's form; the presenter and activity take no part in the queries. */
    public AccountRepository(SessionDataRepository session, AccountsContract presenter, Activity activity) {
        this(session);
    }

    private AccountsApi api() {
        if (api == null) {
            api = new AccountsApi.Builder(session).build();
        }
        return api;
    }

    private BaseRequest<Object> sessionRequest() {
        BaseRequest<Object> request = new BaseRequest<>();
        request.setTokenCode(session.getTokenCode());
        request.setAplicacion(new DefaultUserAgentProvider().getUserAgent());
        return request;
    }

    // ---- stored balances ----

    /** The stored balances, detached from Realm; null before any login stored them. */
    private static AccountResponse storedResponse() {
        Realm realm = RealmProvider.getRealm();
        try {
            AccountResponse managed = realm.where(AccountResponse.class).findFirst();
            return managed == null ? null : realm.copyFromRealm(managed);
        } finally {
            realm.close();
        }
    }

    private static Observable<AccountResponse> observeStored() {
        return Observable.fromCallable(AccountRepository::storedResponse);
    }

    /** Keeps the balances the login returned in place of the earlier ones and returns their summaries. */
    @Override
    public List<AccountSummary> getAccountHistory(AccountResponse accountResponse) {
        Realm realm = RealmProvider.getRealm();
        try {
            realm.beginTransaction();
            realm.delete(AccountResponse.class);
            realm.copyToRealm(accountResponse);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            realm.close();
        }
        List<AccountSummary> summaries = new ArrayList<>();
        access$1200(null, summaries, accountResponse);
        return summaries;
    }

    // ---- mapping ----

    private static List<Account2> accountsOf(AccountResponse response, boolean withCorporate) {
        List<Account2> accounts = new ArrayList<>();
        if (response == null) {
            return accounts;
        }
        if (response.getAccounts() != null) {
            accounts.addAll(response.getAccounts());
        }
        if (withCorporate && response.getCorporateDebitAccounts() != null) {
            accounts.addAll(response.getCorporateDebitAccounts());
        }
        return accounts;
    }

    private static boolean isAsked(Account2 account, String[] accountIds, boolean includeAll) {
        return includeAll || accountIds == null || Arrays.asList(accountIds).contains(account.getProduct());
    }

    private static double balanceOf(Account2 account) {
        try {
            return Double.parseDouble(AesBase64Cipher.decryptTrimmed(account.realmGet$availableBalance()).replace(",", ""));
        } catch (RuntimeException e) {
            return 0.0;
        }
    }

    private static void fill(AccountAllowed allowed, Account2 account) {
        allowed.setCard(account.getCard());
        allowed.setBalance(account.realmGet$availableBalance());
        allowed.setDoubleBalance(balanceOf(account));
        allowed.setAlias(account.getAlias());
        allowed.setDescription(account.getDescription());
        allowed.setAccountNumber(account.getAccountNumber());
        allowed.setAccountClabe(account.getClabe());
        allowed.setProduct(account.getProduct());
        allowed.setSubProduct(account.getSubProduct());
        allowed.setNomina(String.valueOf(Boolean.TRUE.equals(account.getPayroll())));
        allowed.setStatus(account.getStatus());
        allowed.setTitularAccount(account.getHolderTitleCase());
        allowed.setCalificador(account.getQualifier());
    }

    private static AccountAllowed toAllowed(Account2 account) {
        AccountAllowed allowed = new AccountAllowed();
        fill(allowed, account);
        return allowed;
    }

    private static AccountSummary toSummary(Account2 account) {
        int type = "I".equals(account.getAccountType()) ? TypeAccount.ACCOUNTS_INVESTMENTS.getValue() : TypeAccount.ACCOUNTS_CAPTACION.getValue();
        String name = account.getAlias() != null && !account.getAlias().isEmpty() ? account.getAlias() : account.getDescription();
        return new AccountSummary(balanceOf(account), name, account.realmGet$availableBalance(), "", account.getAccountNumber(), account.getCard(), type,
                false, account.getClabe(), account.getProductId(), account.getSubProduct(), Boolean.TRUE.equals(account.getPayroll()),
                account.hasCheckIssued(), account.isCheckAllowed(), account.getQualifier(), account.getHolderTitleCase(), "");
    }

    private static void addAllowed(List accounts, String[] accountIds, boolean withCorporate, boolean includeAll, AccountResponse response) {
        for (Account2 account : accountsOf(response, withCorporate)) {
            if (isAsked(account, accountIds, includeAll)) {
                accounts.add(toAllowed(account));
            }
        }
    }

    /**
     * Fills the held account from the stored account with its number; an account without a number
     * takes the first stored account.
     */
    private static void fillFromResponse(AccountAllowed allowed, AccountResponse response) {
        for (Account2 account : accountsOf(response, true)) {
            if (allowed.getAccountNumber() == null || allowed.getAccountNumber().equals(account.getAccountNumber())) {
                fill(allowed, account);
                return;
            }
        }
    }

    // The steps the stream actions run.

    static void access$800(AccountAllowed account, AccountResponse response) {
        fillFromResponse(account, response);
    }

    static void access$1300(AccountAllowed account, AccountResponse response) {
        fillFromResponse(account, response);
    }

    static void access$1400(AccountAllowed account, AccountResponse response) {
        fillFromResponse(account, response);
    }

    static void access$1100(String[] accountIds, Context context, List accounts, List summaries, AccountResponse response) {
        addAllowed(accounts, accountIds, false, false, response);
        access$1200(accountIds, summaries, response);
    }

    static void access$1200(String[] accountIds, List summaries, AccountResponse response) {
        for (Account2 account : accountsOf(response, false)) {
            if (isAsked(account, accountIds, false)) {
                summaries.add(toSummary(account));
            }
        }
    }

    static void access$1600(boolean flag, List accounts, String[] accountIds, AccountResponse response) {
        addAllowed(accounts, accountIds, flag, false, response);
    }

    static void access$1700(boolean flag, List accounts, String[] accountIds, AccountResponse response) {
        addAllowed(accounts, accountIds, flag, false, response);
    }

    static void access$1800(boolean flag, List accounts, String[] accountIds, boolean includeAll, AccountResponse response) {
        addAllowed(accounts, accountIds, flag, includeAll, response);
    }

    static void access$1900(boolean flag, String[] accountIds, List accounts, AccountResponse response) {
        addAllowed(accounts, accountIds, flag, false, response);
    }

    /** Adds the response's benefit types (tipoBonificacion) to the list; none when it has none. */
    static void addBenefits(List items, ObmeVia.bonus2.BonusResponse response) {
        if (response.getBenefitTypes() != null) {
            items.addAll(response.getBenefitTypes());
        }
    }

    QuantityAvailable applyNegativeAmountAndReturn(QuantityAvailable quantityAvailable) {
        latestResult = quantityAvailable;
        return quantityAvailable;
    }

    /** The summaries of the accounts of the given TypeAccount code. */
    void collectSummaries(int position, List items, AccountResponse response) {
        for (Account2 account : accountsOf(response, false)) {
            AccountSummary summary = toSummary(account);
            if (summary.getType() == position) {
                items.add(summary);
            }
        }
    }

    void collectAllowedAccounts(List items, String[] accountIds, AccountResponse response) {
        addAllowed(items, accountIds, false, false, response);
    }

    // ---- AccountService ----

    @Override
    public Observable<List<AccountAllowed>> getAccountsById(String[] accountIds) {
        return observeStored().map(new FetchAccountsAction(accountIds, null, new ArrayList<AccountAllowed>(), new ArrayList<AccountSummary>()));
    }

    @Override
    public Observable<List<AccountAllowed>> getAllowedAccounts(String[] accountIds) {
        return observeStored().map(new SaveListAction(this, new ArrayList<AccountAllowed>(), accountIds));
    }

    /** The stored accounts among accountIds, read at once (withCorporate as in getAllowedAccountsFiltered). */
    public List<AccountAllowed> getAllowedAccounts(String[] accountIds, boolean withCorporate) {
        List<AccountAllowed> accounts = new ArrayList<AccountAllowed>();
        addAllowed(accounts, accountIds, withCorporate, false, storedResponse());
        return accounts;
    }

    @Override
    public Observable<List<AccountSummary>> getSummaries(int position) {
        return observeStored().map(new LoadListAction(this, position, new ArrayList<AccountSummary>()));
    }

    @Override
    public Observable<List<AccountAllowed>> getAccountsByIds(String[] accountIds, boolean flag) {
        return observeStored().map(new FetchFlaggedAction(flag, new ArrayList<AccountAllowed>(), accountIds));
    }

    /**
     * The payment cards of the stored credit products among ids, as ObmeVia.accounts.AccountRepository
     * reads them from the same stored balances.
     */
    public Observable<List<mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails>> getPaymentAccounts(String[] ids, double amount) {
        return new ObmeVia.accounts.AccountRepository(session).getPaymentAccounts(ids, amount);
    }

    /** The active "Tarjeta Azteca" card among ids (see ObmeVia.accounts.AccountRepository). */
    public Observable<mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails> getTarjetaAztecaPayment(String[] ids, double amount) {
        return new ObmeVia.accounts.AccountRepository(session).getTarjetaAztecaPayment(ids, amount);
    }

    @Override
    public Observable<List<AccountAllowed>> getAllowedAccountsFiltered(String[] accountIds, boolean flag) {
        return observeStored().map(new LoadFlaggedAction(flag, new ArrayList<AccountAllowed>(), accountIds));
    }

    @Override
    public Observable<List<AccountAllowed>> getAllowedAccountsWithFlags(String[] accountIds, boolean flag, boolean includeAll) {
        return observeStored().map(new LoadFilteredAction(flag, new ArrayList<AccountAllowed>(), accountIds, includeAll));
    }

    @Override
    public Observable<List<AccountSummary>> getAccountSummaries(boolean flag) {
        return observeStored().map(new FetchSummariesAction(null, new ArrayList<AccountSummary>()));
    }

    @Override
    public AccountAllowed getAccount(String accountId) {
        AccountAllowed allowed = new AccountAllowed();
        allowed.setAccountNumber(accountId);
        access$800(allowed, storedResponse());
        return allowed;
    }

    /** The first stored account. */
    @Override
    public AccountAllowed getDefaultAccount() {
        AccountAllowed allowed = new AccountAllowed();
        access$800(allowed, storedResponse());
        return allowed;
    }

    /**
     * The socio account (product 98, subproduct 0001, ObmeVia.accounts.SpecialAccounts.firstAccount)
     * among the stored accounts; an empty account when there is none.
     */
    public AccountAllowed getAccountSocio() {
        for (Account2 account : accountsOf(storedResponse(), false)) {
            if (ObmeVia.accounts.SpecialAccounts.firstAccount.getFirst().equals(account.getProduct())
                    && ObmeVia.accounts.SpecialAccounts.firstAccount.getSecond().equals(account.getSubProduct())) {
                return toAllowed(account);
            }
        }
        return new AccountAllowed();
    }

    /** The account operations run from: the default one. */
    public AccountAllowed getAccountAllowed() {
        return getDefaultAccount();
    }

    @Override
    public Observable<AccountAllowed> getCurrentAccount() {
        return observeStored().map(new SelectAccountAction(new AccountAllowed()));
    }

    @Override
    public Observable<QuantityAvailable> getLatestResult() {
        return api().getCreditAvailability(sessionRequest()).map(new ApplyResultAction(this));
    }

    @Override
    public Observable<BaseResponse> getSearchResults(PushActivationRequest pushActivationRequest) {
        return api().registerPush(pushActivationRequest);
    }

    @Override
    public Observable<TokenResponse> queryStatement(BaseRequest baseRequest) {
        return api().getTokenSeed(baseRequest);
    }

    /** The user's notices; they are kept in Realm, where the message center reads them. */
    @Override
    public Observable<List<RealmRecord>> getCatalog() {
        return api().getNotices(sessionRequest()).map(response -> {
            List<RealmRecord> notices = response.getNotices() != null ? response.getNotices() : new ArrayList<RealmRecord>();
            Realm realm = RealmProvider.getRealm();
            try {
                realm.beginTransaction();
                realm.delete(RealmRecord.class);
                realm.insert(notices);
                realm.commitTransaction();
            } catch (RuntimeException e) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                realm.close();
            }
            return notices;
        });
    }

    @Override
    public Observable<SaveCampaignPayload> submitTransfer(RequestSaveCampaignData requestSaveCampaignData) {
        return api().saveCampaign(requestSaveCampaignData);
    }
}
