/*
 * Declares getter and setter pairs for a long id, a long register date, a string encStr, and two
 * boolean flags, isQr and isChecked.
 */
package io.realm;

public interface CoDiQrMessagesModelAccessor {

    public long getId();
    public void setId(long value);
    public long getRegisterDate();
    public void setRegisterDate(long value);
    public String getEncStr();
    public void setEncStr(String value);
    public boolean getIsQr();
    public void setIsQr(boolean value);
    public boolean getIsChecked();
    public void setIsChecked(boolean value);
}
