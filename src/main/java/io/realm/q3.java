package io.realm;

/**
 * Field accessors shared by StoredOperation and its proxy. The id is a primitive long, so it can
 * never be null.
 */
public interface q3 {
    public long a();
    public void b(long value);
    public String o1();
    public void a2(String value);
    public String J1();
    public void j0(String value);
}
