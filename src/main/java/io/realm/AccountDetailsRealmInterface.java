/*
 * Declares the accessor contract for a Realm-backed account details model: getters and setters for
 * nine named scalar fields (strings, a Long and an Integer) plus a RealmList of CreditPlan
 * objects. Realm's generated proxy implements these realmGet$/realmSet$ methods to read or write
 * the underlying database row, while an unmanaged model instance keeps the values in its own
 * fields.
 */
package io.realm;

import ObmeVia.account4.CreditPlan;

public abstract interface AccountDetailsRealmInterface
{
  public abstract Long realmGet$fieldFour();

  public abstract String realmGet$fieldOne();

  /**
   * Returns the related CreditPlan objects as a RealmList, which Realm keeps live against stored
   * links when the owning object is managed.
   */
  public abstract RealmList<CreditPlan> realmGet$items();

  public abstract String realmGet$fieldSix();

  public abstract String realmGet$fieldNine();

  public abstract String realmGet$fieldTwo();

  public abstract Integer realmGet$fieldFive();

  public abstract String realmGet$fieldEight();

  public abstract String realmGet$fieldSeven();

  public abstract String realmGet$fieldThree();

  public abstract void realmSet$fieldFour(Long paramLong);

  public abstract void realmSet$fieldOne(String paramString);

  public abstract void realmSet$items(RealmList<CreditPlan> paramRealmList);

  public abstract void realmSet$fieldTen(String paramString);

  public abstract void realmSet$fieldSix(String paramString);

  public abstract void realmSet$fieldTwo(String paramString);

  public abstract void realmSet$fieldFive(Integer paramInteger);

  public abstract void realmSet$fieldEight(String paramString);

  public abstract void realmSet$fieldSeven(String paramString);

  public abstract void realmSet$fieldThree(String paramString);
}
