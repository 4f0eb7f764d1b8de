package io.realm;

/**
 * Field accessors shared by AccountEntry and its Realm proxy.
 */
public interface u3 {
    public void Q9(String numacc);
    public String sa();
    public void v1(String estatus);
    public String K0();
}
