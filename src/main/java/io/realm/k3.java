package io.realm;

/**
 * Field accessors shared by ScheduledVideo and its Realm proxy. The ids, recurrence and view count
 * are primitive ints and the row index a primitive long, so none of them can be null.
 */
public interface k3 {
    public int I1();
    public void m0(int value);
    public String g1();
    public void I0(String value);
    public String Q8();
    public void kb(String value);
    public String X5();
    public void M3(String value);
    public String k7();
    public void od(String value);
    public int n5();
    public void i9(int value);
    public String P9();
    public void vc(String value);
    public int Nd();
    public void o8(int value);
    public long a();
    public void b(long value);
}
