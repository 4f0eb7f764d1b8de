package io.realm;

/**
 * Callback contract that receives a row object of type m, a row key and a column key.
 */
public interface o0 {
    void a(m rowObject, long rowKey, long columnKey);
}
