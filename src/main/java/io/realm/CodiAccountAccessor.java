/*
 * Declares getter and setter pairs for an account number, an account name, and a boxed Long
 * balance that can hold null.
 */
package io.realm;

public interface CodiAccountAccessor {

    public String getAccountNumber();
    public void setAccountNumber(String value);
    public String getAccountName();
    public void setAccountName(String value);
    public Long getBalance();
    public void setBalance(Long value);
}
