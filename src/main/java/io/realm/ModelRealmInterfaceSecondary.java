/*
 * Declares accessors for a second numbered model: strings 1 to 15, booleans 1 to 3, one int, one
 * primitive long and one boxed Double. Getters and setters are mixed in no fixed order, and the
 * interface keeps no state of its own.
 */
package io.realm;

public interface ModelRealmInterfaceSecondary {
    public void setString1(String value);

    public void setString2(String value);

    public String getString1();

    public void setString3(String value);

    public void setString4(String value);

    public void setInt1(int value);

    public void setString5(String value);

    public void setString6(String value);

    public void setString7(String value);

    public void setBoolean1(boolean value);

    public String getString2();

    public String getString3();

    public void setBoolean2(boolean value);

    /**
     * A boxed Double, so this getter can return null, while the int and long getters always return
     * a number.
     */
    public Double getDouble1();

    public String getString4();

    public void setString8(String value);

    public void setString9(String value);

    public String getString5();

    public void setBoolean3(boolean value);

    public String getString6();

    public long getLong1();

    public void setLong1(long value);

    public boolean getBoolean1();

    public void setDouble1(Double value);

    public String getString7();

    public void setString10(String value);

    public void setString11(String value);

    public String getString8();

    public String getString9();

    public boolean getBoolean2();

    public String getString10();

    public String getString11();

    public void setString12(String value);

    public String getString12();

    public void setString13(String value);

    public String getString13();

    public String getString14();

    public boolean getBoolean3();

    public void setString14(String value);

    public int getInt1();

    public String getString15();

    public void setString15(String value);
}
