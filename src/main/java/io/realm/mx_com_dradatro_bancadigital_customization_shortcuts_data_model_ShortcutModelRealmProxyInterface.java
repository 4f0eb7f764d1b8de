package io.realm;

/**
 * Field accessors shared by ShortcutModel and its Realm proxy.
 */
public interface mx_com_dradatro_bancadigital_customization_shortcuts_data_model_ShortcutModelRealmProxyInterface {
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean enabled);
    public String realmGet$label();
    public void realmSet$key(String key);
    public void realmSet$label(String label);
    public long realmGet$id();
    public void realmSet$id(long id);
    public String realmGet$key();
}
