package io.realm;

/**
 * Field accessors shared by PawnLoanBalances and its Realm proxy.
 */
public interface ObmeVia_account4_PawnLoanBalancesRealmProxyInterface {
    public void realmSet$activeTickets(RealmList activeTickets);
    public String realmGet$totalBalance();
    public void realmSet$totalBalance(String totalBalance);
    public RealmList realmGet$activeTickets();
}
