package io.realm;

/**
 * Field accessors shared by User and its Realm proxy.
 */
public interface g4 {
    public Long a();
    public void j(Long val);
    public String a6();
    public void b4(String val);
    public String r2();
    public void g2(String value);
}
