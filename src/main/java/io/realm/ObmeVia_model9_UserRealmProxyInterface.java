package io.realm;

/**
 * Field accessors shared by User and its Realm proxy.
 */
public interface ObmeVia_model9_UserRealmProxyInterface {
    public Long realmGet$userId();
    public void realmSet$userId(Long val);
    public String realmGet$name();
    public void realmSet$name(String val);
    public String realmGet$hotword();
    public void realmSet$hotword(String value);
}
