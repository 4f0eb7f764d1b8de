package io.realm;

/**
 * Field accessors shared by SafetyNetData and its Realm proxy.
 */
public interface y3 {
    public boolean z9();
    public boolean A3();
    public boolean y7();
    public void E7(boolean basicIntegrity);
    public void b5(boolean ctsProfileMatch);
    public void n9(boolean isValidSignature);
    public void b(long id);
    public long a();
}
