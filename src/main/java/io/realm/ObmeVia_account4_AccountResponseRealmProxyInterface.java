package io.realm;

/**
 * Accessors shared by a model class and its proxy. Linked models and the three separate
 * RealmList<Account2> fields sit alongside plain string and number values.
 */
public interface ObmeVia_account4_AccountResponseRealmProxyInterface {
    String realmGet$description();
    String realmGet$folio();
    void realmSet$id(long value);
    void realmSet$totalBalance(String value);
    long realmGet$id();
    ObmeVia.account4.PensionSavings realmGet$AFores_balance();
    void realmSet$description(String value);
    String realmGet$totalBalance();
    ObmeVia.account4.ContractReport realmGet$reportoBalance();
    void realmSet$reportoBalance(ObmeVia.account4.ContractReport value);
    String realmGet$balance_withheld();
    void realmSet$AFores_balance(ObmeVia.account4.PensionSavings value);
    void realmSet$credit(ObmeVia.account4.CreditCapacity value);
    String realmGet$tokenCode();
    String realmGet$totalFX();
    void realmSet$operationCode(int value);
    void realmSet$address(ObmeVia.account4.Address2 value);
    void realmSet$card(ObmeVia.account4.CardAccount value);
    RealmList<ObmeVia.account4.Account2> realmGet$FX_account();
    ObmeVia.account4.CreditCapacity realmGet$credit();
    void realmSet$totalFX(String value);
    int realmGet$operationCode();
    public RealmList<ObmeVia.account4.Account2> realmGet$accounts();
    void realmSet$accounts(RealmList<ObmeVia.account4.Account2> value);
    ObmeVia.account4.Address2 realmGet$address();
    ObmeVia.account4.CardAccount realmGet$card();
    ObmeVia.account4.PawnLoanBalances realmGet$pawnLoan_balances();
    void realmSet$corpDebitAccounts(RealmList<ObmeVia.account4.Account2> value);
    int realmGet$messages();
    void realmSet$folio(String value);
    String realmGet$totalFX_withheld();
    RealmList<ObmeVia.account4.Account2> realmGet$corpDebitAccounts();
    void realmSet$messages(int value);
    void realmSet$balance_withheld(String value);
    void realmSet$totalFX_withheld(String value);
    void realmSet$tokenCode(String value);
    void realmSet$FX_account(RealmList<ObmeVia.account4.Account2> value);
    void realmSet$pawnLoan_balances(ObmeVia.account4.PawnLoanBalances value);
}
