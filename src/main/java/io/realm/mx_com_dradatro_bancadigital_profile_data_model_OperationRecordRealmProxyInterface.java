package io.realm;

/**
 * Field accessors shared by OperationRecord and its Realm proxy.
 */
public interface mx_com_dradatro_bancadigital_profile_data_model_OperationRecordRealmProxyInterface {
    public String realmGet$folio();
    public RealmList realmGet$cuentas();
    public void realmSet$folio(String folio);
    public int realmGet$codigoOperacion();
    public String realmGet$descripcion();
    public void realmSet$cuentas(RealmList value);
    public void realmSet$descripcion(String value);
    public long realmGet$primaryKey();
    public String realmGet$tokenCode();
    public void realmSet$codigoOperacion(int value);
    public void realmSet$primaryKey(long value);
    public void realmSet$tokenCode(String value);
}
