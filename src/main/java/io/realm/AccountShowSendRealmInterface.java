/*
 * Declares the two string accessors through which Realm reads and writes an account entry.
 */
package io.realm;

public abstract interface AccountShowSendRealmInterface
{
  public abstract String realmGet$estatus();

  public abstract void realmSet$numacc(String paramString);

  public abstract String realmGet$numacc();

  public abstract void realmSet$estatus(String paramString);
}
