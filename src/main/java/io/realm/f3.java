package io.realm;

/**
 * Field accessors shared by ShortcutModel and its Realm proxy.
 */
public interface f3 {
    public boolean E8();
    public void Qa(boolean enabled);
    public String V2();
    public void W6(String key);
    public void X4(String label);
    public long a();
    public void b(long id);
    public String e6();
}
