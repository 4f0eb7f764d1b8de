package io.realm;

/**
 * Field accessors shared by ContractReport and its Realm proxy.
 */
public interface ObmeVia_account4_ContractReportRealmProxyInterface {
    public void realmSet$contract(String contract);
    public String realmGet$accumulatedBalance();
    public void realmSet$accumulatedBalance(String accumulatedBalance);
    public String realmGet$contract();
}
