/*
 * Declares getter and setter pairs for a model of numbered fields: strings 1 to 15, booleans 1 to
 * 23, primitive longs 1 to 3, and the boxed Integer1 and LongObject1. Getters and setters are
 * interleaved in no fixed order, so a getter and its setter are rarely next to each other; find a
 * field by its number, not its position. An implementation supplies the storage, since the
 * interface holds no state and sets no order of calls.
 */
package io.realm;

public interface ModelRealmInterface {
    /**
     * The String fields say nothing about null in their types, so whether null is accepted is left
     * to the implementation.
     */
    public void setString1(String value);

    public void setBoolean1(boolean value);

    /**
     * Typed as a boxed Integer, so null is a value this field can carry, unlike the primitive
     * boolean and long fields.
     */
    public void setInteger1(Integer value);

    public void setBoolean2(boolean value);

    public boolean getBoolean1();

    public void setString2(String value);

    public String getString1();

    public long getLong1();

    public Integer getInteger1();

    public void setBoolean3(boolean value);

    public String getString2();

    public String getString3();

    public boolean getBoolean2();

    public boolean getBoolean3();

    public String getString4();

    public String getString5();

    public void setBoolean4(boolean value);

    public String getString6();

    public boolean getBoolean4();

    public boolean getBoolean5();

    public boolean getBoolean6();

    public String getString7();

    public long getLong2();

    public void setBoolean5(boolean value);

    public boolean getBoolean7();

    public void setString3(String value);

    public void setString4(String value);

    public String getString8();

    public boolean getBoolean8();

    public boolean getBoolean9();

    public void setString5(String value);

    public void setBoolean6(boolean value);

    public void setBoolean7(boolean value);

    public boolean getBoolean10();

    public boolean getBoolean11();

    public void setString6(String value);

    public String getString9();

    public void setLong1(long value);

    public void setString7(String value);

    public boolean getBoolean12();

    public void setString8(String value);

    public void setString9(String value);

    public String getString10();

    /**
     * A boxed Long, kept apart from the primitive Long1 to Long3 accessors; a caller that unboxes
     * the result into a long gets a NullPointerException if it is null.
     */
    public Long getLongObject1();

    public boolean getBoolean13();

    public boolean getBoolean14();

    public void setBoolean8(boolean value);

    public boolean getBoolean15();

    public void setBoolean9(boolean value);

    public void setBoolean10(boolean value);

    public void setBoolean11(boolean value);

    public String getString11();

    public void setString10(String value);

    public String getString12();

    public String getString13();

    public void setBoolean12(boolean value);

    public long getLong3();

    public void setLongObject1(Long value);

    public String getString14();

    public void setBoolean13(boolean value);

    public boolean getBoolean16();

    public void setBoolean14(boolean value);

    public void setBoolean15(boolean value);

    public void setBoolean16(boolean value);

    public void setBoolean17(boolean value);

    public boolean getBoolean17();

    public void setString11(String value);

    public boolean getBoolean18();

    public void setString12(String value);

    public boolean getBoolean19();

    public void setLong2(long value);

    public void setBoolean18(boolean value);

    public void setBoolean19(boolean value);

    public void setBoolean20(boolean value);

    public boolean getBoolean20();

    public String getString15();

    public void setBoolean21(boolean value);

    public void setBoolean22(boolean value);

    public boolean getBoolean21();

    public boolean getBoolean22();

    public void setBoolean23(boolean value);

    public void setString13(String value);

    public boolean getBoolean23();

    public void setLong3(long value);

    public void setString14(String value);

    public void setString15(String value);
}
