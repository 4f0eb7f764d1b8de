package io.realm;

/**
 * Field accessors shared by OperationRecord and its Realm proxy.
 */
public interface s3 {
    public String A();
    public RealmList F0();
    public void H(String folio);
    public int S1();
    public String h();
    public void Y0(RealmList value);
    public void l(String value);
    public long a();
    public String d1();
    public void j1(int value);
    public void b(long value);
    public void w2(String value);
}
