package mx.com.dradatro.bancadigital.customization.shortcuts.data.model;

import io.realm.RealmObject;
import io.realm.f3;
import io.realm.internal.RealmObjectProxy;

/**
 * A Realm-persisted shortcut. Realm reads and writes go through the f3 accessor methods below and
 * not the fields, so a managed proxy can redirect them to the database.
 */
public class ShortcutModel extends RealmObject implements f3 {

    private long id;
    private String key;
    private String label;
    private boolean enabled;

    public ShortcutModel() {
        // When this runs as a managed proxy, the object context has to be injected before the
        // setters below run, or they would not reach the database.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults are an id of 0 and an empty key and label, so getKey() on a fresh model never
        // returns null. The enabled flag keeps its Java default of false.
        setId(0);
        setKey("");
        setLabel("");
    }

    public long getId() {
        // This delegates to the accessor and not the field, so a Realm proxy override takes
        // effect.
        return a();
    }

    public String getKey() {
        return e6();
    }

    public String getLabel() {
        return V2();
    }

    public void setId(long id) {
        b(id);
    }

    public void setKey(String key) {
        W6(key);
    }

    public void setLabel(String label) {
        X4(label);
    }

    /**
     * The with* setters return this so a model can be built in one chained expression.
     */
    public ShortcutModel withId(long id) {
        setId(id);
        return this;
    }

    public ShortcutModel withKey(String key) {
        setKey(key);
        return this;
    }

    public void setEnabled(boolean enabled) {
        Qa(enabled);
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
    public boolean E8() {
        return enabled;
    }

    @Override
    public void Qa(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String V2() {
        return label;
    }

    @Override
    public void W6(String key) {
        this.key = key;
    }

    @Override
    public void X4(String label) {
        this.label = label;
    }

    @Override
    public long a() {
        return id;
    }

    @Override
    public void b(long id) {
        this.id = id;
    }

    @Override
    public String e6() {
        return key;
    }
}
