package ObmeVia.session5;

import io.realm.RealmObject;
import io.realm.e4;
import io.realm.internal.RealmObjectProxy;

/**
 * The public fetch and store methods go through the overridden e4 accessors rather than the
 * fields, so any subclass that overrides those accessors also sees these calls.
 */
public class CacheEntry extends RealmObject implements e4 {
  private String accessToken;
  private String refreshToken;
  private long expiresAt;
  private String userId;

  public CacheEntry() {
    // Realm proxies get their object context injected on creation
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public String fetchRefreshToken() {
    return W2();
  }

  public String fetchAccessToken() {
    return V4();
  }

  public String fetchUserId() {
    return qc();
  }

  public void storeRefreshToken(String refreshToken) {
    v6(refreshToken);
  }

  public void storeAccessToken(String accessToken) {
    id(accessToken);
  }

  public void storeUserId(String userId) {
    P8(userId);
  }

  /**
   * Returns this so the expiry can be chained onto a store call or onto construction.
   */
  public CacheEntry withExpiresAt(long expiresAt) {
    b(expiresAt);
    return  this;
  }

  @Override
  public void P8(String userId) {
    this.userId = userId;
  }

  @Override
  public String V4() {
    return accessToken;
  }

  @Override
  public String W2() {
    return refreshToken;
  }

  @Override
  public long a() {
    return expiresAt;
  }

  @Override
  public void b(long expiresAt) {
    this.expiresAt = expiresAt;
  }

  @Override
  public void id(String accessToken) {
    this.accessToken = accessToken;
  }

  @Override
  public String qc() {
    return userId;
  }

  @Override
  public void v6(String refreshToken) {
    this.refreshToken = refreshToken;
  }
}
