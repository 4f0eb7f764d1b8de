/*
 * Implements the account repository in two ways: by building request objects and handing them to a
 * CompanyQueryService, or, for the allowed-account list, by reading stored accounts from Realm.
 * Each request carries the user agent from the session field and the token code from httpClient.
 * Stored account responses become AccountAllowed entries through toAllowedAccounts, which decrypts
 * card, account and CLABE values and keeps only payroll accounts.
 */
package ObmeVia.accounts4;

import ObmeVia.account4.Account2;
import ObmeVia.account4.AccountResponse;
import ObmeVia.sendmoney4.CommissionInteractor;
import ObmeVia.sendmoney4.CommissionService;
import ObmeVia.config.DefaultUserAgentProvider;
import ObmeVia.config.UserAgentProvider;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.payroll10.AccountsRequest;
import ObmeVia.payroll10.AccountsResponse;
import ObmeVia.payroll10.PayrollAccountsResponse;
import ObmeVia.payroll10.PayrollRequest;
import ObmeVia.payroll10.PayrollStatusResponse;
import ObmeVia.payroll10.PayrollUpdateRequest;
import ObmeVia.service7.CompanyQueryService;
import ObmeVia.service7.CompanyQueryServiceImpl;
import ObmeVia.session.SessionDataRepository;
import ObmeVia.session.SessionDataRepositoryImpl;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider;
import mx.com.dradatro.bancadigital.common.util.AppUtils;
import mx.com.dradatro.bancadigital.location.ILocationObject;

public class AccountRepositoryImpl implements AccountRepository {

    private final UserAgentProvider session = new DefaultUserAgentProvider();
    private final SessionDataRepository httpClient = new SessionDataRepositoryImpl();
    /**
     * accountRemote is built on the same SessionDataRepository instance that supplies the token
     * code for the requests below.
     */
    private final CompanyQueryService accountRemote = new CompanyQueryServiceImpl(httpClient);
    private final CommissionService dataSource = new CommissionInteractor(httpClient);

    @Override
    public rx.Observable<List<AccountAllowed>> fetchAllowedAccounts() {

        // The list is created once per call and handed to the mapper. Every item the
        // stored-account stream emits adds its entries to this same list, and that list is what
        // the returned stream emits each time.
        final List<AccountAllowed> accounts = new ArrayList<>();
        Realm realm = RealmProvider.getRealm();

        ObmeVia.database.AccountRepository accountRepository =
                new ObmeVia.database.AccountRepository(realm);

        return accountRepository.loadAccount().map(new AccountListMapper(accounts));

    }


    // Adds the payroll accounts of the response to the list; the second group is tagged as USD.
    static List toAllowedAccounts(List list, AccountResponse accountResponse) {
        String accountNumber;
        String card;
        // Each account is built whether or not it is payroll, but only payroll accounts are added.
        // The list keeps the order of getAccounts followed by getCurrencies.
        for (Account2 account : accountResponse.getAccounts()) {
            AccountAllowed accountAllowed = new AccountAllowed();
            // Card and account number are decrypted and trimmed only when present; a null stays
            // null.
            if (account.getCard() != null) {
                card = AesBase64Cipher.decryptTrimmed(account.getCard()).trim();
            } else {
                card = null;
            }
            accountAllowed.setCard(card);
            // The formatted balance is kept as text and also parsed. For example, "1234.50" gives
            // 1234.5, while a null value or text with a comma such as "1,234.50" makes parsing
            // throw, which the rx map turns into an error on the stream.
            double parseDouble = Double.parseDouble(account.getAvailableBalanceFormatted());
            accountAllowed.setBalance(account.getAvailableBalanceFormatted());
            if (account.getAccountNumber() != null) {
                accountNumber = AesBase64Cipher.decryptTrimmed(account.getAccountNumber()).trim();
            } else {
                accountNumber = null;
            }
            accountAllowed.setAccountNumber(accountNumber);
            accountAllowed.setDoubleBalance(parseDouble);
            accountAllowed.setAlias(AppUtils.translateNomina(account.getAlias()));
            accountAllowed.setDescription(AppUtils.translateNomina(account.getDescription()));
            accountAllowed.setProduct(account.getProduct());
            // Unlike card and account number, the CLABE is decrypted without a null check and
            // without a trim.
            accountAllowed.setAccountClabe(AesBase64Cipher.decryptTrimmed(account.getClabe()));
            accountAllowed.setSubProduct(account.getSubProduct());
            if (account.getPayroll()) {
                list.add(accountAllowed);
            }
        }
        for (Account2 dollarAccount : accountResponse.getCurrencies()) {
            AccountAllowed usdAccountAllowed = new AccountAllowed();
            String usdCard = null;
            if (dollarAccount.getCard() != null) {
                usdCard = AesBase64Cipher.decryptTrimmed(dollarAccount.getCard()).trim();
            }
            usdAccountAllowed.setCard(usdCard);
            double usdBalance = Double.parseDouble(dollarAccount.getAvailableBalanceFormatted());
            usdAccountAllowed.setBalance(dollarAccount.getAvailableBalanceFormatted());
            usdAccountAllowed.setAccountNumber(dollarAccount.getAccountNumber() != null ? AesBase64Cipher.decryptTrimmed(dollarAccount.getAccountNumber()).trim() : null);
            usdAccountAllowed.setDoubleBalance(usdBalance);
            // Unlike in the first loop, the USD alias is decrypted before it is translated.
            usdAccountAllowed.setAlias(AppUtils.translateNomina(AesBase64Cipher.decryptTrimmed(dollarAccount.getAlias())));
            usdAccountAllowed.setDescription(AppUtils.translateNomina(dollarAccount.getDescription()));
            usdAccountAllowed.setProduct(dollarAccount.getProduct());
            usdAccountAllowed.setSubProduct(dollarAccount.getSubProduct());
            usdAccountAllowed.setDivisa("USD");
            usdAccountAllowed.setAccountClabe(AesBase64Cipher.decryptTrimmed(dollarAccount.getClabe()));
            if (dollarAccount.getPayroll()) {
                list.add(usdAccountAllowed);
            }
        }
        return list;
    }

    @Override
    public rx.Observable<AccountsResponse> fetchAccountInfo() {
        // Both read requests carry only the user agent and the token code. fetchAccountStatement
        // sends the same pair through requestTransfers instead.
        AccountsRequest request = new AccountsRequest()
            .withAplicacion(session.getUserAgent())
            .withTokenCode(httpClient.getTokenCode());

        return accountRemote.requestAccounts(request);
    }

    @Override
    public rx.Observable<PayrollAccountsResponse> fetchAccountStatement() {
        PayrollRequest payload = new PayrollRequest()
            .withAplicacion(session.getUserAgent())
            .withTokenCode(httpClient.getTokenCode());

        return accountRemote.requestTransfers(payload);
    }

    @Override
    public rx.Observable<PayrollStatusResponse> createTransfer(String portabilityOption, String payrollAccount,
                                                      String cardOclabe, String token, String openingDate,
                                                      String advisorNumber, String clabeAccount) {
        // Long.parseLong runs while the request is built, so a null or non-numeric openingDate
        // throws from this method before any stream exists. The token is encrypted, cardOclabe and
        // portabilityOption are sent as given, and the location is read from ILocationObject at
        // call time.
        PayrollUpdateRequest payload = new PayrollUpdateRequest()
                .setPortabilityOption(portabilityOption)
                .setCardOclabe(cardOclabe)
                .setToken(AesBase64Cipher.encryptClean(token))
                .setOpeningDate(Long.parseLong(openingDate))
                .setLatitude(ILocationObject.INSTANCE.getLatitude())
                .setLongitude(ILocationObject.INSTANCE.getLongitude())
                .withAplicacion(session.getUserAgent())
                .withTokenCode(httpClient.getTokenCode());
        // Optional fields are set only when they are non-null and non-empty. payrollAccount and
        // clabeAccount are encrypted, while advisorNumber is sent as given.
        if ((payrollAccount!=null)&&(!payrollAccount.isEmpty())) {
            payload.setPayrollAccount(AesBase64Cipher.encryptClean(payrollAccount));
        }
        if ((advisorNumber!=null)&&(!advisorNumber.isEmpty())) {
            payload.setAdvisorNumber(advisorNumber);
        }
        if ((clabeAccount!=null)&&(!clabeAccount.isEmpty())) {
            payload.setClabeAccount(AesBase64Cipher.encryptClean(clabeAccount));
        }
        // The update request goes out through requestCompanies.
        return accountRemote.requestCompanies(payload);
    }

}
