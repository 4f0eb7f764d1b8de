/*
 * Declares twelve abstract accessors: three String, two boolean and one int setter, each matched
 * in type by a getter.
 */
package io.realm;

public interface b3 {

    void B5(boolean value);

    boolean B7();

    void H3(String value);

    void Oc(boolean value);

    String V5();

    String Z4();

    void da(String value);

    void f4(String value);

    boolean hb();

    void hd(int value);

    String u9();

    int z8();
}
