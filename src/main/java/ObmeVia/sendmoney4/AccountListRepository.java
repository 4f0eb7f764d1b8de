/*
 * Loads the money-transfer destination lists through the transfer gateway and turns each response
 * into either an AccountsData or an AccountSelectionState for the caller's subscriber. Both load
 * methods reset the shared section-title list, subscribe on the computation scheduler, map the
 * response through a private builder and deliver the result on the Android main thread. The
 * builders split the allowed accounts into own accounts (every product except 01/0013) and linked
 * accounts (only 01/0013). They decrypt and tidy the third-party accounts and sort them by name.
 * getAccountIds reads the titles left by the most recent build, so it is meaningful only after the
 * subscriber has received that build's result.
 */
package ObmeVia.sendmoney4;

import ObmeVia.accounts2.AccountRepository;
import ObmeVia.accounts6.AccountSelectionState;
import ObmeVia.accounts6.AccountsPayload;
import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.crypto.Base64Codec;
import ObmeVia.crypto.KeyedAesCipher;
import ObmeVia.gateway.TransferAccountsGateway;
import ObmeVia.gateway.TransferAccountsGatewayImpl;
import rx.subscriptions.Subscriptions;
import ObmeVia.model6.BaseRequest;
import ObmeVia.card.ProductCodeLists;
import ObmeVia.session.SessionDataRepository;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.dradatro.bancadigital.common.adapter.AccountSpinner.entity.AccountAllowed;
import mx.com.dradatro.bancadigital.common.util.TextFormatter;
import mx.com.dradatro.bancadigital.common.util.AppUtils;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountsData;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;
import mx.com.dradatro.bancadigital.sendmoney.sendphone.data.model.ContactFrequent;

import rx.Subscriber;
import rx.Subscription;

public class AccountListRepository implements AccountProductsSource {
    // Section titles collected while the account lists are built.
    private ArrayList<String> sectionTitles = new ArrayList();
    /**
     * Built from the session repository in the constructor; both load methods call it with
     * ProductCodeLists.codeSetI and the caller's longFormat flag.
     */
    private final TransferAccountsGateway accountGateway;
    private final AccountRepository accountRepository;
    private final Subscription initialSubscription = Subscriptions.empty();
    /**
     * Holds the subscription of the most recent load; each call to loadAccounts or
     * loadAccountsFiltered overwrites it with the new one.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Both collaborators get the same session repository, so they work against one session.
     */
    public AccountListRepository(SessionDataRepository sessionDataRepository) {
        this.accountGateway = new TransferAccountsGatewayImpl(sessionDataRepository);
        this.accountRepository = new AccountRepository(sessionDataRepository);
    }

    /**
     * Runs inside the Rx map step, so any exception thrown here, such as a balance that
     * Double.parseDouble rejects, reaches the subscriber's onError instead of producing a result.
     * It appends section titles to the shared list as it goes.
     */
    private AccountsData buildAccountsData(AccountProduct accountProduct, boolean longFormat, OperationAccountsResponse operationAccountsResponse) {
        // A non-zero operation code short-circuits the build: the code is stored through setTotal,
        // and the result carries only the description and token, with no account lists or banks.
        if (operationAccountsResponse.getOperationCode() != 0) {
            return new AccountsData().setTotal(operationAccountsResponse.getOperationCode()).setDescription(operationAccountsResponse.getDescription()).setReference(operationAccountsResponse.getTokenCode());
        }
        List<AccountProduct> ownAccounts = new ArrayList<>();
        List<AccountProduct> linkedAccounts = new ArrayList<>();
        List<AccountProduct> otherAccounts = new ArrayList<>();
        ArrayList<AccountProduct> pendingAccounts = new ArrayList<>();
        List<FrequentAccount> frequentAccounts = new ArrayList<>();
        // The "A una de mis cuentas" title is added whenever allowed accounts exist, even if every
        // one of them is filtered out below and ownAccounts ends up empty.
        if (!operationAccountsResponse.getAllowedAccounts().isEmpty()) {
            this.sectionTitles.add("A una de mis cuentas");
            for (int i = 0; i < operationAccountsResponse.getAllowedAccounts().size(); i++) {
                AccountProduct fromCatalog = new AccountProduct().copyFrom(operationAccountsResponse.getAllowedAccounts().get(i));
                // The negated test skips exactly the accounts whose product is "01" and
                // sub-product is "0013", so own accounts are all the others. For example, product
                // "01" with sub-product "0020" stays, and "01"/"0013" is skipped here and picked
                // up by the linked loop instead.
                if (!(TextUtils.isEmpty(fromCatalog.getProductCode()) || !fromCatalog.getProductCode().equals("01") || TextUtils.isEmpty(fromCatalog.getSubProductCode()) || !fromCatalog.getSubProductCode().equals("0013"))) {
                    continue;
                } else {
                    fromCatalog.setIsPending('a');
                    fromCatalog.setTypeAccount(3);
                    fromCatalog.setLabel(fromCatalog.getAccountName());
                    // Only the subtitle gets the decrypted number; the account number itself keeps
                    // the value as received, and that value is what the comparison below uses.
                    fromCatalog.setSubTitle(AesBase64Cipher.decryptTrimmed(fromCatalog.getAccountNumber()));
                    double balance = Double.parseDouble(fromCatalog.getBalance());
                    fromCatalog.setBalanceText(fromCatalog.getBalance());
                    fromCatalog.setBalanceAmount(balance);
                    // Drops the account the caller is sending from, matched on the undecrypted
                    // account number against accountProduct's number.
                    if (!fromCatalog.getAccountNumber().equals(accountProduct.getAccountNumber())) {
                        ownAccounts.add(fromCatalog);
                    }
                }
            }
            // Frequent accounts are taken only when allowed accounts exist; otherwise the empty
            // list created above is returned.
            if (operationAccountsResponse.getFrequentAccounts() != null) {
                frequentAccounts = operationAccountsResponse.getFrequentAccounts();
            }
        }
        // Makes a second pass over the same allowed accounts, this time keeping only product "01"
        // with sub-product "0013". These become linked accounts with type 5 and carry their linked
        // info.
        if (!operationAccountsResponse.getAllowedAccounts().isEmpty()) {
            for (AccountAllowed accountAllowed : operationAccountsResponse.getAllowedAccounts()) {
                AccountProduct fromCatalog2 = new AccountProduct().copyFrom(accountAllowed);
                // Accounts with an empty product or sub-product code are always skipped here, and
                // in the loop above they are kept as own accounts.
                if (TextUtils.isEmpty(fromCatalog2.getProductCode()) || !fromCatalog2.getProductCode().equals("01") || TextUtils.isEmpty(fromCatalog2.getSubProductCode()) || !fromCatalog2.getSubProductCode().equals("0013")) {
                    continue;
                } else {
                    fromCatalog2.setIsPending('a');
                    fromCatalog2.setTypeAccount(5);
                    fromCatalog2.setLabel(fromCatalog2.getAccountName());
                    fromCatalog2.setSubTitle(AesBase64Cipher.decryptTrimmed(fromCatalog2.getAccountNumber()));
                    double balance2 = Double.parseDouble(fromCatalog2.getBalance());
                    fromCatalog2.setBalanceText(fromCatalog2.getBalance());
                    fromCatalog2.setBalanceAmount(balance2);
                    fromCatalog2.setLinkedInfo(accountAllowed.getLinkedInfo());
                    if (!fromCatalog2.getAccountNumber().equals(accountProduct.getAccountNumber())) {
                        linkedAccounts.add(fromCatalog2);
                    }
                }
            }
            if (!linkedAccounts.isEmpty()) {
                this.sectionTitles.add("Cuentas asociadas");
            }
        }
        // Third-party accounts are processed only when the list is non-empty and the source
        // product is neither "97" nor "89". As with the first title, "A otra persona" is added
        // even if no entry passes the alias check below.
        if (!operationAccountsResponse.getThirdPartyAccounts().isEmpty() && !accountProduct.getProductCode().equals("97") && !accountProduct.getProductCode().equals("89")) {
            this.sectionTitles.add("A otra persona");
            for (FrequentAccount frequentAccount : operationAccountsResponse.getThirdPartyAccounts()) {
                // The third-party account number is overwritten in place with its decrypted form,
                // so the response objects are changed, not copied.
                frequentAccount.setAccountNumber(AesBase64Cipher.decryptTrimmed(frequentAccount.getAccountNumber()));
                // The number is trimmed by its decrypted length. In long format, 14 characters
                // keep indexes 4 to 13 (10 characters) and 20 characters keep 4 to 19 (16
                // characters). In short format, 13 characters keep indexes 3 to 12 (10
                // characters). Any other length is left as is. After a 14-character cut, the
                // 20-character check can no longer match.
                if (longFormat) {
                    if (frequentAccount.getAccountNumber().length() == 14) {
                        frequentAccount.setAccountNumber(frequentAccount.getAccountNumber().substring(4, 14));
                    }
                    if (frequentAccount.getAccountNumber().length() == 20) {
                        frequentAccount.setAccountNumber(frequentAccount.getAccountNumber().substring(4, 20));
                    }
                } else if (frequentAccount.getAccountNumber().length() == 13) {
                    frequentAccount.setAccountNumber(frequentAccount.getAccountNumber().substring(3, 13));
                }
                // Names arrive encrypted with the session token.
                frequentAccount.setName(KeyedAesCipher.decrypt(frequentAccount.getName(), operationAccountsResponse.getTokenCode()));
                frequentAccount.setLastName(KeyedAesCipher.decrypt(frequentAccount.getLastName(), operationAccountsResponse.getTokenCode()));
                frequentAccount.setSecondLastName(KeyedAesCipher.decrypt(frequentAccount.getSecondLastName(), operationAccountsResponse.getTokenCode()));
                // A null name stays null, and a non-null one is trimmed and passed through
                // AppUtils.nullIfBlank and then AppUtils.translateNomina.
                if (frequentAccount.getName() != null) {
                    frequentAccount.setName(AppUtils.translateNomina(AppUtils.nullIfBlank(frequentAccount.getName().trim())));
                } else {
                    frequentAccount.setName(null);
                }
                if (frequentAccount.getLastName() != null) {
                    // A one-character last name is joined to a non-empty name, and the last name
                    // is cleared to "". For example, name "ANA" and last name "B" become name
                    // "ANAB" with last name "". Otherwise the last name gets the same trim and
                    // AppUtils treatment as the name.
                    if (frequentAccount.getLastName().trim().length() == 1 && !TextUtils.isEmpty(frequentAccount.getName())) {
                        frequentAccount.setName(frequentAccount.getName().trim() + frequentAccount.getLastName().trim());
                        frequentAccount.setLastName("");
                    } else {
                        frequentAccount.setLastName(AppUtils.translateNomina(AppUtils.nullIfBlank(frequentAccount.getLastName().trim())));
                    }
                } else {
                    frequentAccount.setLastName(null);
                }
                if (frequentAccount.getSecondLastName() != null) {
                    frequentAccount.setSecondLastName(AppUtils.translateNomina(AppUtils.nullIfBlank(frequentAccount.getSecondLastName().trim())));
                } else {
                    frequentAccount.setSecondLastName(null);
                }
                // The description and alias go through AppUtils.nullIfBlank, and the alias result
                // decides below whether the entry is listed.
                frequentAccount.setDescription(AppUtils.nullIfBlank(frequentAccount.getDescription()));
                frequentAccount.setAlias(AppUtils.nullIfBlank(frequentAccount.getAlias()));
                frequentAccount.setAccountType(frequentAccount.getAccountType());
                // Each third-party destination is wrapped as type 1 with pending flag 'b', titled
                // by the cleaned name. The original FrequentAccount is attached so the comparator
                // and later screens can read it.
                AccountProduct otherAccount = new AccountProduct();
                otherAccount.setTitle(frequentAccount.getName());
                otherAccount.setSubTitle(frequentAccount.getAccountNumber());
                otherAccount.setAccountNumber(frequentAccount.getAccountNumber());
                otherAccount.setFrequentAccount(frequentAccount);
                otherAccount.setTypeAccount(1);
                otherAccount.setIsPending('b');
                // Only entries with a non-empty alias and a non-empty account number are listed,
                // so every sorted entry has a usable alias.
                if (!TextUtils.isEmpty(frequentAccount.getAlias()) && !TextUtils.isEmpty(frequentAccount.getAccountNumber())) {
                    otherAccounts.add(otherAccount);
                }
            }
        }
        // Sort by name, falling back to the alias when there is no name.
        Collections.sort(otherAccounts, (first, second) -> {
            // Because every listed entry has a non-empty alias, the name-or-alias key is never
            // null here. compareTo is case-sensitive, so "Zoe" sorts before "ana".
            String firstName = first.getFrequentAccount().getName() == null ? first.getFrequentAccount().getAlias() : first.getFrequentAccount().getName();
            String secondName = second.getFrequentAccount().getName();
            FrequentAccount secondAccount = second.getFrequentAccount();
            return firstName.compareTo(secondName == null ? secondAccount.getAlias() : secondAccount.getName());
        });
        // On success, setTotal receives the operation code, which is 0 on this path.
        // pendingAccounts is always the empty list created above.
        return new AccountsData().setTotal(operationAccountsResponse.getOperationCode()).setDescription(operationAccountsResponse.getDescription()).setReference(operationAccountsResponse.getTokenCode()).setBanks(operationAccountsResponse.getBanks()).setOwnAccounts(ownAccounts).setPendingAccounts(pendingAccounts).setOtherAccounts(otherAccounts).setFrequentAccounts(frequentAccounts).setLinkedAccounts(linkedAccounts);
    }

    @Override
    public ArrayList<String> getAccountIds() {
        // When no build has added a title, or no load has run yet, "Otros" is added so callers
        // always get at least one section. It goes into the live field, so it stays until the next
        // load resets the list.
        if (this.sectionTitles.isEmpty()) {
            this.sectionTitles.add("Otros");
        }
        // The field itself is returned, not a copy, so a caller that changes it also changes the
        // titles later builds append to.
        return this.sectionTitles;
    }

    @Override
    public void loadAccounts(Subscriber<AccountsData> subscriber, BaseRequest baseRequest, boolean reload, boolean longFormat, AccountProduct accountProduct) {
        this.sectionTitles = new ArrayList();
        // The reload flag is not used in this chain. The subscription is made on the computation
        // scheduler, so the gateway work and the mapping run off the main thread unless the
        // gateway switches threads, and the subscriber is called on the main thread. The section
        // titles are filled during the mapping, which is why they are ready only once the
        // subscriber has its result.
        this.subscription = this.accountGateway.loadOperation(baseRequest, ProductCodeLists.codeSetI, longFormat).map(operationAccountsResponse -> buildAccountsData(accountProduct, longFormat, operationAccountsResponse)).subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Follows the same own and linked account rules as buildAccountsData, with three differences.
     * The only title it adds is "Cuentas asociadas". Names can arrive Base64-encoded. Frequent
     * contacts are decrypted and added.
     */
    private AccountSelectionState buildSelectionState(AccountProduct accountProduct, boolean longFormat, AccountsPayload accountsPayload) {
        AccountSelectionState accountSelectionState = new AccountSelectionState();
        // Any non-zero operation code skips all list building and fills only the code,
        // description, token and banks, leaving the state's lists as AccountSelectionState
        // initialises them.
        if (accountsPayload.getCodigoOperacion() == 0) {
            List<AccountProduct> ownAccounts = new ArrayList<>();
            List<AccountProduct> linkedAccounts = new ArrayList<>();
            List<AccountProduct> otherAccounts = new ArrayList<>();
            List<ContactFrequent> frequentContacts = new ArrayList<>();
            List<FrequentAccount> frequentAccounts = new ArrayList<>();
            if (!accountsPayload.getAllowedAccounts().isEmpty()) {
                for (int i = 0; i < accountsPayload.getAllowedAccounts().size(); i++) {
                    AccountProduct fromCatalog = new AccountProduct().copyFrom(accountsPayload.getAllowedAccounts().get(i));
                    if (!(TextUtils.isEmpty(fromCatalog.getProductCode()) || !fromCatalog.getProductCode().equals("01") || TextUtils.isEmpty(fromCatalog.getSubProductCode()) || !fromCatalog.getSubProductCode().equals("0013"))) {
                        continue;
                    } else {
                        fromCatalog.setIsPending('a');
                        fromCatalog.setTypeAccount(3);
                        fromCatalog.setLabel(fromCatalog.getAccountName());
                        fromCatalog.setSubTitle(AesBase64Cipher.decryptTrimmed(fromCatalog.getAccountNumber()));
                        double balance = Double.parseDouble(fromCatalog.getBalance());
                        fromCatalog.setBalanceText(fromCatalog.getBalance());
                        fromCatalog.setBalanceAmount(balance);
                        if (!fromCatalog.getAccountNumber().equals(accountProduct.getAccountNumber())) {
                            ownAccounts.add(fromCatalog);
                        }
                    }
                }
                if (accountsPayload.getFrequentAccounts() != null) {
                    frequentAccounts = accountsPayload.getFrequentAccounts();
                }
            }
            if (!accountsPayload.getAllowedAccounts().isEmpty()) {
                for (AccountAllowed accountAllowed : accountsPayload.getAllowedAccounts()) {
                    AccountProduct fromCatalog2 = new AccountProduct().copyFrom(accountAllowed);
                    if (TextUtils.isEmpty(fromCatalog2.getProductCode()) || !fromCatalog2.getProductCode().equals("01") || TextUtils.isEmpty(fromCatalog2.getSubProductCode()) || !fromCatalog2.getSubProductCode().equals("0013")) {
                        continue;
                    } else {
                        fromCatalog2.setIsPending('a');
                        fromCatalog2.setTypeAccount(5);
                        fromCatalog2.setLabel(fromCatalog2.getAccountName());
                        fromCatalog2.setSubTitle(AesBase64Cipher.decryptTrimmed(fromCatalog2.getAccountNumber()));
                        double balance2 = Double.parseDouble(fromCatalog2.getBalance());
                        fromCatalog2.setBalanceText(fromCatalog2.getBalance());
                        fromCatalog2.setBalanceAmount(balance2);
                        fromCatalog2.setLinkedInfo(accountAllowed.getLinkedInfo());
                        if (!fromCatalog2.getAccountNumber().equals(accountProduct.getAccountNumber())) {
                            linkedAccounts.add(fromCatalog2);
                        }
                    }
                }
                if (!linkedAccounts.isEmpty()) {
                    this.sectionTitles.add("Cuentas asociadas");
                }
            }
            if (!accountsPayload.getThirdPartyAccounts().isEmpty() && !accountProduct.getProductCode().equals("97") && !accountProduct.getProductCode().equals("89")) {
                for (FrequentAccount frequentAccount : accountsPayload.getThirdPartyAccounts()) {
                    frequentAccount.setAccountNumber(AesBase64Cipher.decryptTrimmed(frequentAccount.getAccountNumber()));
                    if (longFormat) {
                        if (frequentAccount.getAccountNumber().length() == 14) {
                            frequentAccount.setAccountNumber(frequentAccount.getAccountNumber().substring(4, 14));
                        }
                        if (frequentAccount.getAccountNumber().length() == 20) {
                            frequentAccount.setAccountNumber(frequentAccount.getAccountNumber().substring(4, 20));
                        }
                    } else if (frequentAccount.getAccountNumber().length() == 13) {
                        frequentAccount.setAccountNumber(frequentAccount.getAccountNumber().substring(3, 13));
                    }
                    // Names arrive encrypted with the session token; encoded names are also Base64-decoded.
                    if (frequentAccount.isNameEncoded()) {
                        String decryptedName = KeyedAesCipher.decrypt(frequentAccount.getName(), accountsPayload.getTokenCode());
                        frequentAccount.setName(TextFormatter.INSTANCE.normalize(Base64Codec.instance.decode(decryptedName)));
                    } else {
                        frequentAccount.setName(KeyedAesCipher.decrypt(frequentAccount.getName(), accountsPayload.getTokenCode()));
                        frequentAccount.setLastName(KeyedAesCipher.decrypt(frequentAccount.getLastName(), accountsPayload.getTokenCode()));
                        frequentAccount.setSecondLastName(KeyedAesCipher.decrypt(frequentAccount.getSecondLastName(), accountsPayload.getTokenCode()));
                    }
                    if (frequentAccount.getName() != null) {
                        frequentAccount.setName(AppUtils.translateNomina(AppUtils.nullIfBlank(frequentAccount.getName().trim())));
                    } else {
                        frequentAccount.setName(null);
                    }
                    if (frequentAccount.getLastName() != null) {
                        // This is the same rule as in buildAccountsData, written as the inverted
                        // condition: a one-character last name is merged into a non-empty name,
                        // and anything else is cleaned on its own.
                        if (frequentAccount.getLastName().trim().length() != 1 || TextUtils.isEmpty(frequentAccount.getName())) {
                            frequentAccount.setLastName(AppUtils.translateNomina(AppUtils.nullIfBlank(frequentAccount.getLastName().trim())));
                        } else {
                            frequentAccount.setName(frequentAccount.getName().trim() + frequentAccount.getLastName().trim());
                            frequentAccount.setLastName("");
                        }
                    } else {
                        frequentAccount.setLastName(null);
                    }
                    if (frequentAccount.getSecondLastName() != null) {
                        frequentAccount.setSecondLastName(AppUtils.translateNomina(AppUtils.nullIfBlank(frequentAccount.getSecondLastName().trim())));
                    } else {
                        frequentAccount.setSecondLastName(null);
                    }
                    frequentAccount.setDescription(AppUtils.nullIfBlank(frequentAccount.getDescription()));
                    frequentAccount.setAlias(AppUtils.nullIfBlank(frequentAccount.getAlias()));
                    frequentAccount.setAccountType(frequentAccount.getAccountType());
                    AccountProduct otherAccount = new AccountProduct();
                    otherAccount.setTitle(frequentAccount.getName());
                    otherAccount.setSubTitle(frequentAccount.getAccountNumber());
                    otherAccount.setAccountNumber(frequentAccount.getAccountNumber());
                    otherAccount.setFrequentAccount(frequentAccount);
                    otherAccount.setTypeAccount(1);
                    otherAccount.setIsPending('b');
                    if (!TextUtils.isEmpty(frequentAccount.getAlias()) && !TextUtils.isEmpty(frequentAccount.getAccountNumber())) {
                        otherAccounts.add(otherAccount);
                    }
                }
                // Sort by name, falling back to the alias when there is no name.
                Collections.sort(otherAccounts, (first, second) -> {
                    String firstName = first.getFrequentAccount().getName() == null ? first.getFrequentAccount().getAlias() : first.getFrequentAccount().getName();
                    String secondName = second.getFrequentAccount().getName();
                    FrequentAccount secondAccount = second.getFrequentAccount();
                    // Both branches read the same FrequentAccount, so the key is the alias when
                    // the name is null and the name otherwise. This matches the key used for the
                    // first entry.
                    if (secondName == null) {
                        secondName = secondAccount.getAlias();
                    } else {
                        secondName = secondAccount.getName();
                    }
                    return firstName.compareTo(secondName);
                });
                // Frequent contacts are handled only inside the third-party branch, so they stay
                // empty when there are no third-party accounts or the source product is "97" or
                // "89". Their names are decrypted with the response token in place.
                if (accountsPayload.getFrequentContacts() != null && accountsPayload.getFrequentContacts().size() > 0) {
                    for (ContactFrequent contactFrequent : accountsPayload.getFrequentContacts()) {
                        contactFrequent.setName(KeyedAesCipher.decrypt(contactFrequent.getName(), accountsPayload.getTokenCode()));
                        contactFrequent.setLastName(KeyedAesCipher.decrypt(contactFrequent.getLastName(), accountsPayload.getTokenCode()));
                        contactFrequent.setSecondLastName(KeyedAesCipher.decrypt(contactFrequent.getSecondLastName(), accountsPayload.getTokenCode()));
                        // a cellphone row of the destinations list, under its alias
                        contactFrequent.setTypeAccount(6).setTitle(contactFrequent.getAlias());
                    }
                    // The returned list is the response's own list, now holding the decrypted and
                    // retyped contacts.
                    frequentContacts = accountsPayload.getFrequentContacts();
                }
            }
            // On success the operation code, which is 0 here, is stored through setSelectedIndex,
            // and the token is stored as the reference.
            accountSelectionState.setSelectedIndex(accountsPayload.getCodigoOperacion());
            accountSelectionState.setDescription(accountsPayload.getDescripcion());
            accountSelectionState.setReference(accountsPayload.getTokenCode());
            accountSelectionState.setOwnAccounts(ownAccounts);
            accountSelectionState.setLinkedAccounts(linkedAccounts);
            accountSelectionState.setOtherAccounts(otherAccounts);
            accountSelectionState.setFrequentContacts(frequentContacts);
            accountSelectionState.setBanks(accountsPayload.getBanks());
            accountSelectionState.setFrequentAccounts(frequentAccounts);
        } else {
            // The failure path still passes the banks through, unlike buildAccountsData, which
            // returns no banks on a non-zero code.
            accountSelectionState.setSelectedIndex(accountsPayload.getCodigoOperacion());
            accountSelectionState.setDescription(accountsPayload.getDescripcion());
            accountSelectionState.setReference(accountsPayload.getTokenCode());
            accountSelectionState.setBanks(accountsPayload.getBanks());
        }
        return accountSelectionState;
    }

    @Override
    public void loadAccountsFiltered(Subscriber<AccountSelectionState> subscriber, BaseRequest baseRequest, boolean reload, boolean longFormat, AccountProduct accountProduct) {
        // Resetting here means titles from an earlier unfiltered load are discarded. After this
        // load, getAccountIds returns only "Cuentas asociadas" or, when there are no linked
        // accounts, "Otros".
        this.sectionTitles = new ArrayList();
        // It uses the gateway's loadAccountOperation instead of loadOperation and maps through
        // buildSelectionState. It has the same thread hops as loadAccounts, and the reload flag is
        // likewise unused.
        this.subscription = this.accountGateway.loadAccountOperation(baseRequest, ProductCodeLists.codeSetI, longFormat).map(accountsPayload -> buildSelectionState(accountProduct, longFormat, accountsPayload)).subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
