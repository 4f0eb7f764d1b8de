package io.realm;

/**
 * Field accessors shared by AccountRealmObject and its Realm proxy.
 */
public interface d1 {
    public Double sd();
    public void H6(Double balance);
    public String v();
    public void L(String alias);
    public String F9();
    public void F8(String currency);
    public Double e0();
    public void P1(Double limit);
    public boolean N2();
    public void Q2(boolean favorite);
    public long t2();
    public void P5(long lastMovement);
    public int A0();
    public void l2(int tagCount);
    public String n();
    public void p(String owner);
    public String C2();
    public void g0(String clabe);
    public String o();
    public void r(String branch);
    public int z();
    public void N(int branchCode);
    public String S3();
    public void d6(String productName);
    public int t0();
    public void T(int accountType);
    public String L5();
    public void b3(String bankName);
    public long T1();
    public void g3(long updatedAt);
    public boolean P0();
    public void d0(boolean active);
    public String e();
    public void f(String description);
    public long a();
    public void b(long timestamp);
}
