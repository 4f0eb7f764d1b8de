package io.realm;

/**
 * Field accessors shared by AccountEntry and its Realm proxy.
 */
public interface mx_com_dradatro_bancadigital_profile_data_model_AccountEntryRealmProxyInterface {
    public void realmSet$numeroCuenta(String numacc);
    public String realmGet$numeroCuenta();
    public void realmSet$estatus(String estatus);
    public String realmGet$estatus();
}
