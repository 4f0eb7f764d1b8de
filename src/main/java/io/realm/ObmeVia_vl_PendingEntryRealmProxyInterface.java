package io.realm;

/**
 * Field accessors shared by PendingEntry and its Realm proxy.
 */
public interface ObmeVia_vl_PendingEntryRealmProxyInterface {
    public String realmGet$label();
    public void realmSet$label(String label);
    public long realmGet$id();
    public void realmSet$id(long entryId);
    public boolean realmGet$selected();
    public void realmSet$selected(boolean selected);
}
