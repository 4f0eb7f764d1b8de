package io.realm;

/**
 * Field accessors shared by PendingEntry and its Realm proxy.
 */
public interface d3 {
    public String Nc();
    public void Z7(String label);
    public long a();
    public void b(long entryId);
    public boolean d3();
    public void k5(boolean selected);
}
