package io.realm;

/**
 * Accessors implemented by n3: a and b for "id", w9 and s7 for "mCodigoBarra".
 */
public interface o3 {
    public long a();
    public void b(long value);
    public void s7(String value);
    public String w9();
}
