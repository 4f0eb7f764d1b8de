/*
 * Declares abstract methods that read and write string and long values.
 */
package io.realm;

public interface h3 {
    public String i();
    public String i0();
    public void j6(long value);
    public void m(String value);
    public void q0(String value);
    public long u7();
}
