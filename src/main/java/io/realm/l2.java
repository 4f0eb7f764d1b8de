package io.realm;

/**
 * Accessor interface for a managed model with fifteen string properties, one boolean and one long.
 */
public interface l2 {
    public String A6();
    public void E5(String value);
    public void G8(String value);
    public void I6(String value);
    public void M8(String value);
    public String O7();
    public String Q1();
    public String R9();
    public void T7(String value);
    public void Tb(String value);
    public void Va(String value);
    public void X0(String value);
    public boolean ba();
    public String e();
    public String e3();
    public void f(String value);
    public String f9();
    public void fc(boolean value);
    public void g9(String value);
    public String i4();
    public void i7(String value);
    public void ic(String value);
    public void kc(String value);
    public String l8();
    public String l9();
    public String lc();
    public void q(long value);
    public String q8();
    public void q9(String value);
    public long s();
    public String t6();
    public String w3();
    public void z3(String value);
    public String zd();
}
