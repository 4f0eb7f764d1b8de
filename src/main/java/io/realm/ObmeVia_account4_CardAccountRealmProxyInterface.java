package io.realm;

/**
 * Field accessors shared by CardAccount and its Realm proxy.
 */
public interface ObmeVia_account4_CardAccountRealmProxyInterface {
    public void realmSet$accountNumber(String accountNumber);
    public String realmGet$product();
    public void realmSet$product(String product);
    public boolean realmGet$allowsPayrollRelease();
    public void realmSet$clabeAccount(String clabeAccount);
    public void realmSet$retainedBalance(String retainedBalance);
    public void realmSet$allowsPayrollRelease(boolean allowsPayrollRelease);
    public void realmSet$subProduct(String subProduct);
    public String realmGet$accountNumber();
    public void realmSet$payrollQualifier(boolean payrollQualifier);
    public String realmGet$alias();
    public void realmSet$alias(String alias);
    public String realmGet$availableBalance();
    public String realmGet$description();
    public String realmGet$cardNumber();
    public String realmGet$subProduct();
    public void realmSet$accountFilter(String accountFilter);
    public void realmSet$availableBalance(String availableBalance);
    public void realmSet$description(String description);
    public boolean realmGet$payrollQualifier();
    public void realmSet$cardNumber(String cardNumber);
    public String realmGet$accountFilter();
    public String realmGet$clabeAccount();
    public String realmGet$retainedBalance();
}
