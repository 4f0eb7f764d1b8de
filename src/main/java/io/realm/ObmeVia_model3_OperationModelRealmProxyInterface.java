package io.realm;

/**
 * Accessors implemented by ObmeVia_model3_OperationModelRealmProxy: realmGet$operationCode and
 * realmSet$operationCode for "id", realmGet$description and realmSet$description for "mCodigoBarra".
 */
public interface ObmeVia_model3_OperationModelRealmProxyInterface {
    public long realmGet$operationCode();
    public void realmSet$operationCode(long value);
    public void realmSet$description(String value);
    public String realmGet$description();
}
