/*
 * Declares the string getters and setters that a Realm proxy implements so secondary account
 * details are read from and written to a stored row.
 */
package io.realm;

public abstract interface AccountSecondaryRealmInterface
{
  public abstract String realmGet$detailOne();

  public abstract String realmGet$detailTwo();

  public abstract String realmGet$detailFour();

  public abstract String realmGet$detailThree();

  public abstract void realmSet$detailOne(String paramString);

  public abstract void realmSet$detailFour(String paramString);

  public abstract void realmSet$detailTwo(String paramString);

  public abstract void realmSet$detailThree(String paramString);
}
