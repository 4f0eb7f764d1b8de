package io.realm;

/**
 * Accessors for the six string columns of BoletasActivas. Each getter is paired with the setter
 * that follows it.
 */
public interface i1 {
    public String zb();
    public void G2(String value);
    public String O9();
    public void k4(String value);
    public String x7();
    public void B9(String value);
    public String fa();
    public void La(String value);
    public String t2();
    public void Ma(String value);
    public String c();
    public void d(String value);
}
