package io.realm;

/**
 * Accessor contract for a model with String, boolean, int and long fields.
 */
public interface ObmeVia_storage_SessionRecordRealmProxyInterface {
    public boolean realmGet$isChecked();
    public boolean realmGet$isAccount();
    public int realmGet$notificationType();
    public void realmSet$category(String value);
    public void realmSet$isAccount(boolean value);
    public String realmGet$notificationMessage();
    public boolean realmGet$isNotification();
    public String realmGet$encStr();
    public void realmSet$isNotification(boolean value);
    public void realmSet$encStr(String value);
    public void realmSet$notificationType(int value);
    public void realmSet$notificationMessage(String value);
    public void realmSet$isChecked(boolean value);
    public void realmSet$_id(long value);
    public String realmGet$category();
    public long realmGet$_id();
    public void realmSet$registerDate(long value);
    public long realmGet$registerDate();
}
