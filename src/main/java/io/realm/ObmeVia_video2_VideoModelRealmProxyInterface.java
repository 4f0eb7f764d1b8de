package io.realm;

/**
 * Field accessors shared by VideoModel and its Realm proxy. The id is a primitive int and the
 * update timestamp a primitive long, so neither can be null.
 */
public interface ObmeVia_video2_VideoModelRealmProxyInterface {
    public int realmGet$videoId();
    public void realmSet$videoId(int value);
    public String realmGet$videoUrl();
    public void realmSet$videoUrl(String value);
    public String realmGet$updateDate();
    public void realmSet$updateDate(String value);
    public String realmGet$hash();
    public void realmSet$hash(String value);
    public long realmGet$updateTimestamp();
    public void realmSet$updateTimestamp(long value);
}
