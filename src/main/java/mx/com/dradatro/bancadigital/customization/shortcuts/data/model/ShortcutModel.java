/*
 * Holds one shortcut row with a numeric id, a key, a label and an enabled flag, stored through
 * Realm. Every public getter, setter and with-method goes through the realmGet$ and realmSet$
 * methods. The with-methods return the same instance so calls can be chained, as the presenter
 * does when it builds a new entry.
 */
package mx.com.dradatro.bancadigital.customization.shortcuts.data.model;

import io.realm.RealmObject;
import io.realm.mx_com_dradatro_bancadigital_customization_shortcuts_data_model_ShortcutModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * A Realm-persisted shortcut. Realm reads and writes go through the mx_com_dradatro_bancadigital_customization_shortcuts_data_model_ShortcutModelRealmProxyInterface accessor methods below and
 * not the fields, so a managed proxy can redirect them to the database.
 */
public class ShortcutModel extends RealmObject implements mx_com_dradatro_bancadigital_customization_shortcuts_data_model_ShortcutModelRealmProxyInterface {

    private long id;
    private String key;
    private String label;
    private boolean enabled;

    /**
     * For a Realm proxy the object context is injected before any setter runs, since the setters
     * call realmSet$ methods. Afterwards id is 0, key and label are empty strings, and enabled
     * keeps the default false because no setter touches it.
     */
    public ShortcutModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(0);
        setKey("");
        setLabel("");
    }

    public long getId() {
        return realmGet$id();
    }

    public String getKey() {
        return realmGet$key();
    }

    public String getLabel() {
        return realmGet$label();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setLabel(String label) {
        realmSet$label(label);
    }

    public ShortcutModel withId(long id) {
        setId(id);
        return this;
    }

    public ShortcutModel withKey(String key) {
        setKey(key);
        return this;
    }

    /**
     * No public getter for enabled is declared; its value is read only through realmGet$enabled.
     */
    public void setEnabled(boolean enabled) {
        realmSet$enabled(enabled);
    }

    public ShortcutModel withEnabled(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    public ShortcutModel withLabel(String label) {
        setLabel(label);
        return this;
    }

    // Field accessors required by the Realm proxy interface.
    @Override
    public boolean realmGet$enabled() {
        return enabled;
    }

    @Override
    public void realmSet$enabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }
}
