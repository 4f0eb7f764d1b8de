package io.realm;

/**
 * Accessor pairs for a model with string fields and one boolean field; the proxy must implement
 * every member.
 */
public interface q2 {
    void A2(String value);
    String A9();
    void Bd(boolean value);
    void E3(String value);
    void G4(String value);
    String L0();
    void N1(String value);
    boolean Pa();
    String S6();
    void W1(String value);
    String X9();
    String a();
    void aa(String value);
    String c0();
    void c7(String value);
    String e();
    void f(String value);
    String f2();
    String i();
    void jd(String value);
    void l0(String value);
    void l7(String value);
    void m(String value);
    void m2(String value);
    String n8();
    String p7();
    String pd();
    String t1();
}
