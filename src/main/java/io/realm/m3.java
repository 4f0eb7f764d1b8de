package io.realm;

/**
 * Field accessors shared by VideoModel and its Realm proxy. The id is a primitive int and the
 * update timestamp a primitive long, so neither can be null.
 */
public interface m3 {
    public int I1();
    public void m0(int value);
    public String g1();
    public void I0(String value);
    public String o4();
    public void Ac(String value);
    public String d7();
    public void Q4(String value);
    public long a();
    public void b(long value);
}
