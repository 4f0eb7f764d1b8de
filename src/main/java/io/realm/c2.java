package io.realm;

/**
 * Field accessors shared by CardAccount and its Realm proxy.
 */
public interface c2 {
    public void A8(String accountNumber);
    public String F1();
    public void G0(String product);
    public boolean L8();
    public void M(String clabeAccount);
    public void Q0(String retainedBalance);
    public void S2(boolean allowsPayrollRelease);
    public void T0(String subProduct);
    public String a1();
    public void a4(boolean payrollQualifier);
    public String e();
    public void f(String alias);
    public String g();
    public String h();
    public String n();
    public String n2();
    public void i5(String accountFilter);
    public void k(String availableBalance);
    public void l(String description);
    public boolean o6();
    public void p(String cardNumber);
    public String p8();
    public String t();
    public String v2();
}
