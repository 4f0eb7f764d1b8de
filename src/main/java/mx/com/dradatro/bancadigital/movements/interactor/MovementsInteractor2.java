/*
 * Loads the data for the movements screens through a MovementsRemoteDataSource and hands each
 * result to a caller's rx.Subscriber. Every call runs the repository's observable on the IO
 * scheduler and delivers the result on the Android main thread. Some calls first pass the result
 * through a map step. fetchSendAccounts is the only call with logic of its own:
 * buildAccountSelection turns the accounts response into own, pending and other destination lists,
 * reads a default SharedPreferences flag, and fills the labels list that getSelectedAccounts later
 * returns. The subscription field holds the most recent of the calls that assign it.
 */
package mx.com.dradatro.bancadigital.movements.interactor;

import ObmeVia.crypto.AesBase64Cipher;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import ObmeVia.session.SessionDataRepository;
import rx.subscriptions.Subscriptions;
import ObmeVia.model6.BaseRequest;
import ObmeVia.card.ProductCodeLists;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.dradatro.bancadigital.application.BadApplication;
import mx.com.dradatro.bancadigital.checkOrders.data.OrdersGenericPOJO;
import mx.com.dradatro.bancadigital.common.util.AppUtils;
import mx.com.dradatro.bancadigital.movements.model.MovementDetailTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementEdoTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodChargesTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementPeriodPaymentsTAZ;
import mx.com.dradatro.bancadigital.movements.model.MovementTAZ;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AccountMovementsRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.AmountRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CardOperationRequest2;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionCommissionM055TDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionExecuteTDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionMBH1M053TDCTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.CashProvisionTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.FreeFieldRequest;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.LimitsBlockagesExecuteTAZResponse;
import mx.com.dradatro.bancadigital.movements.model.movmentsService.TransferRequest;
import mx.com.dradatro.bancadigital.movements.presenter.MovementsPresenter2;
import mx.com.dradatro.bancadigital.movements.repository.MovementsRemoteDataSource;
import mx.com.dradatro.bancadigital.movements.repository.MovementsRepositoryImpl;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountsData;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrecuentesDepositoAzteca;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.InstitucionDepositoAzteca;
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.OperationAccountsResponse;

public class MovementsInteractor2 implements MovementsDataInteractor {
    /**
     * Built once in the constructor and never replaced; every fetch method goes through it.
     */
    private MovementsRemoteDataSource repository ;
    /**
     * Starts as an empty subscription, so it is never null. fetchSendAccounts, fetchOrders, the
     * cash provision calls and executeLimitsBlockages overwrite it with their latest subscription.
     * The period, statement, detail and movement calls keep no reference to theirs.
     */
    private rx.Subscription subscription = Subscriptions.empty();
    private MovementsPresenter2 presenter;
    /**
     * Option labels for the transfer destination picker. fetchSendAccounts replaces it with a new
     * empty list, buildAccountSelection adds to it on the IO thread, and getSelectedAccounts falls
     * back to a single default entry.
     */
    private ArrayList<String> labels = new ArrayList<>();

    /**
     * The repository implementation receives this interactor along with the session repository,
     * and this happens before presenter is assigned.
     */
    public MovementsInteractor2(MovementsPresenter2 presenter, SessionDataRepository localRepository) {
        repository = new MovementsRepositoryImpl(localRepository, this);
        this.presenter = presenter;
    }

    @Override
    public ArrayList<String> getSelectedAccounts() {
        // Only an empty list gets the default label. After a load that found own accounts, the
        // list comes back as ["A una de mis cuentas"] with no default; after a load with none, it
        // becomes ["Otros"]. If this is called before the IO map step has run, the default goes in
        // first and the own-accounts label follows it.
        if (labels.isEmpty()) {
            labels.add("Otros");
        }
        return labels;
    }

    @Override
    public void fetchSendAccounts(rx.Subscriber<AccountsData> subscriber, BaseRequest request, boolean depositosAzteca, boolean cargarCuentas3a5, AccountProduct mostrarCuentaSeleccionada) {
            // A fresh list for each load, so labels from an earlier call don't pile up. The
            // reference is swapped at once, while the label itself arrives later from the map
            // step.
            labels = new ArrayList<>();

        // codeSetH is the product code list passed with this accounts request. The map runs
        // buildAccountSelection on the IO thread, so its decryption, parsing and preference read
        // stay off the main thread. Any exception it throws reaches the subscriber's onError.
        subscription = repository.getAccountsForTransfer(request, ProductCodeLists.codeSetH, cargarCuentas3a5)
                .map(operationAccount -> buildAccountSelection(mostrarCuentaSeleccionada, depositosAzteca, operationAccount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Converts one accounts response into the AccountsData the picker shows. A non-zero operation
     * code skips all list building; the code goes into the total slot in both branches. With code
     * 0, own and pending accounts keep the response order, the pending and other entries are built
     * only when the preference flag is on, and only the other-accounts list is sorted.
     */
    private AccountsData buildAccountSelection(AccountProduct mostrarCuentaSeleccionada, boolean depositosAzteca, OperationAccountsResponse operationAccount) {
        if (operationAccount.getOperationCode() == 0) {
            List<AccountProduct> ownAccounts = new ArrayList<>();
            List<AccountProduct> pendingAccounts = new ArrayList<>();
            List<AccountProduct> otherAccounts = new ArrayList<>();

            // The label is added whenever the response has accounts, even if the only one is the
            // selected account and ownAccounts therefore ends up empty.
            if (!operationAccount.getAccounts().isEmpty()) {
                labels.add("A una de mis cuentas");
                for (int i = 0; i < operationAccount.getAccounts().size(); i++) {
                    AccountProduct account = new AccountProduct().copyFrom(operationAccount.getAccounts().get(i));
                    // Own accounts are tagged pending 'a' and type 3, which sets them apart from
                    // the 'b' entries with types 4 and 1 built below.
                    account.setIsPending('a');
                    account.setTypeAccount(3);
                    account.setCard(account.getCleanCard());
                    // The comparison below uses this decrypted number, so
                    // mostrarCuentaSeleccionada must carry its number in the same form to be
                    // excluded.
                    account.setAccountNumber(AesBase64Cipher.decryptTrimmed(account.getAccountNumber()));
                    // The formatted balance must parse as a double. Text such as "1,250.00" throws
                    // NumberFormatException, which ends the whole load with an error instead of
                    // skipping the account. "1250.50" is stored both as text and as 1250.5.
                    double balance = Double.parseDouble(account.getFormattedBalance());
                    account.setBalance(account.getFormattedBalance());
                    account.setDoubleBalance(balance);
                    // Leaves out only the account equal to the selected one, so it isn't listed as
                    // a destination. mostrarCuentaSeleccionada must not be null whenever the
                    // response has accounts, since its number is read here.
                    if (!account.getAccountNumber().equals(mostrarCuentaSeleccionada.getAccountNumber()))
                        ownAccounts.add(account);
                }
            }

            // The preference is read from the application context on every load. A missing key
            // counts as false, and then both the pending and other lists stay empty.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (sharedPreferences.getBoolean("androidDepositoAzteca", false)) {
                // A null institution list is treated like an empty one.
                if (operationAccount.getInstitutions() != null && !operationAccount.getInstitutions().isEmpty()) {
                    for (int i = 0; i < operationAccount.getInstitutions().size(); i++) {

                        FrequentAccount frequent = new FrequentAccount();
                        InstitucionDepositoAzteca institution = operationAccount.getInstitutions().get(i);
                        frequent.setContractId(institution.getContractId() + "");
                        frequent.setNombre(institution.getBusinessName());
                        frequent.setAlias(institution.getBusinessName());
                        frequent.setInstitution(institution);
                        frequent.setApPaterno("");
                        frequent.setApMaterno("");
                        frequent.setTipo(AppUtils.nullIfBlank("Deposito Azteca"));
                        frequent.setBanco(AppUtils.nullIfBlank("Banco Azteca"));
                        frequent.setIdBanco(127);
                        FrecuentesDepositoAzteca frecuentesDepositoAzteca = new FrecuentesDepositoAzteca();
                        frecuentesDepositoAzteca.setIdContrato(institution.getContractId());
                        frecuentesDepositoAzteca.setAlnovaContrato(institution.getAlnovaId());
                        // Each institution is still turned into objects when depositosAzteca is
                        // false, but none are kept. Only with that flag on does each become a
                        // pending entry, type 4, tagged 'b'.
                        if (depositosAzteca) {
                            AccountProduct otherAccount = new AccountProduct();
                            otherAccount.setAlias(frequent.getNombre());
                            otherAccount.setAccountNumber(frequent.getDestino());
                            otherAccount.setFrequentAccount(frequent);
                            otherAccount.setDescription("Deposito Azteca");
                            otherAccount.setTypeAccount(4);
                            otherAccount.setIsPending('b');
                            otherAccount.setIsDepositoAzteca(true);
                            otherAccount.setFrecuentesDepositoAzteca(frecuentesDepositoAzteca);
                            pendingAccounts.add(otherAccount);
                        }
                    }
                }

                // Frequent deposits are read only inside the preference check, so they too need
                // the flag to be on.
                if (operationAccount.getFrequentDeposits() != null && !operationAccount.getFrequentDeposits().isEmpty()) {
                    for (int i = 0; i < operationAccount.getFrequentDeposits().size(); i++) {

                        boolean pass = false;
                        FrequentAccount frequent = new FrequentAccount();
                        FrecuentesDepositoAzteca frecuentesDepositoAzteca = operationAccount.getFrequentDeposits().get(i);
                        frequent.setContractId(frecuentesDepositoAzteca.getIdContrato() + "");
                        frequent.setId(frecuentesDepositoAzteca.getId());
                        // Only frequent deposits whose contract matches a known institution are listed
                        for (int j = 0; operationAccount.getInstitutions() != null && j < operationAccount.getInstitutions().size(); j++) {
                            // equals needs a non-null contract id on the deposit. Every matching
                            // institution overwrites nombre and institution, so with two matches
                            // the last one wins, while the alias keeps the first non-empty value
                            // it was given.
                            if (frecuentesDepositoAzteca.getIdContrato().equals(operationAccount.getInstitutions().get(j).getContractId())) {
                                frequent.setNombre(operationAccount.getInstitutions().get(j).getBusinessName());
                                frequent.setAlias(TextUtils.isEmpty(frequent.getAlias()) ? operationAccount.getInstitutions().get(j).getBusinessName() : frequent.getAlias());
                                frequent.setInstitution(operationAccount.getInstitutions().get(j));
                                pass = true;
                            }
                        }
                        frequent.setApPaterno("");
                        frequent.setApMaterno("");
                        frequent.setTipo(AppUtils.nullIfBlank("Deposito Azteca"));
                        frequent.setBanco(AppUtils.nullIfBlank("Banco Azteca"));
                        frequent.setIdBanco(127);

                        // A deposit with no matching institution is built and then dropped. A
                        // matched one becomes a type-1 'b' entry in otherAccounts, but only when
                        // depositosAzteca is true.
                        if (depositosAzteca) {
                            if (pass) {
                                AccountProduct otherAccount = new AccountProduct();
                                // Falls back to nombre when the alias is empty.
                                otherAccount.setAlias(TextUtils.isEmpty(frequent.getAlias()) ? frequent.getNombre() : frequent.getAlias());
                                otherAccount.setAccountNumber(frequent.getDestino());
                                otherAccount.setFrequentAccount(frequent);
                                otherAccount.setDescription("Deposito Azteca");
                                otherAccount.setTypeAccount(1);
                                otherAccount.setIsPending('b');
                                otherAccount.setFrecuentesDepositoAzteca(frecuentesDepositoAzteca);
                                otherAccount.setIsDepositoAzteca(true);
                                otherAccounts.add(otherAccount);
                            }
                        }
                    }
                }
            }

            // Sorts by nombre, or by banco when nombre is null. String.compareTo is
            // case-sensitive, so "banco" sorts after "Zeta" because lower-case letters come after
            // upper-case ones.
            Collections.sort(otherAccounts, (o1, o2) -> {
                String string1 = o1.getFrequentAccount().getNombre() == null ? o1.getFrequentAccount().getBanco() : o1.getFrequentAccount().getNombre();
                String string2 = o2.getFrequentAccount().getNombre() == null ? o2.getFrequentAccount().getBanco() : o2.getFrequentAccount().getNombre();
                return string1.compareTo(string2);
            });

            // The token code travels as the reference, and the banks list is passed on as the
            // response gives it.
            return new AccountsData()
                    .setTotal(operationAccount.getOperationCode())
                    .setDescription(operationAccount.getDescription())
                    .setReference(operationAccount.getTokenCode())
                    .setBanks(operationAccount.getBanks())
                    .setOwnAccounts(ownAccounts)
                    .setPendingAccounts(pendingAccounts)
                    .setOtherAccounts(otherAccounts);
        }
        // For any non-zero code the three lists and banks are never set, so the subscriber sees
        // whatever AccountsData holds for them by default.
        return new AccountsData()
                .setTotal(operationAccount.getOperationCode())
                .setDescription(operationAccount.getDescription())
                .setReference(operationAccount.getTokenCode());
    }

    @Override
    public void fetchOrders(int op, boolean getHistory, rx.Subscriber<List<OrdersGenericPOJO>> subscriber) {
        // op and getHistory go straight to the repository, and the list reaches the subscriber
        // unchanged.
        subscription = repository.getOrdersList(op,getHistory).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchPeriodPayments(long cardNumber, String fechaCorte, rx.Subscriber<MovementPeriodPaymentsTAZ> subscriber) {
        // No subscription is kept here, so cancelling this load is up to the caller through the
        // subscriber it passed in.
        repository.getPeriodPayments(cardNumber, fechaCorte)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchPeriodStatement(long card, String fechaCorte, rx.Subscriber<MovementEdoTAZ> subscriber) {
        repository.getStatement(card, fechaCorte)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchCashProvisionMbh(rx.Subscriber<CashProvisionMBH1M053TAZResponse> subscriber, FreeFieldRequest data) {
        // Each map step sits before observeOn, so whatever the mapper does runs on the IO thread,
        // after the network call and before delivery.
        subscription = repository.requestCashProvision(data)
                .map(Mbh1m053ResponseMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchCashProvisionExecute(rx.Subscriber<CashProvisionExecuteTDCTAZResponse> subscriber, TransferRequest parth) {
        // Has no map step; the execute response reaches the subscriber as the repository returns
        // it.
        subscription = repository.executeCashProvision(parth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchMovementDetail(long cardNumber, String reference, String secuence, rx.Subscriber<MovementDetailTAZ> suscriver) {
        repository.getMovementDetail(cardNumber, reference, secuence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(suscriver);
    }

    @Override
    public void fetchCashProvisionMbhTdc(rx.Subscriber<CashProvisionMBH1M053TDCTAZResponse> subscriber, AccountMovementsRequest data) {
        // Same chain as fetchCashProvisionMbh, but with the card request, the cashProvisionCard
        // call and its own mapper.
        subscription = repository.cashProvisionCard(data)
                .map(Mbh1m053TdcResponseMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchMovementDetails(long cardNumber, String sequence, rx.Subscriber<List<MovementDetailTAZ>> subscriber) {
        repository.getMovementDetails(cardNumber, sequence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchMovements(Integer blockNumber, String accountNumber, rx.Subscriber<List<MovementTAZ>> subscriber, int nMovimientos) {
        // blockNumber is boxed, so a null page number reaches the repository as is.
        repository.getMovementsPage(blockNumber, accountNumber, nMovimientos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void executeLimitsBlockages(rx.Subscriber<LimitsBlockagesExecuteTAZResponse> subscriber, CardOperationRequest2 data) {
        // Has no map step; the limits and blockages result is delivered as returned.
        subscription = repository.executeLimitsBlockages(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchPeriodCharges(long cardNumber, String fechaCorte, rx.Subscriber<MovementPeriodChargesTAZ> subscriber) {
        repository.getPeriodCharges(cardNumber, fechaCorte)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchCashProvision(rx.Subscriber<CashProvisionTAZResponse> subscriber, AmountRequest data) {
        // Uses the basic cash provision request built from an amount, with its own mapper.
        subscription = repository.requestCashProvisionBasic(data)
                .map(CashProvisionResponseMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchCashProvisionCommission(rx.Subscriber<CashProvisionCommissionM055TDCTAZResponse> subscriber, CardOperationRequest data) {
        // The commission request is a CardOperationRequest, not the CardOperationRequest2 that
        // executeLimitsBlockages takes.
        subscription = repository.requestCommission(data)
                .map(CommissionResponseMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /*
     * The map steps of the cash provision calls (Mbh1m053ResponseMapper, Mbh1m053TdcResponseMapper,
     * CashProvisionResponseMapper, CommissionResponseMapper) hand each response here on the IO
     * thread before it reaches the subscriber. The tree keeps no work for these steps, so each
     * response passes on as it came; the presenters read the result codes and tokens themselves.
     */
    static void handleMbh1m053Response(CashProvisionMBH1M053TAZResponse response) {
    }

    static void handleMbh1m053TdcResponse(CashProvisionMBH1M053TDCTAZResponse response) {
    }

    static void handleCashProvisionResponse(CashProvisionTAZResponse response) {
    }

    static void handleCommissionResponse(CashProvisionCommissionM055TDCTAZResponse response) {
    }
}
