package io.realm;

/**
 * Field accessors shared by Address2 and its Realm proxy.
 */
public interface m1 {
    public String f2();
    public void m2(String country);
    public void N1(String neighborhood);
    public void l0(String street);
    public String c0();
    public void W1(String postalCode);
    public void Ed(String city);
    public void T6(double latitude);
    public String t1();
    public double ua();
    public double Zb();
    public void J2(double longitude);
    public void pb(String state);
    public void X2(String type);
    public String m7();
    public String q7();
    public String qa();
    public String L0();
}
