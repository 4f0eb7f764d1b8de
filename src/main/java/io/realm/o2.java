package io.realm;

/**
 * Accessor contract for a model with String, boolean, int and long fields.
 */
public interface o2 {
    public boolean A1();
    public boolean H9();
    public int Kd();
    public void Oa(String value);
    public void Pb(boolean value);
    public String U9();
    public boolean Za();
    public String a0();
    public void ac(boolean value);
    public void d2(String value);
    public void e9(int value);
    public void f5(String value);
    public void i2(boolean value);
    public void q(long value);
    public String r1();
    public long s();
    public void x(long value);
    public long y();
}
