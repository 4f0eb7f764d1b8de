package ObmeVia.model9;

import io.realm.RealmObject;
import io.realm.g4;
import io.realm.internal.RealmObjectProxy;

public class User extends RealmObject implements g4 {

    private Long userId;

    private String name;

    private String hotword;

    public User() {
        // Lets a Realm proxy subclass attach its context before use.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    public User withUserId(long val) {
        j(val);
        return this;
    }

    /**
     * Reads go through the accessor methods so a Realm proxy can override them.
     */
    public String getHotword() {
        return r2();
    }

    /**
     * Returns the name, removing the "|" markers from an 11-character name that starts with one.
     */
    public String getName() {
        // Only an 11-character value starting with "|" is rewritten, and the stripped value is
        // returned without changing the stored value.
        if (a6() != null && a6().startsWith("|") && a6().length() == 11) {
            return a6().replace("|","");
        }
        return a6();
    }

    public void setHotword(String hotword) {
        g2(hotword);
    }

    public void setName(String name) {
        b4(name);
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + a() +
                ", name='" + a6() + '\'' +
                ", hotword='" + r2() + '\'' +
                '}';
    }

    @Override
    public Long a() {
        return userId;
    }

    @Override
    public void j(Long val) {
        this.userId = val;
    }

    @Override
    public String a6() {
        return name;
    }

    @Override
    public void b4(String val) {
        this.name = val;
    }

    @Override
    public String r2() {
        return hotword;
    }

    @Override
    public void g2(String value) {
        this.hotword = value;
    }
}
