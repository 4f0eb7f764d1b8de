/*
 * Stores a Realm credential record of access token, refresh token, expiry value and user id.
 * Callers use the fetch, store and withExpiresAt methods, which route through the realmGet$ and
 * realmSet$ accessors; in this class those accessors simply read and write the plain fields.
 */
package ObmeVia.session5;

import io.realm.RealmObject;
import io.realm.ObmeVia_session5_CacheEntryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The public fetch and store methods go through the overridden ObmeVia_session5_CacheEntryRealmProxyInterface accessors rather than the
 * fields, so any subclass that overrides those accessors also sees these calls.
 */
public class CacheEntry extends RealmObject implements ObmeVia_session5_CacheEntryRealmProxyInterface {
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

  /**
   * Each fetch or store maps to one field, and null values are stored as given with no check.
   */
  public String fetchRefreshToken() {
    return realmGet$refreshToken();
  }

  public String fetchAccessToken() {
    return realmGet$accessToken();
  }

  public String fetchUserId() {
    return realmGet$userId();
  }

  public void storeRefreshToken(String refreshToken) {
    realmSet$refreshToken(refreshToken);
  }

  public void storeAccessToken(String accessToken) {
    realmSet$accessToken(accessToken);
  }

  public void storeUserId(String userId) {
    realmSet$userId(userId);
  }

  /**
   * Returns this so it can be chained after construction; with no public fetch for it, the value
   * is read back through realmGet$expiresAt.
   */
  public CacheEntry withExpiresAt(long expiresAt) {
    realmSet$expiresAt(expiresAt);
    return  this;
  }

  @Override
  public void realmSet$userId(String userId) {
    this.userId = userId;
  }

  @Override
  public String realmGet$accessToken() {
    return accessToken;
  }

  @Override
  public String realmGet$refreshToken() {
    return refreshToken;
  }

  @Override
  public long realmGet$expiresAt() {
    return expiresAt;
  }

  @Override
  public void realmSet$expiresAt(long expiresAt) {
    this.expiresAt = expiresAt;
  }

  @Override
  public void realmSet$accessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  @Override
  public String realmGet$userId() {
    return userId;
  }

  @Override
  public void realmSet$refreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }
}
