package io.realm;

/**
 * Accessor interface for a managed model with fifteen string properties, one boolean and one long.
 */
public interface mx_com_dradatro_bancadigital_codi_data_database_CoDiDataLocalModel2RealmProxyInterface {
    public String realmGet$cb();
    public void realmSet$ser(String value);
    public void realmSet$cb(String value);
    public void realmSet$tokenBanxico(String value);
    public void realmSet$dv(String value);
    public String realmGet$firstName();
    public String realmGet$icu();
    public String realmGet$trackKey();
    public void realmSet$keySource(String value);
    public void realmSet$trackKey(String value);
    public void realmSet$nombreCDA(String value);
    public void realmSet$icu(String value);
    public boolean realmGet$isEnrolled();
    public String realmGet$alias();
    public String realmGet$tokenBanxico();
    public void realmSet$alias(String value);
    public String realmGet$nombreCDA();
    public void realmSet$isEnrolled(boolean value);
    public void realmSet$mobile(String value);
    public String realmGet$mobile();
    public void realmSet$idHardware(String value);
    public void realmSet$encryptTokenGoogle(String value);
    public void realmSet$firstName(String value);
    public String realmGet$keySource();
    public String realmGet$encryptTokenGoogle();
    public String realmGet$userName();
    public void realmSet$_id(long value);
    public String realmGet$ser();
    public void realmSet$maskKeySource(String value);
    public long realmGet$_id();
    public String realmGet$dv();
    public String realmGet$maskKeySource();
    public void realmSet$userName(String value);
    public String realmGet$idHardware();
}
