package io.realm;

/**
 * Field accessors shared by CacheEntry and its Realm proxy.
 */
public interface ObmeVia_session5_CacheEntryRealmProxyInterface {
    public void realmSet$userId(String userId);
    public String realmGet$accessToken();
    public String realmGet$refreshToken();
    public long realmGet$expiresAt();
    public void realmSet$expiresAt(long expiresAt);
    public void realmSet$accessToken(String accessToken);
    public String realmGet$userId();
    public void realmSet$refreshToken(String refreshToken);
}
