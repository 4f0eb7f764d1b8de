package io.realm;

/**
 * Field accessors shared by PensionSavings and its Realm proxy.
 */
public interface ObmeVia_account4_PensionSavingsRealmProxyInterface {
    public void realmSet$oldAgeDescription(String oldAgeDescription);
    public String realmGet$oldAgeDescription();
    public String realmGet$socialSecurityNumber();
    public String realmGet$totalOldAge();
    public String realmGet$savingsDescription();
    public String realmGet$housingDescription();
    public void realmSet$totalOldAge(String totalOldAge);
    public void realmSet$housingDescription(String housingDescription);
    public void realmSet$pendingTotalSavings(String pendingTotalSavings);
    public String realmGet$totalSavings();
    public void realmSet$totalHousing(String totalHousing);
    public String realmGet$totalBalance();
    public void realmSet$totalBalance(String totalBalance);
    public void realmSet$savingsDescription(String savingsDescription);
    public String realmGet$pendingTotalSavings();
    public String realmGet$totalHousing();
    public void realmSet$pendingSavingsDescription(String pendingSavingsDescription);
    public String realmGet$pendingSavingsDescription();
    public void realmSet$totalSavings(String totalSavings);
    public void realmSet$socialSecurityNumber(String socialSecurityNumber);
}
