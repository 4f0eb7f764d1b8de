package io.realm;

/**
 * Field accessors shared by AccountDetail and its Realm proxy.
 */
public interface w3 {
    public void E6(String numeroCuenta);
    public String K0();
    public String j5();
    public void mb(String nombre);
    public String u8();
    public void v1(String estatus);
}
