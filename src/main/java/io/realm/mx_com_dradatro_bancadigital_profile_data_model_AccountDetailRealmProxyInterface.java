package io.realm;

/**
 * Field accessors shared by AccountDetail and its Realm proxy.
 */
public interface mx_com_dradatro_bancadigital_profile_data_model_AccountDetailRealmProxyInterface {
    public void realmSet$numeroCuenta(String numeroCuenta);
    public String realmGet$estatus();
    public String realmGet$numeroCuenta();
    public void realmSet$nombre(String nombre);
    public String realmGet$nombre();
    public void realmSet$estatus(String estatus);
}
