/*
 * Realm model holding a user id, name and hotword. The public getters and setters only call the
 * realmGet$ and realmSet$ accessors from the proxy interface, so a Realm proxy subclass that
 * overrides those accessors supplies the stored values. A plain instance falls back to the private
 * fields. The constructor injects the Realm object context only when the instance is such a proxy.
 */
package ObmeVia.model9;

import io.realm.RealmObject;
import io.realm.ObmeVia_model9_UserRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class User extends RealmObject implements ObmeVia_model9_UserRealmProxyInterface {

    private Long userId;

    private String name;

    private String hotword;

    public User() {
        // A plain User built in code is not a RealmObjectProxy and skips the injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    /**
     * Boxes the primitive long into the Long accessor and returns this, so calls can be chained
     * after construction.
     */
    public User withUserId(long val) {
        realmSet$userId(val);
        return this;
    }

    public String getHotword() {
        return realmGet$hotword();
    }

    /**
     * Returns the name, removing the "|" markers from an 11-character name that starts with one.
     */
    public String getName() {
        // Only an 11-character value starting with "|" is rewritten, and the stripped value is
        // returned without changing the stored value.
        if (realmGet$name() != null && realmGet$name().startsWith("|") && realmGet$name().length() == 11) {
            // replace removes every "|" in the value, not only the ends. For example, the
            // 11-character "|ABCD|EFGH|" is returned as "ABCDEFGH".
            return realmGet$name().replace("|","");
        }
        return realmGet$name();
    }

    public void setHotword(String hotword) {
        realmSet$hotword(hotword);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + realmGet$userId() +
                ", name='" + realmGet$name() + '\'' +
                ", hotword='" + realmGet$hotword() + '\'' +
                '}';
    }

    /**
     * These accessor pairs read and write the backing fields directly and are the single path
     * through which every public method touches state.
     */
    @Override
    public Long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(Long val) {
        this.userId = val;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String val) {
        this.name = val;
    }

    @Override
    public String realmGet$hotword() {
        return hotword;
    }

    @Override
    public void realmSet$hotword(String value) {
        this.hotword = value;
    }
}
