package io.realm;

/**
 * Field accessors shared by ContractReport and its Realm proxy.
 */
public interface s1 {
    public void Ja(String contract);
    public String R1();
    public void U(String accumulatedBalance);
    public String tb();
}
