package io.realm;

/**
 * Field accessors shared by CacheEntry and its Realm proxy.
 */
public interface e4 {
    public void P8(String userId);
    public String V4();
    public String W2();
    public long a();
    public void b(long expiresAt);
    public void id(String accessToken);
    public String qc();
    public void v6(String refreshToken);
}
