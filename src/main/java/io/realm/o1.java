package io.realm;

/**
 * Accessor contract for a model with String fields. The getters and setters are paired by field.
 */
public interface o1 {
    public String A();
    public String C9();
    public String Da();
    public String E9();
    public String F3();
    public String Fb();
    public void H(String value);
    public String I4();
    public String O4();
    public void O6(String value);
    public String R1();
    public void S4(String value);
    public void T9(String value);
    public void Tc(String value);
    public void U(String value);
    public void U7(String value);
    public void ha(String value);
    public void i6(String value);
    public void r3(String value);
    public void ra(String value);
    public String t7();
    public String w4();
}
