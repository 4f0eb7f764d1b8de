/*
 * Declares accessors for a String bank name, an int bank key, and a long id and register date.
 */
package io.realm;

public interface BankInstitutionsRealmInterface {
    public String getBankName();

    public int getBankKey();

    public void setBankName(String value);

    public void setBankKey(int value);

    public void setId(long value);

    public long getId();

    public void setRegisterDate(long value);

    public long getRegisterDate();
}
