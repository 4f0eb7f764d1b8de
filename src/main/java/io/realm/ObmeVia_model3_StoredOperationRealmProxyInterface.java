package io.realm;

/**
 * Field accessors shared by StoredOperation and its proxy. The id is a primitive long, so it can
 * never be null.
 */
public interface ObmeVia_model3_StoredOperationRealmProxyInterface {
    public long realmGet$operationCode();
    public void realmSet$operationCode(long value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
