package io.realm;

/**
 * Field accessors shared by SafetyNetData and its Realm proxy.
 */
public interface mx_com_dradatro_bancadigital_safetynet_data_database_model_SafetyNetDataRealmProxyInterface {
    public boolean realmGet$basicIntegrity();
    public boolean realmGet$ctsProfileMatch();
    public boolean realmGet$isValidSignature();
    public void realmSet$basicIntegrity(boolean basicIntegrity);
    public void realmSet$ctsProfileMatch(boolean ctsProfileMatch);
    public void realmSet$isValidSignature(boolean isValidSignature);
    public void realmSet$id(long id);
    public long realmGet$id();
}
