package io.realm;

/**
 * Field accessors shared by PawnLoanBalances and its Realm proxy.
 */
public interface a2 {
    public void U6(RealmList activeTickets);
    public String c();
    public void d(String totalBalance);
    public RealmList f8();
}
